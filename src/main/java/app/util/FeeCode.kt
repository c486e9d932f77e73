package app.util

/** Booking fee codes the screens look for; the name is the fee's code on the cart. */
enum class FeeCode {
    /**
     * The constant's name is compared with the cart's fee code text, so renaming it stops the
     * match.
     */
    CFR1
}

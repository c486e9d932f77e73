package app.booking3

import Ca.b_2

/**
 * Supplies a fresh b_2 on every call; instances are never shared.
 */
object SsrHolderFactory : Function0<b_2> {
    override fun invoke(): b_2 {
        return b_2()
    }
}

/*
 * Holds an immutable cart add-on priced as a BigDecimal, with included defaulting to false and
 * type to TICKET. toString replaces the generated one so that it prints a fixed label in place of
 * the class name while keeping the field order, and equals and hashCode stay generated.
 */
package app.util

import java.math.BigDecimal

data class CartAddon(
        val code: String,
        val group: String,
        val name: String,
        val price: BigDecimal,
        val included: Boolean = false,
        val type: AddonType = AddonType.TICKET
) {
    /**
     * Prints the label WelrarexCartAddonItem instead of the class name.
     */
    override fun toString(): String {
        val strBuilder = StringBuilder()

        strBuilder.append("WelrarexCartAddonItem")
        strBuilder.append("(")

        strBuilder.append("code=$code, ")

        strBuilder.append("group=$group, ")

        strBuilder.append("name=$name, ")

        strBuilder.append("price=$price, ")

        strBuilder.append("included=$included, ")

        strBuilder.append("type=$type")

        strBuilder.append(")")

        return strBuilder.toString()
    }
}

/*
 * Models one item by code, group and a list of references, with helpers that each rebuild it
 * keeping a different subset of fields. No helper carries options, inventory, order or tags, so
 * these reset to their defaults, and only copySSR() keeps name.
 */
package com.pritarel.tma.base.models.ssr

data class SSR(
    val code: String = "",
    val group: String = "",
    val refType: String = "",
    val references: MutableList<SSRReference> = ArrayList(),
    val image: String = "",
    val name: String = "",
    val options: ArrayList<SSROption> = ArrayList(),
    val inventory: ArrayList<SSRInventory>? = null,
    var order: Int = 0,
    var tags: MutableList<String> = ArrayList()
) {
    /**
     * Drops the references, so the result has an empty list.
     */
    fun copy(): SSR {
        return SSR(
            code = code,
            group = group,
            refType = refType,
            image = image
        )
    }

    /**
     * Builds a new list from copy(0) of each reference instead of reusing the original list.
     */
    fun copy(newCode: String): SSR {
        return SSR(
            code = newCode,
            group = group,
            refType = refType,
            references = references.map { it.copy(0) }.toMutableList(),
            image = image
        )
    }

    fun copySSR(): SSR {
        return SSR(
            code = code,
            group = group,
            refType = refType,
            references = references.map { it.copyReference() }.toMutableList(),
            image = image,
            name = name
        )
    }

    /**
     * Uses the given list as it is, without copying it.
     */
    fun copySSR(refs: MutableList<SSRReference>): SSR {
        return SSR(
            code = code,
            group = group,
            refType = refType,
            references = refs,
            image = image
        )
    }

    /**
     * Shares the same list instance, so a change through either object shows in both.
     */
    fun copyWithReferences(): SSR {
        return SSR(
            code = code,
            group = group,
            refType = refType,
            references = references,
            image = image
        )
    }

    /**
     * Distinct non-null passenger numbers, so 1, 1, null and 2 give {1, 2}.
     */
    fun getTotalPassengers(): Set<Int> {
        return this.references.mapNotNull { it.passengerNumber }.toSet()
    }
}

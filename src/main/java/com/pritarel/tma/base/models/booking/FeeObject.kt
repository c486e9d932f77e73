/*
 * Carries one fee's code, type, reference type and SSR references; the two copy methods differ
 * only in how they handle references.
 */
package com.pritarel.tma.base.models.booking

import com.pritarel.tma.base.models.ssr.SSRReference

data class FeeObject(var code: String = "", var type: String = "", var refType: String = "", var references: ArrayList<SSRReference> = arrayListOf()) {

    fun copy(): FeeObject {
        // References are left out, so the result starts with an empty list.
        return FeeObject(this.code, this.type, this.refType)
    }

    fun copyWithReferences(): FeeObject {
        // The mapped references go into a new ArrayList, so adding to or removing from the copy's
        // list leaves this list unchanged.
        return FeeObject(this.code, this.type, this.refType, ArrayList(references.map { it.copyReference() }))
    }

}

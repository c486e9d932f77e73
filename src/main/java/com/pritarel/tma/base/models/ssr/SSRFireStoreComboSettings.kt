/*
 * Holds a combo flag and a map from keys to string lists.
 */
package com.pritarel.tma.base.models.ssr

class SSRFireStoreComboSettings {
    /**
     * Exposes isCombo as a plain public field rather than accessors.
     */
    @JvmField
    var isCombo: Boolean = false
    val fareSsrs: Map<String, List<String>> = mapOf()
}

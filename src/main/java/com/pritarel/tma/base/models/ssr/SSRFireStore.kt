/*
 * Stored SSR record in which every field has a default, so it can be built with no arguments;
 * toSSR keeps only code, group and refType.
 */
package com.pritarel.tma.base.models.ssr

data class SSRFireStore(
    val id: String = "",
    val code: String = "",
    val group: String = "",
    var name: String = "",
    var domesticName: String? = "",
    var fallBackName: String = "",
    val refType: String = "",
    val image: String = "",
    val comboSettings: SSRFireStoreComboSettings = SSRFireStoreComboSettings(),
    val order: Int = 0,
    val tags: List<String> = mutableListOf(),
)

/**
 * Name, image, combo settings, order and tags are not carried into the SSR.
 */
fun SSRFireStore.toSSR(): SSR = SSR(
    code = this.code,
    group = this.group,
    refType = this.refType,
)

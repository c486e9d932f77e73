/*
 * Kotlin DSL marker annotation applied to the deep-link builder functions.
 */
package com.pritarel.tma_deeplink.helpers

@DslMarker
annotation class DeepLinkDslMarker

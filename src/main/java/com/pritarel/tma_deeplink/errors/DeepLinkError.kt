/*
 * Exception type whose optional message is passed straight to Exception.
 */
package com.pritarel.tma_deeplink.errors

class DeepLinkError(
        message: String? = null
) : Exception(message)

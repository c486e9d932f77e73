/*
 * Wraps a single nullable ip string in a data class.
 */
package com.pritarel.tma.base.models.ip

data class IPIFYBody(val ip: String?)

/*
 * Wraps one device id, which has no default, so callers must supply it.
 */
package com.pritarel.tma.base.models.push

data class UnsubscribePushRequest(var deviceId: String)

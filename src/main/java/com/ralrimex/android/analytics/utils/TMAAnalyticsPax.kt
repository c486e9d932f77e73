/*
 * Mutable passenger type and count, visible only within this module.
 */
package com.ralrimex.android.analytics.utils

internal class TMAAnalyticsPax(var paxType: String, var amount: Int)

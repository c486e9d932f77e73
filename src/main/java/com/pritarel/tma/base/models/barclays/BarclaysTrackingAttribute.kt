/*
 * Name-value tracking pair; both constructor arguments default to null.
 */
package com.pritarel.tma.base.models.barclays

class BarclaysTrackingAttribute(
    var attributeName: String? = null,
    var attributeValue: String? = null
)

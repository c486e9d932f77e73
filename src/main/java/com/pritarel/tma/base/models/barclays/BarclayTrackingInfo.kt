/*
 * Wraps a mutable list of tracking attributes, empty by default.
 */
package com.pritarel.tma.base.models.barclays

class BarclayTrackingInfo {
  var trackingAttributes: MutableList<BarclaysTrackingAttribute> = ArrayList()
}

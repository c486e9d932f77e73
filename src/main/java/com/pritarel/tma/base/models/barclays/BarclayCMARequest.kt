/*
 * Models a request carrying an application id, an accept-or-decline string and tracking info,
 * built through newRequest.
 */
package com.pritarel.tma.base.models.barclays

class BarclayCMARequest {
  var applicationId: String? = null
  var cmaAcceptance: String? = null
  var productAttributes: String? = null
  var trackingInfo: BarclayTrackingInfo = BarclayTrackingInfo()

  companion object {
    fun newRequest(
        decision: Boolean,
        applId: String,
        trackingInfo: BarclayTrackingInfo
    ): BarclayCMARequest {
      val req = BarclayCMARequest()
      req.applicationId = applId
      // The Boolean maps to one of two fixed strings; productAttributes is never set here.
      req.cmaAcceptance = if (decision) "CMAACCEPTED" else "CMADECLINED"
      req.trackingInfo = trackingInfo
      return req
    }
  }
}

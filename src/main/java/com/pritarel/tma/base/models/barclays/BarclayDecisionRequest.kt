/*
 * Models a decision request wrapping applicant data with a campaign key, tracking info and partner
 * attributes; newRequest sets those four fields and leaves prescreenId and productAttributes at
 * their defaults.
 */
package com.pritarel.tma.base.models.barclays

class BarclayDecisionRequest {
  var campaignKey: String? = null
  var encryptedRequest: BarclayDecisionRequestData? = null
  var trackingInfo: BarclayTrackingInfo = BarclayTrackingInfo()
  /**
   * Defaults to an empty string rather than null, unlike the other String fields.
   */
  var prescreenId: String? = ""
  var partnerDataAttributes: List<BarclayPartnerDataAttribute> = mutableListOf()
  var productAttributes: List<BarclayProductAttribute> = mutableListOf()

  companion object {
    fun newRequest(
      data: BarclayDecisionRequestData,
      campaignCode: String,
      trackingInfo: BarclayTrackingInfo,
      partnerData: List<BarclayPartnerDataAttribute>
    ): BarclayDecisionRequest {
      val req = BarclayDecisionRequest()
      req.campaignKey = campaignCode
      req.encryptedRequest = data
      req.trackingInfo = trackingInfo
      req.partnerDataAttributes = partnerData
      return req
    }
  }
}

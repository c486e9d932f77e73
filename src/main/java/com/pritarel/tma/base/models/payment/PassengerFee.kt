/*
 * Carries one passenger fee as mutable fields, including the list of service charges tied to it.
 */
package com.pritarel.tma.base.models.payment

/**
 * As a data class, its equals and copy include every field, including the serviceCharges list.
 */
data class PassengerFee(
  var state: String,
  var feeType: String,
  var isProtected: Boolean,
  var flightReference: String,
  var actionStatusCode: String,
  var feeCode: String,
  var note: String,
  var feeNumber: Int,
  var createdDate: String,
  var feeOverride: Boolean,
  var serviceCharges: ArrayList<ServiceCharge>,
  var feeApplicationType: String,
  var ssrcode: String,
  var feeDetail: String,
  var paymentNumber: Int,
  var ssrnumber: Int
)

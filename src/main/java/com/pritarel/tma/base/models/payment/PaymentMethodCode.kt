/*
 * Maps each payment method to a two-letter code held in value; no reverse lookup from code is
 * defined here.
 */
package com.pritarel.tma.base.models.payment

enum class PaymentMethodCode(val value: String){
  VISA("VI"),
  MASTER("MC"),
  AMEX("AX"),
  VOUCHER("VO"),
  DINERS("DI"),
  DISCOVER("DS"),
  JCB("JC"),
  MAESTRO("MI"),
  UNION("UC"),
  ALIPAY("AI"),
  ALIPAYHK("AH"),
  WECHAT("WW"),
  GOOGLEPAY("PG"),
  APPLEPAY("PA"),
  UATP("TP")
}

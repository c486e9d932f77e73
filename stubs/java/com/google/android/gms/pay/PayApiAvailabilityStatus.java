/*
 * Stand-in for Google Wallet (play-services-pay): the availability answers of the Pay API.
 */
package com.google.android.gms.pay;

public final class PayApiAvailabilityStatus {
  public static final int AVAILABLE = 0;

  private PayApiAvailabilityStatus() {}
}

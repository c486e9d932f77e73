/*
 * Stand-in for Google Wallet (play-services-pay), a host service that can't be had here: it hands
 * out the one PayClient of the process, which takes the passes the app sends.
 */
package com.google.android.gms.pay;

import android.app.Activity;

public final class Pay {
  private static final PayClient CLIENT = new PayClient();

  private Pay() {}

  public static PayClient getClient(Activity activity) {
    return CLIENT;
  }
}

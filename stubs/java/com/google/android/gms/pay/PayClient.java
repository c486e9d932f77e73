/*
 * Stand-in for Google Wallet (play-services-pay), a host service that can't be had here. The Pay
 * API is reported available, and each pass the app saves is kept in savedPasses (the JWT or the
 * save link the middleware made) so that a test can see what was sent.
 */
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayClient {
  public final List<String> savedPasses = new CopyOnWriteArrayList<>();

  PayClient() {}

  public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
    return Tasks.forResult(PayApiAvailabilityStatus.AVAILABLE);
  }

  public void savePassesJwt(String jwt, Activity activity, int requestCode) {
    savedPasses.add(jwt);
  }
}

/*
 * Stand-in for the iovation FraudForce SDK (device fingerprinting for fraud checks), which no
 * registry here serves. getBlackbox returns an opaque base64 string built from the device's
 * platform, model and Android id, in place of the SDK's encrypted blackbox.
 */
package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import java.nio.charset.StandardCharsets;

public final class FraudForceManager {
  private static final FraudForceManager INSTANCE = new FraudForceManager();

  private FraudForceManager() {
  }

  public static FraudForceManager getInstance() {
    return INSTANCE;
  }

  public String getBlackbox(Context context) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    String data = "android;" + Build.VERSION.SDK_INT + ";" + Build.MANUFACTURER + ";" + Build.MODEL + ";" + androidId;
    return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }
}

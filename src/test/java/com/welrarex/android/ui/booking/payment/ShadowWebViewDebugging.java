package com.welrarex.android.ui.booking.payment;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView stand-in that also records what the app sets remote debugging to. */
@Implements(WebView.class)
public class ShadowWebViewDebugging extends ShadowWebView {
  static Boolean enabled;

  @Implementation
  public static void setWebContentsDebuggingEnabled(boolean on) {
    enabled = on;
  }
}

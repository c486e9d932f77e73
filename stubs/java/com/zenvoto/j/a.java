// Stand-in for the Zenvoto mobile-engagement SDK's push handler (an outside marketing-push service
// that no registry here serves). The SDK claims the messages it sent, which carry its "ems_msg"
// key (messaging.ems.EmsMessageHandler); the stand-in claims them and shows nothing for them.
package com.zenvoto.j;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public final class a {
  private a() {
  }

  /** True when the message is the SDK's own, so the app must not show it. */
  public static boolean a(Context context, RemoteMessage message) {
    return message.getData().containsKey("ems_msg");
  }
}

/*
 * Stand-in for Firebase Performance's URLConnection wrapper (not served by any registry here):
 * the connection is returned as it is, without a trace.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
  private FirebasePerfUrlConnection() {
  }

  public static Object instrument(Object connection) {
    return connection;
  }
}

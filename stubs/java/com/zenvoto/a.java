// Stand-in for the Zenvoto mobile-engagement SDK's entry point (an outside marketing-push service
// that no registry here serves): it keeps the push token the app hands it and sends nothing.
package com.zenvoto;

public final class a {
  private static final Push PUSH = new Push();

  private a() {
  }

  /** The SDK's push registration. */
  public static Push c() {
    return PUSH;
  }

  private static volatile String contact;

  /** Takes the contact (the e-mail address) that the app's user is known by; the stand-in keeps it. */
  public static void a(String contactFieldValue) {
    contact = contactFieldValue;
  }

  /** Takes a custom event with its attributes; the stand-in sends nothing. */
  public static void trackCustomEvent(String name, java.util.Map<String, ?> attributes) {
  }

  public static final class Push {
    private volatile String token;

    /** Takes the device's current push token. */
    public void a(String token) {
      this.token = token;
    }

    public String token() {
      return token;
    }
  }
}

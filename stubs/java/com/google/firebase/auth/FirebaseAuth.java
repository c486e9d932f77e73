/*
 * Stand-in for Firebase Authentication (not served by any registry here). The code only has it
 * injected; nothing signs in through it.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
  private static FirebaseAuth instance;

  public static synchronized FirebaseAuth getInstance() {
    if (instance == null) instance = new FirebaseAuth();
    return instance;
  }
}

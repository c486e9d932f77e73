/* Stand-in for Firestore's FirebaseFirestoreException: see FirebaseFirestore. */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
  public enum Code { UNAVAILABLE, NOT_FOUND }

  private final Code code;

  public FirebaseFirestoreException(String detailMessage, Code code) {
    super(detailMessage);
    this.code = code;
  }

  public Code getCode() {
    return code;
  }
}

/*
 * Stand-in for Firebase Storage (not served by any registry here): files are read from the
 * stand-in middleware (stubs/server, GET storage/{path}) at the address of the setting
 * tma.api.url.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
  private static FirebaseStorage instance;

  public static synchronized FirebaseStorage getInstance() {
    if (instance == null) instance = new FirebaseStorage();
    return instance;
  }

  public StorageReference getReference() {
    return new StorageReference("");
  }
}

/*
 * Stand-in for Firebase Cloud Firestore (not served by any registry here). Collections are read
 * from the stand-in middleware (stubs/server, GET firestore/{collection}[/{document}]) at the
 * address of the setting tma.api.url, the same one the app's TMAService uses.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseFirestore {
  private static FirebaseFirestore instance;
  static final Executor EXECUTOR = Executors.newCachedThreadPool();
  private final OkHttpClient client = new OkHttpClient();

  public static synchronized FirebaseFirestore getInstance() {
    if (instance == null) instance = new FirebaseFirestore();
    return instance;
  }

  public FirebaseApp getApp() {
    return FirebaseApp.getInstance();
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }

  /** The JSON the server holds at path, or null when it has none. */
  JsonElement fetch(String path) throws FirebaseFirestoreException {
    String base = System.getProperty("tma.api.url", "http://127.0.0.1:8080/");
    Request request = new Request.Builder().url(base + "firestore/" + path).build();
    try (Response response = client.newCall(request).execute()) {
      if (response.code() == 404) return null;
      if (!response.isSuccessful()) {
        throw new FirebaseFirestoreException("HTTP " + response.code() + " for " + path,
            FirebaseFirestoreException.Code.UNAVAILABLE);
      }
      return JsonParser.parseString(response.body().string());
    } catch (IOException e) {
      throw new FirebaseFirestoreException(e.getMessage(), FirebaseFirestoreException.Code.UNAVAILABLE);
    }
  }
}

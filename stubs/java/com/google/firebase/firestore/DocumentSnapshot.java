/* Stand-in for Firestore's DocumentSnapshot: see FirebaseFirestore. */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DocumentSnapshot {
  private static final Gson GSON = new Gson();
  private final String id;
  private final JsonElement data;

  DocumentSnapshot(String id, JsonElement data) {
    this.id = id;
    this.data = data;
  }

  public String getId() {
    return id;
  }

  public boolean exists() {
    return data != null && !data.isJsonNull();
  }

  public <T> T toObject(Class<T> valueType) {
    return exists() ? GSON.fromJson(data, valueType) : null;
  }
}

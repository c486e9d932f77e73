/* Stand-in for Firestore's QueryDocumentSnapshot: see FirebaseFirestore. */
package com.google.firebase.firestore;

import com.google.gson.JsonElement;

public class QueryDocumentSnapshot extends DocumentSnapshot {
  QueryDocumentSnapshot(String id, JsonElement data) {
    super(id, data);
  }
}

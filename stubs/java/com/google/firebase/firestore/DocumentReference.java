/* Stand-in for Firestore's DocumentReference: see FirebaseFirestore. */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

public class DocumentReference {
  private final FirebaseFirestore firestore;
  private final String path;

  DocumentReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  /** Reads the document once and hands it to the listener on the main thread. */
  public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
    final boolean[] removed = {false};
    final Handler main = new Handler(Looper.getMainLooper());
    FirebaseFirestore.EXECUTOR.execute(() -> {
      DocumentSnapshot snapshot = null;
      FirebaseFirestoreException error = null;
      try {
        JsonElement doc = firestore.fetch(path);
        String id = path.substring(path.lastIndexOf('/') + 1);
        snapshot = new DocumentSnapshot(id, doc == null ? null : doc.getAsJsonObject().get("data"));
      } catch (FirebaseFirestoreException e) {
        error = e;
      }
      final DocumentSnapshot value = snapshot;
      final FirebaseFirestoreException failure = error;
      main.post(() -> {
        if (!removed[0]) listener.onEvent(value, failure);
      });
    });
    return () -> removed[0] = true;
  }
}

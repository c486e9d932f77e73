/* Stand-in for Firestore's CollectionReference: see FirebaseFirestore. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class CollectionReference {
  private final FirebaseFirestore firestore;
  private final String path;

  CollectionReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  public DocumentReference document(String documentPath) {
    return new DocumentReference(firestore, path + "/" + documentPath);
  }

  public Task<QuerySnapshot> get() {
    return Tasks.call(FirebaseFirestore.EXECUTOR, () -> {
      List<QueryDocumentSnapshot> documents = new ArrayList<>();
      JsonElement all = firestore.fetch(path);
      if (all != null) {
        for (JsonElement doc : all.getAsJsonArray()) {
          documents.add(new QueryDocumentSnapshot(doc.getAsJsonObject().get("id").getAsString(),
              doc.getAsJsonObject().get("data")));
        }
      }
      return new QuerySnapshot(documents);
    });
  }
}

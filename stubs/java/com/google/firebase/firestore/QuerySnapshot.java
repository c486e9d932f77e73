/* Stand-in for Firestore's QuerySnapshot: see FirebaseFirestore. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
  private final List<QueryDocumentSnapshot> documents;

  QuerySnapshot(List<QueryDocumentSnapshot> documents) {
    this.documents = documents;
  }

  public List<DocumentSnapshot> getDocuments() {
    return new ArrayList<>(documents);
  }

  public boolean isEmpty() {
    return documents.isEmpty();
  }

  @Override
  public Iterator<QueryDocumentSnapshot> iterator() {
    return documents.iterator();
  }
}

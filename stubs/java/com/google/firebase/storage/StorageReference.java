/* Stand-in for Firebase Storage's StorageReference: see FirebaseStorage. */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StorageReference {
  private static final Executor EXECUTOR = Executors.newCachedThreadPool();
  private static final OkHttpClient CLIENT = new OkHttpClient();
  private final String path;

  StorageReference(String path) {
    this.path = path;
  }

  public String getPath() {
    return "/" + path;
  }

  public StorageReference child(String pathString) {
    return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
  }

  /** Downloads the file into destinationFile; the task fails when the server has no such file. */
  public Task<File> getFile(final File destinationFile) {
    return Tasks.call(EXECUTOR, () -> {
      String base = System.getProperty("tma.api.url", "http://127.0.0.1:8080/");
      Request request = new Request.Builder().url(base + "storage/" + path).build();
      try (Response response = CLIENT.newCall(request).execute()) {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + path);
        try (OutputStream out = new FileOutputStream(destinationFile)) {
          out.write(response.body().bytes());
        }
      }
      return destinationFile;
    });
  }
}

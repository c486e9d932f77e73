package stubserver;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/** storage/{path}: the files the Storage stand-in reads (DataSet.storage), such as the seat map's seat images. */
final class StorageHandler implements StubServer.Handler {
  private final DataSet data;

  StorageHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    if (!request.method.equals("GET") || !request.path.startsWith("storage/")) return null;
    byte[] file = data.storage.get(request.path.substring("storage/".length()));
    if (file == null) return StubServer.error(404, 404, "No file " + request.path);
    return StubServer.file(file, request.path.endsWith(".png") ? "image/png" : "application/octet-stream");
  }
}

/*
 * Stand-in for Google Play Integrity (com.google.android.play:integrity), a Google Play service
 * that cannot run here. It keeps the library's API as the app calls it; the "token" it returns is
 * bound to the nonce it is given (package name and nonce, base64url), so the server stand-in can
 * check that binding and answer 403 when it fails.
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class StandInIntegrityManager implements IntegrityManager {
  /** Play's own error code for a nonce that is not base64 (NONCE_IS_NOT_BASE64). */
  static final int NONCE_IS_NOT_BASE64 = -13;

  private final String packageName;

  StandInIntegrityManager(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
    String nonce = request.nonce();
    try {
      Base64.getUrlDecoder().decode(nonce);
    } catch (IllegalArgumentException e) {
      return Tasks.forException(new IntegrityServiceException(NONCE_IS_NOT_BASE64, e));
    }
    byte[] payload = (packageName + ":" + nonce).getBytes(StandardCharsets.UTF_8);
    final String token = Base64.getUrlEncoder().withoutPadding().encodeToString(payload);
    return Tasks.forResult(new IntegrityTokenResponse() {
      @Override
      public String token() {
        return token;
      }
    });
  }
}

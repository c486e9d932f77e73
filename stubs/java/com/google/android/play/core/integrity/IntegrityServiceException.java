/*
 * Stand-in for Google Play Integrity (com.google.android.play:integrity), a Google Play service
 * that cannot run here. It keeps the library's API as the app calls it; the "token" it returns is
 * bound to the nonce it is given (package name and nonce, base64url), so the server stand-in can
 * check that binding and answer 403 when it fails.
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class IntegrityServiceException extends ApiException {
  private final int errorCode;

  IntegrityServiceException(int errorCode, Throwable cause) {
    super(new Status(errorCode, "Integrity API error (" + errorCode + ")"));
    this.errorCode = errorCode;
    initCause(cause);
  }

  public int getErrorCode() {
    return errorCode;
  }
}

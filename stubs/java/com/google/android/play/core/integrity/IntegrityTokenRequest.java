/*
 * Stand-in for Google Play Integrity (com.google.android.play:integrity), a Google Play service
 * that cannot run here. It keeps the library's API as the app calls it; the "token" it returns is
 * bound to the nonce it is given (package name and nonce, base64url), so the server stand-in can
 * check that binding and answer 403 when it fails.
 */
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenRequest {
  public abstract Long cloudProjectNumber();

  public abstract String nonce();

  public static Builder builder() {
    return new Builder() {
      private String nonce;
      private Long cloudProjectNumber;

      @Override
      public Builder setCloudProjectNumber(long number) {
        cloudProjectNumber = number;
        return this;
      }

      @Override
      public Builder setNonce(String value) {
        nonce = value;
        return this;
      }

      @Override
      public IntegrityTokenRequest build() {
        if (nonce == null) {
          throw new NullPointerException("Null nonce");
        }
        final String n = nonce;
        final Long c = cloudProjectNumber;
        return new IntegrityTokenRequest() {
          @Override
          public Long cloudProjectNumber() {
            return c;
          }

          @Override
          public String nonce() {
            return n;
          }
        };
      }
    };
  }

  public abstract static class Builder {
    public abstract Builder setCloudProjectNumber(long cloudProjectNumber);

    public abstract Builder setNonce(String nonce);

    public abstract IntegrityTokenRequest build();
  }
}

/*
 * Holds one listener and forwards the response to it; adding another replaces it, and completing
 * without one does nothing.
 */
package com.pritarel.tma.base.data.remote.accesstoken.captcha

class CaptchaRequest {

  var onCompletionListener: CaptchaCompletionListener? = null

  fun addOnCompletionListener(completionListener: CaptchaCompletionListener) {
    this.onCompletionListener = completionListener
  }

  fun complete(captchaResponse: CaptchaResponse) {
    onCompletionListener?.onComplete(captchaResponse)
  }
}

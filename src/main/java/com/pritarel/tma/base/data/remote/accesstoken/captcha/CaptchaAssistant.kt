/*
 * Tracks one pending captcha: presentCaptcha stores a request with its listener and posts true to
 * captchaTrigger, and consumeCaptcha later posts false, delivers the result to that listener and
 * clears the request. presentCaptcha must come first; a later present replaces an earlier request.
 */
package com.pritarel.tma.base.data.remote.accesstoken.captcha

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pritarel.tma.base.data.remote.RemoteConfig

class CaptchaAssistant(val context: Context, val remoteConfig: RemoteConfig) {

  var captchaRequest: CaptchaRequest? = null

  // Emits true when a captcha should be shown and false once it has been consumed
  var captchaTrigger: MutableLiveData<Boolean> = MutableLiveData()

  fun consumeCaptcha(
    success: Boolean,
    ticket: String,
    seed: String,
    error: Int = 0,
    errorMsg: String = ""
  ) {
    captchaTrigger.postValue(false)
    // The seed argument becomes randStr, and a call with no pending request completes nothing.
    captchaRequest?.complete(
        CaptchaResponse(
            success = success, ticket = ticket, randStr = seed, error = error,
            errorMessage = errorMsg
        )
    )
    // Clearing the request stops a repeated consume from completing it twice.
    captchaRequest = null
  }

  fun presentCaptcha(completeListener: CaptchaCompletionListener) {
    val captcha = CaptchaRequest()
    captcha.addOnCompletionListener(completeListener)
    captchaRequest = captcha
    captchaTrigger.postValue(true)
  }
}

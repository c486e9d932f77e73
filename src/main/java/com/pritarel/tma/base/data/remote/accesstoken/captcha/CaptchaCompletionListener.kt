/*
 * Callback through which a finished captcha's response reaches its requester.
 */
package com.pritarel.tma.base.data.remote.accesstoken.captcha

interface CaptchaCompletionListener {
  fun onComplete(response: CaptchaResponse)
}

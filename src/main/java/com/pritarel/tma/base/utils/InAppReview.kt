/*
 * Asks the Play in-app review API for review info and, on success, launches the review flow over
 * this Activity. Failures are only logged under the shared tag.
 */
package com.pritarel.tma.base.utils

import android.app.Activity
import android.util.Log
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

fun Activity.requestInAppReview() {
    val manager = ReviewManagerFactory.create(this)
    var reviewInfo : ReviewInfo? = null
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            reviewInfo = task.result
            val flow = manager.launchReviewFlow(this, reviewInfo!!)
            // The completion result is ignored; the API does not reveal whether a review was
            // actually shown.
            flow.addOnCompleteListener { }
        } else {
            // There was some problem, log the error.
            Log.e(Constants.TAG, task.exception.toString())
        }
    }
}

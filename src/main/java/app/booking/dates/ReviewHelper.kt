/*
 * Runs the Play in-app review flow for an activity. It asks a ReviewManager for a ReviewInfo and,
 * once that task completes successfully, launches the review flow with it; a failed request is
 * only logged.
 */
package app.booking.dates

import android.app.Activity
import android.util.Log

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

fun Activity.requestInAppReview() {
    val manager = ReviewManagerFactory.create(this)
    manager.requestReviewFlow()
        .addOnCompleteListener { request ->
            onReviewInfoReady(manager, this, request)
        }
}

private fun onReviewInfoReady(
    manager: ReviewManager,
    ctx: Activity,
    request: Task<ReviewInfo>,
) {
    // The result is read only after success, because reading the result of a failed task throws.
    if (request.isSuccessful) {
        val reviewInfo: ReviewInfo = request.result
        manager.launchReviewFlow(ctx, reviewInfo)
            .addOnCompleteListener { flow ->
                onReviewFlowFinished(flow)
            }
    } else {
        // There was some problem, log or handle the error code.
        Log.e("Google Play Console", request.exception.toString())
    }
}

private fun onReviewFlowFinished(flow: Task<Void>) {}

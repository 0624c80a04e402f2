/*
 * Runs the Play in-app review in two asynchronous steps: requestReview asks the review manager for
 * a ReviewInfo, and when that task completes a second task launches the flow on the given
 * activity. The listener gets a mapped error code if the first step fails, otherwise -400 once the
 * launched flow completes. The review manager is created from the context on first use and reused
 * after that.
 */
package inappreview

import com.google.android.gms.tasks.Task
import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import logging.Logger2
import review.InAppReviewService
import review.ReviewResultListener

/**
 * In App Review service implementation, using Google API
 */
internal class InAppReviewServiceImpl(
    context: Context,
) : InAppReviewService {

    // Delays instantiation of review manager until it is needed
    private val lazyReviewManager = lazy {
        createReviewManager(context = context)
    }

    /**
     * Every read goes through the lazy value, so the first requestReview call creates the manager
     * and later calls share it.
     */
    private val reviewManager: ReviewManager
        get() = lazyReviewManager.value

    private fun onReviewFlowRequestCompleted(
        activity: Activity,
        onDismissListener: ReviewResultListener,
        task: Task<*>,
    ) {

        if (task.isSuccessful) {
            // Throws ClassCastException if the result is anything other than a ReviewInfo.
            val reviewInfo = task.result as ReviewInfo
            val taskReviewFlow =
                reviewManager.launchReviewFlow(activity, reviewInfo)

            // The launch task's outcome is not checked; success and failure both reach
            // onReviewFlowLaunched.
            taskReviewFlow.addOnCompleteListener { task ->
                onReviewFlowLaunched(onDismissListener, task)
            }

        } else {
            val exception = task.exception
            val reviewError = exception as? ReviewException
            // A ReviewException keeps its code only if mapReviewErrorCode lists it, so -2 stays -2
            // while an unlisted code becomes -300; any other exception, or none at all, also gives
            // -300.
            val errorCode = if (reviewError != null)
                reviewError.errorCode.mapReviewErrorCode()
            else
                -300

            // A missing exception or message is logged as an empty string.
            val message = exception?.localizedMessage ?: ""
            Logger2.log(
                TAG,
                "Something went wrong, in app review flow could not be requested. Failed with error=$message, errorCode=$errorCode."
            )
            onDismissListener.onResult(errorCode)
        }
    }

    private fun onReviewFlowLaunched(
        onDismissListener: ReviewResultListener,
        task: Task<*>,
    ) {
        // The finished flow does not tell whether the user left a review, so -400 is always reported
        onDismissListener.onResult(-400)
    }

    /**
     * Support is reported unconditionally, so failures only surface later through the listener.
     */
    override fun isReviewSupported(): Boolean {
        return true
    }

    override fun requestReview(
        activity: Activity,
        onDismissListener: ReviewResultListener,
    ) {

        val requestReviewFlowTask = reviewManager.requestReviewFlow()
        requestReviewFlowTask.addOnCompleteListener { task ->
            onReviewFlowRequestCompleted(activity, onDismissListener, task)
        }
    }

    private fun createReviewManager(context: Context): ReviewManager =
        ReviewManagerFactory.create(context)

    private companion object {

        const val TAG = "InAppReviewServiceImpl"
    }
}

/*
 * Runs groups of activity-triggered actions in response to Android lifecycle callbacks, and every
 * callback's work is posted to coreSdkHandler rather than run inline. A resume records the current
 * activity and flushes actions queued through addTriggerOnActivity. When no activity is current,
 * the resume first runs the initialization and application start actions. A stop clears the
 * current activity, so newly queued actions wait until the next resume.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import sdk.TaskExecutor

open class ActivityLifecycleDispatcher(
    open val applicationStartActions: Array<TriggerOnActivityAction>,
    open val activityCreatedActions: Array<TriggerOnActivityAction>,
    open val initializationActions: Array<TriggerOnActivityAction?>,
    open val coreSdkHandler: TaskExecutor
) :
    Application.ActivityLifecycleCallbacks {

    open val pendingActions: MutableList<TriggerOnActivityAction> = ArrayList()
    /**
     * Last resumed activity that has not yet stopped; null before the first resume and after that
     * activity's own stop.
     */
    private var currentActivity: Activity? = null

    open fun addTriggerOnActivity(triggerOnActivityAction: TriggerOnActivityAction) {
        coreSdkHandler.execute { queueTriggerOnActivity(triggerOnActivityAction) }
    }

    private fun queueTriggerOnActivity(triggerOnActivityAction: TriggerOnActivityAction) {
        pendingActions.add(triggerOnActivityAction)
        // With no current activity the action stays queued until dispatchActivityResumed flushes
        // it.
        if (currentActivity != null) {
            flushPendingActions()
        }
    }

    /**
     * Triggers every activity-created action for the given activity.
     *
     * @param activity target activity
     */
    private fun dispatchActivityCreated(activity: Activity) {
        for (activityAction in activityCreatedActions) {
            activityAction.trigger(activity)
        }
    }

    /**
     * On the first resume, runs the one-time initialization actions and then the
     * application start actions; afterwards records the activity and flushes pending actions.
     *
     * @param activity target activity
     */
    private fun dispatchActivityResumed(activity: Activity) {
        // This is also true after the current activity was stopped, so coming back from the
        // background runs the application start actions again, while the nulled initialization
        // entries do nothing.
        if (currentActivity == null) {
            // initialization actions
            var initIndex = 0
            for (initializationAction in initializationActions) {
                initializationAction?.trigger(activity)
                initializationActions[initIndex++] = null // each initialization action runs only once
            }

            // app start actions
            for (activityAction in applicationStartActions) {
                activityAction.trigger(activity)
            }
        }
        currentActivity = activity
        flushPendingActions()
    }

    private fun clearCurrentActivity(activity: Activity) {
        // When activity A opens B, B resumes before A stops, so this identity check keeps B as the
        // current activity.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    private fun flushPendingActions() {
        // Walking from the end lets removeAt leave the lower indices valid; actions run newest
        // first, so queuing X then Y runs Y, then X.
        for (i in pendingActions.size - 1 downTo 0) {
            pendingActions.removeAt(i).trigger(currentActivity)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        coreSdkHandler.execute { dispatchActivityCreated(activity) }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        coreSdkHandler.execute { dispatchActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        coreSdkHandler.execute { clearCurrentActivity(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}

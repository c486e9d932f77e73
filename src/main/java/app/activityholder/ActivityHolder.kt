/*
 * Holds an Activity through a weak reference, so get returns null once it is collected; set
 * delegates to the overridable setActivity, which replaces the reference.
 */
package app.activityholder

import app.provider.ActivityProvider
import android.app.Activity
import java.lang.ref.WeakReference

open class ActivityHolder(
    private var activityWeakReference: WeakReference<Activity> = WeakReference(null)
) : ActivityProvider<Activity?> {

    override fun get(): Activity? {
        return activityWeakReference.get()
    }

    open fun setActivity(activity: Activity?) {
        activityWeakReference = WeakReference(activity)
    }

    override fun set(activity: Activity?) {
        setActivity(activity)
    }
}

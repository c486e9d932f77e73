/*
 * Base for fragments that reports each resume to Analytics as a screen named by the fragment's
 * class, capped at 255 characters.
 */
package app.ui.base

import app.analytics.Analytics
import app.hilt.BaseAnalyticsFragment

import android.os.Bundle
import android.view.View

abstract class BaseFragment : BaseAnalyticsFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(javaClass.simpleName.take(255))
    }

    /**
     * Returns true when there is no host activity or it isn't an ErrorHandlingActivity.
     */
    fun isConnectedActivity(): Boolean {
        return if (activity is ErrorHandlingActivity) {
            return (activity as ErrorHandlingActivity).isConnected()
        } else {
            true
        }
    }
}

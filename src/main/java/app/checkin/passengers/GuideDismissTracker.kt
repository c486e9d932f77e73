/*
 * When the guide view is dismissed, stores KEY_GUIDEVIEW_SHOWN as true in shared preferences;
 * clicks on the guide do nothing.
 */
package app.checkin.passengers

import android.content.SharedPreferences
import android.view.View
import app.ui.widget.GuideView

class GuideDismissTracker(private val prefs: SharedPreferences) : GuideView.DismissListener {
    override fun onClick(view: View) {}
    override fun onDismiss() {
        prefs.edit().putBoolean("KEY_GUIDEVIEW_SHOWN", true).apply()
    }
}

/*
 * Records in shared preferences that the guide view was dismissed by setting KEY_GUIDEVIEW_SHOWN
 * to true; click events are ignored.
 */
package app.checkin.passengers

import android.content.SharedPreferences
import android.view.View
import app.ui.widget.GuideView

class GuideDismissListener(private val prefs: SharedPreferences) : GuideView.DismissListener {
    override fun onClick(view: View) {}
    override fun onDismiss() {
        prefs.edit().putBoolean("KEY_GUIDEVIEW_SHOWN", true).apply()
    }
}

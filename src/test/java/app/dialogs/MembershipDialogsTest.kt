package app.dialogs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welrarex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import android.app.Application

/** The membership option dialog: its message by option, and which of its buttons call back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MembershipDialogsTest {
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .also { it.setTheme(R.style.AppTheme) }

    @Test
    fun expiredMembershipOffersOnlyDismiss() {
        val activity = activity()
        var called = false
        MembershipDialogs.showOptionDialog(activity, { called = true }, "sa_one_expired")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_ok).visibility)
        assertEquals(activity.getString(R.string.membership_one_expired_message),
            dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(!dialog.isShowing && !called)
    }

    @Test
    fun confirmCallsListener() {
        var called = false
        MembershipDialogs.showOptionDialog(activity(), { called = true }, "sa_less_pax")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(called && !dialog.isShowing)
    }
}

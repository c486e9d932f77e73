/*
 * Provides view helpers: attaching a snap helper with scroll notifications, a click debounce, and
 * sharing a screenshot of a view as a PNG through a FileProvider. lastClickTime is a single
 * top-level value shared by isRapidClick, setLastClickTime and every setSingleClickListener. An
 * accepted click on one view therefore blocks clicks on all views for 1200 ms.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.welrarex.android.ui.trips.adapter.OnSnapPositionChangeListener
import app.booking.adapter.SnapScrollListener
import app.booking.dates.ViewScreenshot
import com.pritarel.tma.base.widgets.DebouncedClickListener
import java.io.File
import java.io.FileOutputStream

internal fun RecyclerView.attachSnapHelper(snapHelper: SnapHelper, behavior: SnapScrollListener.SnapNotifyMode, onSnapPositionChangeListener: OnSnapPositionChangeListener) {
    // SnapHelper.attachToRecyclerView throws when another OnFlingListener is already set, so
    // attaching is skipped in that case; the scroll listener is still added either way.
    if (this.onFlingListener == null)
       snapHelper.attachToRecyclerView(this)


    this.addOnScrollListener(SnapScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}

private var lastClickTime: Long = 0
private const val CLICK_DEBOUNCE_MS: Long = 1200
/**
 * Returns true within 1200 ms of the last accepted click without moving the window start, so
 * repeated taps don't extend it: after a click accepted at 5000, a tap at 5900 is rejected and one
 * at 6200 is accepted.
 */
internal fun isRapidClick(): Boolean {
    val currentTime = SystemClock.uptimeMillis()
    if (currentTime - lastClickTime < CLICK_DEBOUNCE_MS)
        return true
    lastClickTime = currentTime
    return false
}

/**
 * Moves the window start directly; passing 0 lets the next click through.
 */
internal fun setLastClickTime(timeInMillis: Long) {
    lastClickTime = timeInMillis
}

internal fun View.setSingleClickListener(singleClickListener: (view: View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            // Runs on top of DebouncedClickListener's own filtering and the shared window (the
            // top-level isRapidClick: unqualified, the listener's own inherited one answered, and
            // as it had just recorded this click it dropped every click).
            if (v != null && !app.util.isRapidClick()) {
                singleClickListener(v)
            }
        }
    })
}

internal fun View.shareViewAsImage(context: Context?, name: String, @StringRes titleRes: Int) {
    if (context == null) {
        return
    }
    val bitmap: Bitmap? = ViewScreenshot.captureView(this)
    try {
        val file = File(context.externalCacheDir, name)
        val fOut = FileOutputStream(file)
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        fOut.flush()
        fOut.close()

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(context, "com.welrarex.android.provider", file)
        )
        shareIntent.type = "image/png"
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(titleRes)
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

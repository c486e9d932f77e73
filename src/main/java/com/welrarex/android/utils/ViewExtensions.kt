/*
 * View extensions for sharing screenshots, snap-position listening, click debouncing and rendering
 * to a bitmap. Every debounced view shares mLastClickTime, so a click on one view can suppress a
 * click on another.
 */
package com.welrarex.android.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pritarel.tma.base.utils.ImageUtil
import com.pritarel.tma.base.widgets.OnSingleClickListener
import com.welrarex.android.ui.trips.adapter.OnSnapPositionChangeListener
import app.booking.adapter.SnapScrollListener
import java.io.File
import java.io.FileOutputStream

val MIN_CLICK_INTERVAL = 1200L

var mLastClickTime = 0L

fun View.shareScreenshot(context: Context?, name: String, title: Int) {
    context?: return
    val bitmap = ImageUtil.getBitmapFromView(this)
    try {
        // Overwrites any same-named file in the external cache. Any exception, from writing
        // through to launching the chooser, is only printed.
        val file = File(context.externalCacheDir, name)
        val fileOutputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
        val share = Intent(Intent.ACTION_SEND)
        // NEW_TASK lets a non-activity context start the chooser. The read grant lets the
        // receiving app open the FileProvider URI.
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.welrarex.android.provider", file))
        share.type = "image/png"
        context.startActivity(Intent.createChooser(share, context.getString(title)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun RecyclerView.attachSnapHelperWithListener(
        snapHelper: SnapHelper,
        behavior: SnapScrollListener.SnapNotifyMode = SnapScrollListener.SnapNotifyMode.NOTIFY_ON_SCROLL,
        onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    // SnapHelper refuses to attach when a fling listener already exists. The scroll listener is
    // still added on every call.
    if (onFlingListener == null)
        snapHelper.attachToRecyclerView(this)
    //Set the listener.
    addOnScrollListener(SnapScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}

fun View.setOnSingleClickListener(singleClickListener: (View) -> Unit) {
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            if (v == null || isMultipleViewClick()) {
                return
            }
            singleClickListener.invoke(v)
        }
    })
}

fun isMultipleViewClick(): Boolean = SystemClock.uptimeMillis().let { currentTimeMills ->
    if (currentTimeMills - mLastClickTime < MIN_CLICK_INTERVAL) {
        return true
    }
    mLastClickTime = currentTimeMills
    return false
}

fun View.convertToBitmap(): Bitmap {
    // UNSPECIFIED lets the view take its desired size. A zero measured width or height makes
    // createBitmap throw.
    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(measureSpec, measureSpec)
    layout(0, 0, measuredWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.TRANSPARENT)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}

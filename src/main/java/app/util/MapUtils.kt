package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

abstract class MapUtils {
    companion object MarkerUtilsCompanion {
        /**
         * Simple animation for moving a marker to new position
         */
        fun animateMarker(myMarker: Marker, finalPosition: LatLng) {
            val startPosition = myMarker.getPosition()
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            val handler = Handler()
            val start = SystemClock.uptimeMillis()
            val interpolator = AccelerateDecelerateInterpolator()
            // Frames are posted every 16 ms, so the 3000 ms move takes about 186 updates.
            val durationInMs = 3000f
            handler.post(object : Runnable {
                var elapsed: Long = 0
                var t = 0f
                var interpolatedTime = 0f
                override fun run() {
                    // Calculate linear progress from the elapsed time
                    elapsed = SystemClock.uptimeMillis() - start
                    t = elapsed / durationInMs
                    interpolatedTime = interpolator.getInterpolation(t)
                    // Linear blend by t. At t = 0.5, latitudes 10 and 20 give 15.
                    val currentPosition = LatLng(startPosition.latitude * (1 - t) + finalPosition.latitude * t,
                            startPosition.longitude * (1 - t) + finalPosition.longitude * t)
                    myMarker.setPosition(currentPosition)
                    // Repeat till progress is complete.
                    if (t < 0.99) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16L)
                    } else {
                        // Reached once t hits 0.99, about 2970 ms in. The marker ends shown at
                        // finalPosition.
                        myMarker.setPosition(finalPosition)
                        myMarker.isVisible = true
                    }
                }
            })
        }

        /**
         * This converts the drawables to bitmaps for use in displaying the standard Google markers as a custom Bitmap
         */
        fun drawableToBitmapDescriptor(
                resId: Int, resources: Resources
        ): BitmapDescriptor {
            // A resource that yields no drawable falls back to the standard marker.
            val drawable = ResourcesCompat.getDrawable(resources, resId, null)
                    ?: return BitmapDescriptorFactory.defaultMarker()
            // Sized from intrinsic dimensions. createBitmap throws if either is zero or negative.
            val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            // Without bounds the drawable would paint nothing onto the canvas.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bmp)
        }
    }
}

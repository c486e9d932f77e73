/*
 * Renders a view into a new ARGB_8888 bitmap of its current size. It returns null when the view
 * has no width or height yet, for example before layout.
 */
package app.booking.dates

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.View

class ViewScreenshot {
    companion object {
        fun captureView(view: View): Bitmap? {
            val bitmap = if (view.width > 0 && view.height > 0) {
                Bitmap.createBitmap(
                    view.width,
                    view.height,
                    Bitmap.Config.ARGB_8888
                )
            } else {
                Log.e("MyApp", "Cannot create bitmap with width or height <= 0")
                return null
            }

            val canvas = if (bitmap != null) {
                Canvas(bitmap)
            } else {
                null
            }
            // The view's background is drawn first, or the canvas is filled black when there is
            // none, and then the view draws over it.
            view.background?.let {
                if (canvas != null) {
                    it.draw(canvas)
                }
            } ?: canvas?.drawColor(Color.BLACK)
            view.draw(canvas)
            return bitmap
        }
    }
}

/*
 * Shows a bitmap that can be pinch-zoomed and dragged, with all placement held in one Matrix
 * applied as the image matrix. onMeasure fits the bitmap recorded by setImageBitmap inside the
 * view, centres it, resets the zoom to 1 and derives the pan limits. The touch listener passes
 * every event to a ScaleGestureDetector, whose onScale multiplies saveScale within
 * minScale..maxScale and post-scales the matrix. One-finger moves in DRAG mode then shift the
 * matrix, clamped to the limits in right and bottom. A touch that ends within a few pixels of
 * where it began is reported as a click.
 */
package com.welrarex.android.utils.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class ZoomableImageView(context: Context, atrs: AttributeSet?) : AppCompatImageView(context, atrs) {

    /**
     * Gesture states for mode: DRAG on first finger down, ZOOM when the detector starts, NONE on
     * finger up; only DRAG pans.
     */
    val NONE: Int = 0
    val DRAG: Int = 1
    val ZOOM: Int = 2
    var mode: Int = NONE

    /**
     * Zoom limits relative to the fitted size; since minScale is 1, the image can't shrink below
     * the fit.
     */
    var maxScale: Float = 3f
    var minScale: Float = 1f

    var b: Boolean = false

    var last: PointF = PointF()
    var start: PointF = PointF()
    var matrixValues: FloatArray = FloatArray(9)
    private val matrix: Matrix = Matrix()

    /**
     * Touch slop in pixels: a touch that ends less than this far from the down point on both axes
     * counts as a click.
     */
    val CLICK: Int = 3
    var width: Float = 0f
    var height: Float = 0f
    var saveScale: Float = 1f
    var origWidth: Float = 0f
    var origHeight: Float = 0f
    var mScaleDetector: ScaleGestureDetector? = null
    var c: Boolean = false

    /**
     * Bitmap size in pixels; while either value is 0, onMeasure skips fitting.
     */
    var bmWidth: Float = 0f
    var bmHeight: Float = 0f
    /**
     * Pan limits: x translation is kept in -right..0 and y in -bottom..0. For example, width 1000,
     * redundantXSpace 100 and saveScale 2 give 2000 - 1000 - 400 = 600.
     */
    var right: Float = 0f
    var bottom: Float = 0f
    /**
     * Half of the empty space on each side after fitting, which is the centring offset.
     */
    var redundantYSpace: Float = 0f
    var redundantXSpace: Float = 0f
    var vp: ViewGroup? = null

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
        super.setClickable(true)
        mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Each callback changes the zoom by at most 5%: a raw factor of 1.2 becomes 1.05,
                // and 0.5 becomes 0.95.
                var mScaleFactor = Math.min(
                        Math.max(.95f, detector.scaleFactor),
                        1.05.toFloat()).toDouble().toFloat()

                var origScale: Float = saveScale
                saveScale *= mScaleFactor
                // When the clamp bites, the factor is recomputed so that the matrix lands exactly
                // on the limit. For example, saveScale 2.9 times 1.05 is 3.045, which is clamped
                // to 3, giving a factor of 3 / 2.9, about 1.034.
                if (saveScale > maxScale) {
                    saveScale = maxScale
                    mScaleFactor = maxScale / origScale
                } else if (saveScale < minScale) {
                    saveScale = minScale
                    mScaleFactor = minScale / origScale
                }

                right = width * saveScale - width - redundantXSpace * 2 * saveScale
                bottom = height * saveScale - height - redundantYSpace * 2 * saveScale

                // If the image is bigger than the view on both axes, it zooms around the fingers'
                // focus; otherwise it zooms around the view centre.
                if (!(origWidth * saveScale <= width || origHeight * saveScale <= height)) {
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.focusX, detector.focusY)
                    matrix.getValues(matrixValues)

                    val x: Float = matrixValues[Matrix.MTRANS_X]
                    val y = matrixValues[Matrix.MTRANS_Y]
                    // Only shrinking can expose an edge, so the translation is pulled back into
                    // -right..0 and -bottom..0 only when zooming out.
                    if (mScaleFactor < 1) {
                        if (x < -right) {
                            matrix.postTranslate(-(x + right), 0f)
                        } else if (x > 0) {
                            matrix.postTranslate(-x, 0f)
                        }
                        if (y < -bottom) {
                            matrix.postTranslate(0f, -(y + bottom))
                        } else if (y > 0)
                            matrix.postTranslate(0f, -y)
                    }
                } else {
                    matrix.postScale(mScaleFactor, mScaleFactor, width / 2, height / 2)
                    if (mScaleFactor < 1) {
                        matrix.getValues(matrixValues)
                        val x = matrixValues[Matrix.MTRANS_X]
                        val y = matrixValues[Matrix.MTRANS_Y]
                        if (mScaleFactor < 1) {
                            // While the image is narrower than the view, only the vertical
                            // translation is bounded; otherwise only the horizontal one is.
                            if (Math.round(origWidth * saveScale) < width) {
                                if (y < -bottom) {
                                    matrix.postTranslate(0f, -(y + bottom))
                                } else if (y > 0) {
                                    matrix.postTranslate(0f, -y)
                                }
                            } else {
                                if (x < -right) {
                                    matrix.postTranslate(-(x + right), 0f)
                                } else if (x > 0) {
                                    matrix.postTranslate(-x, 0f)
                                }
                            }
                        }
                    }
                }
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                mode = ZOOM
                return true
            }
        })

        // This translation is replaced by setScale in onMeasure once a bitmap size is known.
        matrix.setTranslate(1f, 1f)
        matrixValues = FloatArray(9)
        imageMatrix = matrix
        scaleType = ImageView.ScaleType.MATRIX

        setOnTouchListener({ view: View, event: MotionEvent ->
            mScaleDetector!!.onTouchEvent(event)

            matrix.getValues(matrixValues)
            var x = matrixValues[Matrix.MTRANS_X]
            var y = matrixValues[Matrix.MTRANS_Y]
            var curr: PointF = PointF(event.getX(), event.getY())

            when (event.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    b = false
                    Log.v("event", "ACTION_DOWN")
                    // start keeps the down point for the click test on up, while last advances
                    // after each move so that moves are incremental.
                    last.set(event.getX(), event.getY())
                    start.set(last)
                    mode = DRAG
                }

                MotionEvent.ACTION_MOVE -> {
                    if (mode == DRAG) {
                        var deltaX: Float = curr.x - last.x
                        var deltaY: Float = curr.y - last.y
                        // Scaled sizes are rounded before comparing with the view, so 999.6 px
                        // counts as 1000 and fills a 1000 px view.
                        var scaleWidth: Float = Math.round(origWidth * saveScale).toFloat()
                        var scaleHeight: Float = Math.round(origHeight * saveScale).toFloat()

                        // When the image is narrower than the view, horizontal drag is dropped and
                        // the vertical step is cut at the limits. For example, y = -50 with deltaY
                        // 80 would reach 30, so deltaY becomes 50 and the top edge stops at 0.
                        if (scaleWidth < width) {
                            deltaX = 0f
                            if (y + deltaY > 0) {
                                b = true
                                Log.v("event", "ACTION_MOVE  scaleWidth < width   y + deltaY > 0")
                                deltaY = -y
                            } else if (y + deltaY < -bottom) {
                                b = false
                                Log.v("event", "else ACTION_MOVE  scaleWidth < width   y + deltaY < -bottom")
                                deltaY = -(y + bottom)
                            } else {
                                b = false
                            }
                        } else if (scaleHeight < height) {
                            deltaY = 0f
                            if (x + deltaX > 0) {
                                b = true
                                Log.v("event", "ACTION_MOVE  scaleWidth < height x + deltaX > 0")
                                deltaX = -x
                            } else if (x + deltaX < -right) {
                                b = true
                                Log.v("event", "ACTION_MOVE  scaleWidth < height x + deltaX < -right")
                                deltaX = -(x + right)
                            } else {
                                b = false
                            }
                        } else {
                            if (x + deltaX > 0) {
                                b = true
                                Log.v("event", "scaleWidth > width")
                                deltaX = -x
                            } else if (x + deltaX < -right) {
                                b = true
                                Log.v("event", "else scaleWidth > width")
                                deltaX = -(x + right)
                            } else {
                                b = true
                            }

                            if (y + deltaY > 0) {
                                b = true
                                Log.v("event", "y + deltaY")
                                deltaY = -y
                            } else if (y + deltaY < -bottom) {
                                b = true
                                Log.v("event", "y + deltaY < -bottom")
                                deltaY = -(y + bottom)
                            } else {
                                b = false
                            }
                        }

                        matrix.postTranslate(deltaX, deltaY)
                        last.set(curr.x, curr.y)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    Log.v("event", "ACTION_UP")
                    b = true
                    mode = NONE
                    // Travel from the down point is truncated to whole pixels, so 2.9 px becomes 2
                    // and still counts toward a click.
                    var xDiff: Int = Math.abs(curr.x - start.x).toInt()
                    var yDiff: Int = Math.abs(curr.y - start.y).toInt()
                    if (xDiff < CLICK && yDiff < CLICK) {
                        Log.v("event", "ACTION_UP  xDiff < CLICK && yDiff < CLICK")
                        // performClick is called here because returning true below keeps the
                        // view's own touch handling, and so its click detection, from seeing these
                        // events.
                        performClick()
                    }
                }

                MotionEvent.ACTION_POINTER_3_DOWN -> {
                    Log.v("event", "ACTION_HOVER_MOVE")
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    Log.v("event", "ACTION_POINTER_UP")
                    // Lifting one finger of a pinch clears DRAG, so the finger still down doesn't
                    // pan the image.
                    mode = NONE
                }
            }

            // The matrix is set again and the view redrawn after every event; returning true
            // consumes the event.
            imageMatrix = matrix
            invalidate()
            true
        })
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        bitmap?.let {
            bmWidth = bitmap.width.toFloat()
            bmHeight = bitmap.height.toFloat()
        }
    }

    /**
     * Takes effect from the next onScale call; a current zoom above the new limit is left as it
     * is.
     */
    fun setMaxZoom(x: Float) {
        maxScale = x
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        if (bmWidth <= 0f || bmHeight <= 0f) return

        // fit the bitmap inside the view and center it
        val scaleX = width / bmWidth
        val scaleY = height / bmHeight
        // The smaller ratio fits both axes. For example, a 1000x1500 view and a 2000x1000 bitmap
        // give ratios 0.5 and 1.5, so 0.5 is used and the image is drawn 1000x500.
        val scale = Math.min(scaleX, scaleY)
        matrix.setScale(scale, scale)
        imageMatrix = matrix
        // Every measure pass restarts at the fitted zoom, dropping any pan or zoom.
        saveScale = 1f

        // In that example 1000 px of height is left over, so the image is moved down by 500 and
        // redundantXSpace is 0.
        val redundantYSpace = height - scale * bmHeight
        val redundantXSpace = width - scale * bmWidth
        this.redundantYSpace = redundantYSpace / 2f
        this.redundantXSpace = redundantXSpace / 2f

        matrix.postTranslate(this.redundantXSpace, this.redundantYSpace)

        origWidth = width - 2 * this.redundantXSpace
        origHeight = height - 2 * this.redundantYSpace
        // At saveScale 1 these equal minus the total empty space; in the example, bottom = 1500 -
        // 1500 - 1000 = -1000.
        right = width * saveScale - width - 2 * this.redundantXSpace * saveScale
        bottom = height * saveScale - height - 2 * this.redundantYSpace * saveScale
        imageMatrix = matrix
    }

    fun setChild(viewGroup: ViewGroup?) {
        vp = viewGroup
    }
}

package com.ralrimex.documentscanner.graphics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View

/**
 * A view which renders a series of custom graphics on top of an image of a given size,
 * scaling them to the view size and optionally mirroring them.
 */
class GraphicOverlay(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    /**
     * Guards graphics, because add and clear can come from another thread while onDraw iterates
     * the list.
     */
    private val lock = Any()
    private val graphics: MutableList<Graphic> = ArrayList()
    private val transformationMatrix = Matrix()
    var imageWidth = 0
        private set
    var imageHeight = 0
        private set
    private var contentScale = 1.0f
    private var contentOffsetX = 0f
    private var contentOffsetY = 0f
    private var isImageFlipped = false
    private var needUpdateTransformation = true

    init {
        // Any layout change can alter the view size, so the mapping is recomputed lazily on the
        // next draw.
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            needUpdateTransformation = true
        }
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the [Graphic.draw] method to define the graphics element. Add
     * instances to the overlay using [GraphicOverlay.add].
     */
    abstract class Graphic(private val overlay: GraphicOverlay) {
        /**
         * Draw the graphic on the supplied canvas.
         *
         * @param canvas drawing canvas
         */
        abstract fun draw(canvas: Canvas)

        /** Adjusts the supplied value from the image scale to the view scale. */
        fun scale(value: Float): Float {
            return value * overlay.contentScale
        }

        /**
         * Adjusts the x coordinate from the image's coordinate system to the view coordinate
         * system, mirroring it when the image is flipped.
         */
        fun translateX(x: Float): Float {
            return if (overlay.isImageFlipped) {
                // Mirrors the unflipped position across the view width.
                overlay.width - (scale(x) - overlay.contentOffsetX)
            } else {
                scale(x) - overlay.contentOffsetX
            }
        }

        /**
         * Adjusts the y coordinate from the image's coordinate system to the view coordinate
         * system.
         */
        fun translateY(y: Float): Float {
            return scale(y) - overlay.contentOffsetY
        }

        /**
         * Invoke invalidate method to redraw the [GraphicOverlay] and all the graphs associated
         * with it.
         */
        fun invalidate() {
            overlay.postInvalidate()
        }
    }

    /** Removes all graphics from the overlay.  */
    fun clear() {
        synchronized(lock) {
            graphics.clear()
        }
        postInvalidate()
    }

    /** Adds a graphic to the overlay.  */
    fun add(graphic: Graphic) {
        // Adding does not redraw; call invalidate to show the new graphic.
        synchronized(lock) {
            graphics.add(graphic)
        }
    }

    /** Sets the source image size and whether it is mirrored, then redraws the overlay. */
    fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, isFlipped: Boolean) {
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            isImageFlipped = isFlipped
            needUpdateTransformation = true
        }
        postInvalidate()
    }

    /** Recomputes the image-to-view scale, offsets and matrix after a size change. */
    private fun updateTransformationIfNeeded() {
        // Skipped until the image size is known; this also avoids dividing by a zero image height.
        if (needUpdateTransformation && imageWidth > 0 && imageHeight > 0) {
            val viewAspectRatio = width.toFloat() / height
            val imageAspectRatio = imageWidth.toFloat() / imageHeight
            contentOffsetX = 0f
            contentOffsetY = 0f
            // Example: a 1080x1920 view (0.5625) and a 480x640 image (0.75) take the else branch.
            // Scale = 1920/640 = 3, and offsetX = (1920*0.75 - 1080)/2 = 180.
            if (viewAspectRatio > imageAspectRatio) {
                // The image needs to be vertically cropped to be displayed in this view.
                contentScale = width.toFloat() / imageWidth
                contentOffsetY = (width / imageAspectRatio - height) / 2
            } else {
                // The image needs to be horizontally cropped to be displayed in this view.
                contentScale = height.toFloat() / imageHeight
                contentOffsetX = (height * imageAspectRatio - width) / 2
            }
            transformationMatrix.reset()
            transformationMatrix.setScale(contentScale, contentScale)
            transformationMatrix.postTranslate(-contentOffsetX, -contentOffsetY)
            if (isImageFlipped) {
                // Mirrors around the view's vertical centre line, matching translateX.
                transformationMatrix.postScale(-1f, 1f, width / 2f, height / 2f)
            }
            needUpdateTransformation = false
        }
    }

    /** Draws the overlay with its associated graphic objects.  */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // Runs before any graphic draws, so scale and translate read up-to-date values.
            updateTransformationIfNeeded()
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}

/*
 * Draws the scanner overlay onto a view's canvas: a mask outside the framing rectangle, an outline
 * with thick corner marks, a prompt text, a profile image, and, once a result exists, OCR boxes
 * and text scaled into the frame. A DrawHelper is filled by init for each canvas and then passed
 * to every drawing function, which read its canvas, size, frame and rotation. The drawing
 * functions depend on init having run first, because canvas is lateinit and frame is read with !!.
 * All of them share one Paint and overwrite the properties they need, so anything they leave unset
 * carries over from the previous call.
 */
package com.ralrimex.passportScan.mrz

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.ralrimex.passportScan.R
import com.ralrimex.passportScan.ScanConfig
import com.ralrimex.passportScan.camera.CameraManager
import com.ralrimex.passportScan.utils.splitStringByHalf

/**
 * Holds the canvas, its size and the camera framing geometry for one draw pass, plus the Paint
 * that every drawing function reuses.
 */
class DrawHelper(var context: Context) {
    /**
     * Set only by init; reading it before init throws.
     */
    lateinit var canvas: Canvas
    var width = 0
    var height = 0
    var rect: Rect? = null
    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var centerX = 0
    var centerY = 0
    var bitmap: Bitmap? = null
    /**
     * Rectangle from getFramingRect; the overlays are positioned around it and OCR coordinates are
     * scaled into it.
     */
    var frame: Rect? = null
    /**
     * Rectangle from getFramingRectInPreview; drawHaveResult draws only when the result bitmap has
     * exactly this size, and uses its size as the divisor of the scale factors.
     */
    var previewFrame: Rect? = null
    /**
     * Stays LEFT until init is called with a camera manager, and chooses the layout branch in
     * every drawing function.
     */
    var frameRotation: CameraManager.ROTATION = CameraManager.ROTATION.LEFT

    fun getColor(resourceId: Int): Int {
        return ContextCompat.getColor(context, resourceId)
    }

    /**
     * Returns true only when a manager is given and both framing rectangles are non-null; with a
     * null manager, frame and previewFrame keep whatever values an earlier call left.
     */
    fun init(canvas: Canvas, cameraManager: CameraManager?): Boolean {
        this.canvas = canvas
        width = canvas.width
        height = canvas.height
        rect = Rect()
        // Integer division, so an odd width such as 1081 gives 540.
        centerX = width / 2
        centerY = height / 2
        var ready = false
        if (cameraManager != null) {
            frame = cameraManager.getFramingRect()
            previewFrame = cameraManager.getFramingRectInPreview()
            frameRotation = cameraManager.getRotation()
            ready = (frame != null && previewFrame != null)
        }
        return ready
    }
}

/**
 * Places the profile image in the band beside the frame, choosing the side by rotation, and turns
 * it about its own centre so it faces the reader.
 */
fun ViewfinderView.drawProfile(helper: DrawHelper, isDebug: Boolean) {
	val paint = helper.paint
	val canvas = helper.canvas
	val box = helper.frame!!
	val h = helper.height
	val w = helper.width
	val radius = ScanConfig.PROFILE_IMAGE_SIZE / 2
	// The rotations below change the canvas matrix; restore at the end undoes them so later
	// drawing is not turned.
	canvas.save()
	var x = 0
	var y = 0
	when (helper.frameRotation) {
		CameraManager.ROTATION.LEFT -> {
			x = box.left + 80
			// Centres the image vertically between FRAME_PADDING and box.top; with top 400,
			// padding 40 and size 200 (radius 100), y = 180 - 100 + 40 = 120, so the image spans
			// 120..320 around the midpoint 220.
			y = (box.top - ScanConfig.FRAME_PADDING) / 2 - radius + ScanConfig.FRAME_PADDING

		}
		CameraManager.ROTATION.RIGHT -> {
			x = box.right - (ScanConfig.PROFILE_IMAGE_SIZE + 80)
			// Same centring, applied to the band between box.bottom and h - FRAME_PADDING.
			y = (h - box.bottom - ScanConfig.FRAME_PADDING) / 2 - radius + box.bottom
			canvas.rotate(180f, (x + radius).toFloat(), (y + radius).toFloat())
		}
		CameraManager.ROTATION.TOP -> {
			// Centres the image horizontally between the portrait padding and box.left.
			x = (box.left - getPortraitPadding(w, box.width())) / 2 - radius + getPortraitPadding(w, box.width())
			y = box.bottom - (ScanConfig.PROFILE_IMAGE_SIZE + 80)
			canvas.rotate(-90f, (x + radius).toFloat(), (y + radius).toFloat())
		}
		CameraManager.ROTATION.DOWN -> {
			x = (w - box.right - getPortraitPadding(w, box.width())) / 2 - radius + box.right
			y = box.top + 80
			canvas.rotate(90f, (x + radius).toFloat(), (y + radius).toFloat())
		}
	}
	// The debug bitmap is drawn at its own size from (x, y); only the drawable is bounded to
	// PROFILE_IMAGE_SIZE.
	if (isDebug) {
		helper.bitmap?.let {
			canvas.drawBitmap(it, x.toFloat(), y.toFloat(), paint)
		}
	} else {
		val drawable = resources.getDrawable(R.drawable.person, null)
		drawable.setBounds(x, y, x + ScanConfig.PROFILE_IMAGE_SIZE, y + ScanConfig.PROFILE_IMAGE_SIZE)
		drawable.draw(canvas)
	}

	canvas.restore()
}

/**
 * Draws an outline that covers both the frame and the profile band, with a divider line between
 * them, then thick corner marks outside the outline.
 */
fun drawBorder(helper: DrawHelper) {
	val paint = helper.paint
	val canvas = helper.canvas
	val box = helper.frame!!
	paint.alpha = 0
	paint.strokeWidth = 3f
	paint.color = helper.getColor(ScanConfig.FRAME_COLOR)
	var topLeft: Point
	var topRight: Point
	var bottomLeft: Point
	var bottomRight: Point
	var centerLeft: Point
	var centerRight: Point
	// LEFT runs the outline from FRAME_PADDING down to box.bottom with the divider at box.top;
	// RIGHT runs from box.top down to height - FRAME_PADDING with the divider at box.bottom; TOP
	// and DOWN do the same horizontally, with a vertical divider at box.left or box.right.
	when (helper.frameRotation) {
		CameraManager.ROTATION.LEFT -> {
			topLeft = Point(box.left, ScanConfig.FRAME_PADDING)
			topRight = Point(box.right, ScanConfig.FRAME_PADDING)
			bottomLeft = Point(box.left, box.bottom)
			bottomRight = Point(box.right, box.bottom)
			centerLeft = Point(box.left, box.top)
			centerRight = Point(box.right, box.top)
		}
		CameraManager.ROTATION.RIGHT -> {
			topLeft = Point(box.left, box.top)
			topRight = Point(box.right, box.top)
			bottomLeft = Point(box.left, helper.height - ScanConfig.FRAME_PADDING)
			bottomRight = Point(box.right, helper.height - ScanConfig.FRAME_PADDING)
			centerLeft = Point(box.left, box.bottom)
			centerRight = Point(box.right, box.bottom)
		}
		CameraManager.ROTATION.TOP -> {
			topLeft = Point(getPortraitPadding(helper.width, box.width()), box.top)
			topRight = Point(box.right, box.top)
			bottomLeft = Point(getPortraitPadding(helper.width, box.width()), box.bottom)
			bottomRight = Point(box.right, box.bottom)
			centerLeft = Point(box.left, box.top)
			centerRight = Point(box.left, box.bottom)
		}
		CameraManager.ROTATION.DOWN -> {
			topLeft = Point(box.left, box.top)
			topRight = Point(helper.width - getPortraitPadding(helper.width, box.width()), box.top)
			bottomLeft = Point(box.left, box.bottom)
			bottomRight = Point(helper.width - getPortraitPadding(helper.width, box.width()),
					box.bottom)
			centerLeft = Point(box.right, box.top)
			centerRight = Point(box.right, box.bottom)
		}
	}
	// drawLines reads the 20 floats as five segments: top, left, right, bottom, then the divider
	// from centerLeft to centerRight.
	canvas.drawLines(floatArrayOf(topLeft.x.toFloat(), topLeft.y.toFloat(),
			topRight.x.toFloat(), topRight.y.toFloat(), topLeft.x.toFloat(), topLeft.y.toFloat(),
			bottomLeft.x.toFloat(), bottomLeft.y.toFloat(), topRight.x.toFloat(), topRight.y.toFloat(),
			bottomRight.x.toFloat(), bottomRight.y.toFloat(), bottomLeft.x.toFloat(),
			bottomLeft.y.toFloat(), bottomRight.x.toFloat(), bottomRight.y.toFloat(),
			centerLeft.x.toFloat(), centerLeft.y.toFloat(), centerRight.x.toFloat(),
			centerRight.y.toFloat()),
			paint)
	// Corner marks are drawn thicker and in a separate colour.
	paint.strokeWidth = 10f
	paint.color = helper.getColor(ScanConfig.CORNER_COLOR)
	// Places the horizontal corner strokes 22.5 px above the top edge and extends them 27.5 px
	// past each side; e.g. topLeft.x 100 starts the left stroke at 72.5, running CORNER_LENGTH
	// inward.
	canvas.drawLines(cornerLinesX(topLeft.y - 45f / 2, topLeft.x - 55f / 2, topRight.x + 55f / 2),
			paint)
	canvas.drawLines(
			cornerLinesX(bottomLeft.y + 45f / 2, bottomLeft.x - 55f / 2, bottomRight.x + 55f / 2),
			paint)
	// Vertical corner strokes sit 22.5 px outside the side edges; this left stroke starts 25.7 px
	// above the top, the right one 27.5 px above.
	canvas.drawLines(cornerLinesY(topLeft.x - 45f / 2, topLeft.y - 51.4f / 2, bottomLeft.y + 55f / 2),
			paint)
	canvas.drawLines(
			cornerLinesY(topRight.x + 45f / 2, topRight.y - 55f / 2, bottomRight.y + 55f / 2),
			paint)
}

/**
 * Draws the prompt FRAME_SIZE px from the frame centre on the side chosen by rotation, turning the
 * canvas so the text reads along the frame.
 */
fun drawText(helper: DrawHelper) {
	val paint = helper.paint
	val canvas = helper.canvas
	val box = helper.frame!!
	paint.color = helper.getColor(ScanConfig.FRAME_COLOR)
	paint.textSize = ScanConfig.TEXT_SIZE
	paint.style = Paint.Style.FILL
	paint.textAlign = Paint.Align.CENTER
	var content1 = ScanConfig.TEXT_CUSTOM
	var content2 = ""
	var x = 0f
	var y = 0f
	canvas.save()
	// Only the portrait branches split the prompt into two lines; in LEFT and RIGHT, content2
	// stays empty, so the second drawText draws nothing.
	when (helper.frameRotation) {
		CameraManager.ROTATION.LEFT -> {
			x = box.centerX().toFloat()
			y = box.centerY().toFloat() + ScanConfig.FRAME_SIZE

		}
		CameraManager.ROTATION.RIGHT -> {
			x = box.centerX().toFloat()
			y = box.centerY().toFloat() - ScanConfig.FRAME_SIZE
			canvas.rotate(180f, x, y)
		}
		CameraManager.ROTATION.TOP -> {
			x = box.centerX().toFloat() + ScanConfig.FRAME_SIZE
			y = box.centerY().toFloat()
			canvas.rotate(-90f, x, y)
			// Parts 0 and 1 are read, so the split must return at least two entries.
			val partsCustom = ScanConfig.TEXT_CUSTOM.splitStringByHalf()
			content1 = partsCustom.get(0)
			content2 = partsCustom.get(1)
		}
		CameraManager.ROTATION.DOWN -> {
			x = box.centerX().toFloat() - ScanConfig.FRAME_SIZE
			y = box.centerY().toFloat()
			canvas.rotate(90f, x, y)
			val partsCustom = ScanConfig.TEXT_CUSTOM.splitStringByHalf()
			content1 = partsCustom.get(0)
			content2 = partsCustom.get(1)
		}
	}
	canvas.drawText(content1, x, y, paint)
	// Second line sits 60 px below the first in the rotated coordinates.
	canvas.drawText(content2, x, y + 60, paint)
	canvas.restore()
}

/**
 * Covers everything outside the frame with four rectangles: a full-width top band, left and right
 * strips, and a full-width bottom band.
 */
fun drawExterior(helper: DrawHelper) {
	val box = helper.frame!!
	val paint = helper.paint
	val canvas = helper.canvas
	val width = helper.width
	val height = helper.height
	paint.color = helper.getColor(ScanConfig.MASK_COLOR)
	canvas.drawRect(0f, 0f, width.toFloat(), box.top.toFloat(), paint)
	// Rect right and bottom are exclusive, so the +1 offsets leave the column at box.right and the
	// row at box.bottom unmasked.
	canvas.drawRect(0f, box.top.toFloat(), box.left.toFloat(), (box.bottom + 1).toFloat(), paint)
	canvas.drawRect((box.right + 1).toFloat(), box.top.toFloat(), width.toFloat(),
			(box.bottom + 1).toFloat(), paint)
	canvas.drawRect(0f, (box.bottom + 1).toFloat(), width.toFloat(), height.toFloat(), paint)
}

/**
 * Overlays OCR output only when the result bitmap matches previewFrame in size; each enabled
 * ScanConfig flag adds one layer, drawn in order.
 */
fun ViewfinderView.drawHaveResult(helper: DrawHelper) {
	val box = helper.frame!!
	val previewFrame = helper.previewFrame!!
	val paint = helper.paint
	val canvas: Canvas = helper.canvas
	helper.rect!!
	val resultBitmapDimensions: Point = resultText?.bitmapDimensions!!
	if ((resultBitmapDimensions.x == previewFrame.width()
					&& resultBitmapDimensions.y == previewFrame.height())) {
		// Maps result-bitmap pixels into screen pixels; a 900 px frame over a 600 px preview gives
		// 1.5, so a region at left 100 is drawn at box.left + 150.
		val scaleX: Float = box.width()
				.toFloat() / previewFrame.width()
		val scaleY: Float = box.height()
				.toFloat() / previewFrame.height()

		if (ScanConfig.DRAW_STATIC_WORD_TEXT) {
			paint.setTextSize(50f)

			val dsr = RectF(box)
			val mrzText: String = resultText?.text!!
			words = mrzText.replace("\n", " ")
							.split(" ")
			paint.alpha = 0xFF
			paint.color = Color.GREEN
			paint.style = Paint.Style.STROKE
			paint.setAntiAlias(true)
			paint.setTextAlign(Paint.Align.LEFT)

			val maxitem: Int = 44
			// top is above bottom, so this is negative: top 300 and bottom 700 give -50, and the
			// second line lands at centerY + 70, below the first.
			var heightspace: Int = (box.top - box.bottom) / 8
			// Needs at least two words, as both lines are read from the split text.
			if (words!!.size >= 2) {
				val firstLine = fillText(words!!.get(0), maxitem, '<')
				val secondLine = fillText(words!!.get(1), maxitem, '<')

				canvas.drawText(
						firstLine,
						dsr.centerX() - paint.measureText(firstLine) / 2,
						dsr.centerY()
						- 20,
						paint)

				canvas.drawText(
						secondLine,
						dsr.centerX() - paint.measureText(secondLine) / 2,
						dsr.centerY()
						- heightspace + 20,
						paint)
			}
		}

		// Draws each region box, scaled from bitmap coordinates to the frame.
		if (ScanConfig.DRAW_REGION_BOXES) {
			regionBoundingBoxes = resultText!!.regionBoundingBoxes
			for (i in regionBoundingBoxes!!.indices) {
				paint.alpha = 160
				paint.color = Color.MAGENTA
				paint.style = Paint.Style.STROKE
				paint.setStrokeWidth(1f)
				val region: Rect? = regionBoundingBoxes!!.get(i)
				canvas.drawRect(
						box.left
						+ region!!.left
						* scaleX, box.top
						+ region.top
						* scaleY, box.left
						+ region.right * scaleX, box.top
						+ region.bottom
						* scaleY,
						paint)
			}
		}

		if (ScanConfig.DRAW_TEXTLINE_BOXES) {
			textlineBoundingBoxes = resultText!!.textlineBoundingBoxes
			paint.alpha = 0xFF
			paint.color = Color.GREEN
			paint.style = Paint.Style.STROKE
			paint.setStrokeWidth(1f)

			Log.e(
					"ViewFinder",
					"size textlineBoundingBoxes!!.indice " + textlineBoundingBoxes!!.indices.count())
			val mrzText: String = resultText?.text!!
			val length: Int = mrzText.length

			// Text shorter than 44 stays as one line; longer text yields the first 43 characters
			// and everything from index 44; e.g. length 89 gives [0,43) and [44,89).
			var mrz: MutableList<String> = ArrayList<String>()
			if ((length > 0 && (!resultText?.text!!.isBlank()))) {
				if (length < 44) {
					mrz!!.add(resultText?.text!!)
				} else {
					mrz!!.add(resultText?.text!!.substring(0, 43))
					mrz!!.add(resultText?.text!!.substring(44))
				}
			}


			// The i-th text-line box gets the i-th MRZ line; boxes past the number of lines are
			// skipped.
			for (i in textlineBoundingBoxes!!.indices) {
				val region: Rect? = textlineBoundingBoxes!!.get(i)
				if ((mrz!!.size > 0 && i < mrz!!.size)) {
					if (!mrz!!.get(i).isBlank()) {
						paint.textSize = (8 * 5).toFloat()
						paint.alpha = 255
						paint.setAntiAlias(true)
						paint.setStrokeWidth(0f)


						val heightText: Int = region!!.bottom - region.top
						// heightText equals region.height(), so the ratio is 1 and the size ends
						// at 50 for any box with height.
						paint.textSize = region.height().toFloat() / heightText * 50f
						canvas.drawText(
								mrz!!.get(i), box.left + region.left * scaleX, box.top
								+ region.bottom * scaleY, paint)
					}
				}
			}
		}

		// Strip boxes use the same scaling as the region boxes, drawn in yellow.
		if (ScanConfig.DRAW_STRIP_BOXES) {
			stripBoundingBoxes = resultText!!.stripBoundingBoxes
			paint.alpha = 255
			paint.setColor(Color.YELLOW)
			paint.style = Paint.Style.STROKE
			paint.setStrokeWidth(1f)
			for (i in stripBoundingBoxes!!.indices) {
				val region: Rect? = stripBoundingBoxes!!.get(i)
				canvas.drawRect(
						box.left
						+ region!!.left
						* scaleX, box.top
						+ region.top
						* scaleY, box.left
						+ region.right * scaleX, box.top
						+ region.bottom
						* scaleY,
						paint)
			}
		}

		// Loaded when either word flag is on, because the text layer below also indexes these
		// boxes.
		if (ScanConfig.DRAW_WORD_BOXES
				|| ScanConfig.DRAW_WORD_TEXT) {
			wordBoundingBoxes = resultText!!.wordBoundingBoxes
		}
		if (ScanConfig.DRAW_WORD_BOXES) {
			paint.alpha = 255
			// The hex literal is a Long in Kotlin, so toInt is needed to pass it as a colour int.
			paint.setColor(0xFF00CCFF.toInt())
			paint.style = Paint.Style.STROKE
			paint.setStrokeWidth(1f)
			for (i in wordBoundingBoxes!!.indices) {
				val region: Rect? = wordBoundingBoxes!!.get(i)
				canvas.drawRect(
						box.left
						+ region!!.left
						* scaleX, box.top
						+ region.top
						* scaleY, box.left
						+ region.right * scaleX, box.top
						+ region.bottom
						* scaleY,
						paint)
			}
		}
		if (ScanConfig.DRAW_WORD_TEXT) {
			var mrzText: String = resultText!!.text!!
			words = mrzText.replace("\n", " ")
					.split(" ")
			Log.e(
					"ViewFinder", "size wordBoundingBoxes!!.indice "
					+ wordBoundingBoxes!!.indices.count())
			resultText!!.wordConfidences
			// Pairs word boxes with the split words by index and stops once the words run out;
			// empty words, which appear where spaces repeat, are skipped.
			for (ii in wordBoundingBoxes!!.indices) {
				if (ii == words!!.size) break
				var isEmpty: Boolean = true
				try {
					if (words != null) isEmpty = words!!.get(ii).isEmpty()
				} catch (e: ArrayIndexOutOfBoundsException) {
					e.printStackTrace()
				}
				if (isEmpty) continue
				var bounds: Rect? = wordBoundingBoxes!!.get(ii)
				paint.setColor(Color.WHITE)
				paint.style = Paint.Style.FILL
				// Alpha 1 makes the white fill almost invisible behind the word.
				paint.alpha = 1
				canvas.drawRect(
						box.left
						+ bounds!!.left
						* scaleX, box.top
						+ bounds.top
						* scaleY, box.left
						+ bounds.right * scaleX, box.top
						+ bounds.bottom
						* scaleY,
						paint)

				paint.setColor(Color.GREEN)
				paint.alpha = 0xFF
				paint.setAntiAlias(true)
				paint.setTextAlign(Paint.Align.LEFT)
				paint.setTextSize(50f)
				paint.setTextScaleX(1f)

				var txBounds: Rect = Rect()

				paint.getTextBounds(words!!.get(ii), 0, words!!.get(ii).length, txBounds)
				val textHeight: Int = txBounds.bottom - txBounds.top
				val wordBoundingHeight: Int = bounds.height()

				paint.setTextSize(50f)
				paint.setTextScaleX(1f)
				paint.getTextBounds(words!!.get(ii), 0, words!!.get(ii).length, txBounds)
				val textWidth: Int = txBounds.right - txBounds.left
				val lineTextHeight: Int = txBounds.bottom - txBounds.top
				// distance from the bottom of the box to the text baseline, centring the text vertically
				val baselineOffset: Int = txBounds.bottom + (bounds.height() - lineTextHeight) / 2
				// Example: box height 60 and text bounds from -36 to 0 give lineTextHeight 36 and
				// baselineOffset 0 + 12 = 12.
				val wordBoundingWidth: Int = bounds.width()
				paint.setTextScaleX(1f)

				canvas.drawText(
						words!!.get(ii),
						box.left + bounds.left * scaleX,
						box.top + bounds.bottom * scaleY - baselineOffset,
						paint)
			} // words (text words group)
		}

		if (ScanConfig.DRAW_CHARACTER_BOXES
				|| ScanConfig.DRAW_CHARACTER_TEXT) {
			// Loaded when either character flag is on, so both loops below can index them.
			characterBoundingBoxes = resultText!!.characterBoundingBoxes
		}
		if (ScanConfig.DRAW_CHARACTER_BOXES) {
			paint.alpha = 0xFF
			paint.setColor(Color.GREEN)
			paint.style = Paint.Style.STROKE
			paint.setStrokeWidth(1f)
			for (i in characterBoundingBoxes!!.indices) {
				val region: Rect = characterBoundingBoxes!!.get(i)
				canvas.drawRect(
						box.left
						+ region.left
						* scaleX, box.top
						+ region.top
						* scaleY, box.left
						+ region.right * scaleX, box.top
						+ region.bottom
						* scaleY,
						paint)
			}
		}
		if (ScanConfig.DRAW_CHARACTER_TEXT) {
			Log.e(
					"ViewFinder", "size characterBoundingBoxes!!.indice "
					+ characterBoundingBoxes!!.indices.count())
			// The i-th box is paired with the i-th character of the text with newlines and spaces
			// removed; extra boxes hit the caught index exception and get only the faint fill.
			for (i in characterBoundingBoxes!!.indices) {
				val rect: Rect = characterBoundingBoxes!!.get(i)
				resultText!!.meanConfidence
				paint.setColor(Color.WHITE)
				paint.alpha = 1
				canvas.drawRect(
						box.left
						+ rect.left
						* scaleX, box.top
						+ rect.top
						* scaleY,
						(box.left
								+ rect.right
								* scaleX),
						(box.top + rect.bottom * scaleY),
						paint)
				paint.setColor(Color.GREEN)
				paint.alpha = 0xFF
				paint.setAntiAlias(true)
				paint.setTextAlign(Paint.Align.LEFT)

				val charsWithoutSpace: String?
				try {
					charsWithoutSpace = resultText
							?.text!!.replace("\n", "")
							.replace(" ", "")[i].toString()
					// Hyphen and underscore characters are not drawn.
					if (charsWithoutSpace != "-" && charsWithoutSpace != "_") {
						paint.textSize = 50f
						paint.setTextScaleX(1f)
						val txBounds = Rect()
						paint.getTextBounds(
								charsWithoutSpace, 0, charsWithoutSpace.length, txBounds)
						val textHeight: Int = txBounds.bottom - txBounds.top
						val charHeight: Int = rect.height().toInt()

						canvas.drawText(
								charsWithoutSpace,
								box.left + rect.left * scaleX,
								box.top + rect.bottom * scaleY,
								paint)
					}
				} catch (e: StringIndexOutOfBoundsException) {
					e.printStackTrace()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			} // characters loop
		} // DRAW_CHARACTER_TEXT
	}
}

/**
 * Shows placeholder lines from fillText with empty input when no result exists yet, centred in the
 * frame.
 */
fun ViewfinderView.drawWithoutResult(helper: DrawHelper) {
	val paint = helper.paint
	val box = helper.frame!!
	val canvas = helper.canvas
	if (ScanConfig.DRAW_STATIC_WORD_TEXT) {
		paint.setTextSize(50f)

		val dsr = RectF(box)
		paint.alpha = 0xFF
		paint.setColor(Color.WHITE)
		paint.style = Paint.Style.STROKE
		paint.setAntiAlias(true)
		paint.setTextAlign(Paint.Align.LEFT)

		// letterSpacing exists only from API 21, so older devices draw without spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			paint.letterSpacing = 0.15f

		val maxitem: Int = 44
		// Divides by textSize / 10 = 5 and gives a negative value: top 300 and bottom 700 give
		// -80, so the second baseline is at centerY + 100.
		var heightspace: Float = (box.top - box.bottom) / (paint.getTextSize() / 10)

		val firstLine = fillText("", maxitem, '<')
		val secondLine = fillText("", maxitem, '<')

		canvas.drawText(
				firstLine,
				dsr.centerX() - paint.measureText(firstLine) / 2,
				dsr.centerY()
				- 20,
				paint)

		canvas.drawText(
				secondLine,
				dsr.centerX() - paint.measureText(secondLine) / 2,
				dsr.centerY()
				- heightspace + 20,
				paint)
	}
}

/**
 * Returns a new bitmap built from this one through a matrix that flips it vertically.
 */
fun Bitmap.reverseVertical(): Bitmap {
	val matrix = Matrix()
	matrix.preScale(1.0f, -1.0f)

	// mirror the bitmap upside down
	return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}

/**
 * Returns two horizontal segments on row y: one running CORNER_LENGTH right from startX, and one
 * running CORNER_LENGTH left from endX.
 */
fun cornerLinesX(y: Float, startX: Float, endX: Float): FloatArray {
	return floatArrayOf(
			startX,
			y,
			startX + ScanConfig.CORNER_LENGTH,
			y,
			endX,
			y,
			endX - ScanConfig.CORNER_LENGTH,
			y)
}

/**
 * Vertical counterpart: one segment running CORNER_LENGTH down from startY, and one running
 * CORNER_LENGTH up from endY, both at column x.
 */
fun cornerLinesY(x: Float, startY: Float, endY: Float): FloatArray {
	return floatArrayOf(
			x,
			startY,
			x,
			startY + ScanConfig.CORNER_LENGTH,
			x,
			endY,
			x,
			endY - ScanConfig.CORNER_LENGTH)
}

/**
 * Space left on each side after the frame and two profile widths are taken out; w 1080, profile
 * size 200 and frame 480 give (1080 - 400 - 480) / 2 = 100.
 */
fun getPortraitPadding(w: Int, frameW: Int): Int {
	return (w - ScanConfig.PROFILE_IMAGE_SIZE * 2 - frameW) / 2
}

/*
 * Runs ML Kit text recognition on each InputImage and, for each result, draws a crop-rectangle
 * overlay whose status comes from the supplied position check, then hands the recognized Text to a
 * listener. The overridden hooks are processImage, onDetected, onFailure and stop, and stop closes
 * the recognizer only after the inherited stop has run.
 */
package textprocess

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.ralrimex.documentscanner.graphics.GraphicOverlay
import ui.crop.CropRectGraphic
import ui.crop.PositionStatus
import vision.NaturalOrderComparator

class TextRecProcessor(
    textRecognizerOptions: TextRecognizerOptionsInterface,
    private val cropPercentHeightWidthPair: Pair<Float,Float>,
    private val textMargin: Int?,
    private val textScale: Float?,
    private val positionValidation : (text : Text) -> Boolean?,
    private val textAnalyserResult: TextResultListener,
) : NaturalOrderComparator<Text>() {
    /**
     * When true, drawResults also draws the raw recognized text before the crop rectangle.
     */
    private var showDebugOverlay: Boolean = false

    /**
     * One client per processor, released in stop.
     */
    private val textRecognizer = TextRecognition.getClient(textRecognizerOptions)

    override fun processImage(image: InputImage): Task<Text> {
        return textRecognizer.process(image)
    }

    override fun onFailure(e: Exception) {
        Log.w(TAG, "Text detection failed.$e")
    }

    override fun onDetected(results: Text, graphicOverlay: GraphicOverlay?) {
        drawResults(results, graphicOverlay)
    }

    override fun stop() {
        super.stop()
        textRecognizer.close()
    }

    /**
     * The listener is called even when graphicOverlay is null; only the drawing is skipped.
     */
    private fun drawResults(results: Text, graphicOverlay: GraphicOverlay?) {
        if (showDebugOverlay) {
            graphicOverlay?.add(TextGraphic(graphicOverlay, results))
        }

        // A validation result of true gives POSITION_OK, false gives POSITION_OFFSET and null
        // gives POSITION_IGNORE; textScale and textMargin pass through unchanged, possibly null.
        graphicOverlay?.add(CropRectGraphic(graphicOverlay, cropPercentHeightWidthPair,
            positionValidation(results)?.let { isInPosition ->
                (if (isInPosition == true) {
                    PositionStatus.POSITION_OK
                } else PositionStatus.POSITION_OFFSET) ?: PositionStatus.POSITION_IGNORE
            } ?: PositionStatus.POSITION_IGNORE,textScale, textMargin
        )
        )

        textAnalyserResult.onTextResult(results)
    }

    /**
     * Receives every recognized Text after its overlays are added.
     */
    interface TextResultListener {
        fun onTextResult(results: Text)

    }
    companion object {
        private const val TAG = "TextRecProcessor"
    }
}

/*
 * Describes how each document type is cropped and validated. SimpleCrop needs only a ratio and a
 * final validation step. PercentCrop adds crop percentages for each orientation, an optional
 * margin and a validation of each frame in real time.
 */
package app.valvono.config

import android.graphics.Bitmap

sealed class DocumentCropConfig {
    abstract class SimpleCrop(
        val docName: String,
        val cropRatio: Float,
        val validateAndReturn: (DocumentDebug) -> DocWithImages,
    ) : DocumentCropConfig()

    abstract class PercentCrop(
        val docName: String,
        val dimenCropPercentPortrait: Pair<Float, Float>,
        val dimenCropPercentLandscape: Pair<Float, Float>,
        val margin: Int? = null,
        val cropRatio: Float,

        val validateInRealTime: (image: Bitmap) -> DocRealTimeStatus,

        val validateAndReturn: (DocumentDebug) -> DocWithImages,
    ) : DocumentCropConfig()
}

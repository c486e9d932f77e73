/*
 * Reports whether recognized text holds any block with two or more lines.
 */
package app.document2

import com.google.mlkit.vision.text.Text

internal object MultiLineBlockFilter {
    fun hasMultiLineBlock(mlText: Text): Boolean =
        mlText.textBlocks.any {
            it.lines.size > 1
        }
}

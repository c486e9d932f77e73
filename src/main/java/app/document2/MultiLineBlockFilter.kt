package app.document2

import q7.a_2

/**
 * Lets the crop config apply only to text that has a block with several lines.
 */
internal object MultiLineBlockFilter {
    fun hasMultiLineBlock(mlText: a_2): Boolean =
        mlText.b().any {
            // A block must hold more than one entry; a single-entry block never matches.
            it.d().size > 1
        }
}

/*
 * Holds mutable, app-wide scan settings in one companion object: debug draw switches, viewfinder
 * colors, sizes, padding and the prompt text.
 */
package com.ralrimex.passportScan

open class ScanConfig {
    companion object {
        var DEBUG_SHOW_BITMAP: Boolean = false

        /**
         * Region boxes are the only overlay switched on by default, and the draw switches are
         * internal, so only this module can change them.
         */
        internal var DRAW_REGION_BOXES = true
        internal var DRAW_STRIP_BOXES: Boolean = false

        internal var DRAW_TEXTLINE_BOXES: Boolean = false

        internal var DRAW_TRANSPARENT_WORD_BACKGROUNDS: Boolean = false
        internal var DRAW_WORD_BOXES: Boolean = false
        internal var DRAW_WORD_TEXT: Boolean = false
        internal var DRAW_STATIC_WORD_TEXT: Boolean = false

        internal var DRAW_CHARACTER_BOXES: Boolean = false
        internal var DRAW_CHARACTER_TEXT: Boolean = false

        /**
         * These hold color resource IDs, not ARGB values, so they need resolving before use.
         */
        var MASK_COLOR: Int = R.color.viewfinder_mask
        var FRAME_COLOR: Int = android.R.color.black
        var CORNER_COLOR: Int = R.color.viewfinder_corners
        var CORNER_LENGTH: Int = 100
        var TEXT_SIZE: Float = 50.0f
        var FRAME_SIZE: Int = 180
        var PROFILE_IMAGE_SIZE: Int = 150

        var FRAME_PADDING = 200

        var TEXT_CUSTOM: String = "Kindly position your device and scan within the box area"
    }
}

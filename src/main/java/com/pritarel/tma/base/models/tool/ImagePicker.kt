package com.pritarel.tma.base.models.tool

/**
 * The file of the profile photo being picked; BookingViewModel deletes it and starts a new picker
 * when the user signs out.
 */
class ImagePicker {
    /**
     * Starts as an empty string, never null.
     */
    var imagePath: String = ""
}

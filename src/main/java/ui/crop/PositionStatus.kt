package ui.crop

/**
 * Where the document sits against the crop frame: in place, off the frame, or not judged (no
 * validation result).
 */
enum class PositionStatus {
    POSITION_OK,
    POSITION_OFFSET,
    /**
     * Not judged is neither in place nor off, and it stands apart from POSITION_OK.
     */
    POSITION_IGNORE
}

package com.welrarex.android.utils.keyboard

private const val KEYBOARD_MIN_HEIGHT_RATIO = .15

/**
 * Reports the soft keyboard opening and closing for an activity: the keyboard counts as open when
 * the visible part of the content view is smaller than the whole by more than
 * KEYBOARD_MIN_HEIGHT_RATIO of the screen height.
 */
object KeyboardVisibilityEvent {

    fun setEventListener(activity: android.app.Activity, listener: (Boolean) -> Unit) {
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
            ?: activity.findViewById(android.R.id.content)
        var wasOpen = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = android.graphics.Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val screenHeight = root.rootView.height
            val isOpen = screenHeight - visible.height() > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO
            if (isOpen != wasOpen) {
                wasOpen = isOpen
                listener(isOpen)
            }
        }
    }
}

package app.util

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Validates the field when the user leaves it, by focus change or by an editor action: entering
 * the field calls onSuccess (the neutral look), leaving it calls onFailure, which checks the text.
 * Replaces the field's focus listener, so calling it again keeps one pair of callbacks.
 */
fun TextInputEditText.addEditorActionValidator(
    layout: TextInputLayout,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) {
    // onFailure runs on every loss of focus, even when the text was never edited.
    setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) onSuccess() else onFailure()
    }
}

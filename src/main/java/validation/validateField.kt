package validation

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks the field's text once: an empty field runs onEmpty, any other text runs onValid, which
 * applies the caller's own rules. The callers set the layout's icons themselves.
 */
fun TextInputEditText.validateField(layout: TextInputLayout, onEmpty: () -> Unit, onValid: () -> Unit) {
    // Null counts as empty. Whitespace-only text is not empty and goes to onValid.
    if (text.isNullOrEmpty()) onEmpty() else onValid()
}

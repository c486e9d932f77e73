/*
 * After each edit, removes every character other than ASCII letters and spaces from the text
 * field, then moves the cursor to the end.
 */
package com.welrarex.android.ui.trips

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputEditText

import kotlin.text.Regex

class NameCharacterRestrictorWatcher(
    private val input: TextInputEditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // not used
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // not used
    }

    override fun afterTextChanged(s: Editable?) {
        val regex = Regex("[^A-Za-z ]")
        // This guard matters because setText calls this watcher again. On that second pass the
        // cleaned text has no match, so it stops. For example, Jo3n becomes Jon.
        if (regex.containsMatchIn(s.toString())) {
            val newText = regex.replace(s.toString(), "")
            input.setText(newText)
            input.setSelection(input.length())
        }
    }
}

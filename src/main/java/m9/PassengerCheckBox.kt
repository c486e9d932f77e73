/*
 * Wraps one checkbox row together with the passenger number and reference it stands for. The
 * read-only flag must be set before setOnCheckedChangeListener, because that method reads it once.
 * A read-only row becomes unclickable and gets no listener, and changing the flag afterwards,
 * including through bind, neither undoes nor adds either.
 */
package m9

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.CheckBoxRowBinding2
import res.R

class PassengerCheckBox(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding: CheckBoxRowBinding2 = CheckBoxRowBinding2.inflate(
        LayoutInflater.from(context), this, true)
    /**
     * Stays -1, and reference stays empty, until bind runs.
     */
    var paxNum: Int = -1
        private set
    var reference: String = ""
        private set
    private var readOnly: Boolean = false

    fun bind(
        paxNum: Int,
        reference: String,
        readOnly: Boolean
    ) {
        this.paxNum = paxNum
        this.reference = reference
        this.readOnly = readOnly
        // bind also swaps in the custom button drawable and shows the label, so rows that are
        // never bound keep the layout's defaults.
        binding.checkBox.buttonDrawable = ContextCompat.getDrawable(context, R.drawable.checkbox_button)
        binding.label.visibility = VISIBLE
    }

    fun setChecked(checked: Boolean) {
        binding.checkBox.isChecked = checked
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    fun isReadOnly(): Boolean {
        return this.readOnly
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        if (readOnly) {
            binding.checkBox.isClickable = false
            return
        }

        binding.checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            listener.invoke(isChecked)
        }
    }

    fun setText(text: String) {
        binding.label.text = text
    }

}

package m9

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.PassengerBlockBinding

/**
 * Custom view for displaying passenger-related UI elements including a label and a checkbox container.
 * Binds to a layout with a text view and a container for checkboxes.
 *
 * @param context The Android context used to inflate the layout.
 * @param attrs The attribute set used for styling the view (defaults to null).
 */
class PassengerBlock(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** View binding instance for accessing views within the custom layout. */
    private var binding: PassengerBlockBinding = PassengerBlockBinding.inflate(LayoutInflater.from(context), this, true)
    var checkboxList: MutableList<PassengerCheckBox> = mutableListOf()

    fun addCheckbox(
        checked: Boolean,
        readOnly: Boolean,
        paxNum: Int,
        reference: String,
        readOnlyBind: Boolean,
        listener: (Boolean) -> Unit,
        text: String?
    ): PassengerCheckBox {
        val checkbox = PassengerCheckBox(context)
        // The checked state is set before the listener is attached, so the initial value never
        // reaches the listener.
        checkbox.setChecked(checked)
        // This must come before setOnCheckedChangeListener. With readOnly true, no listener is
        // attached and the box is not clickable.
        checkbox.setReadOnly(readOnly)
        if (text != null) {
            checkbox.setText(text)
        }
        checkbox.setOnCheckedChangeListener {
            listener.invoke(it)
        }
        checkbox.bind(paxNum, reference, readOnlyBind);
        binding.checkboxContainer.addView(checkbox);
        (checkbox.layoutParams as LayoutParams).weight = 1f
        checkboxList.add(checkbox)
        return checkbox
    }

    /**
     * Sets the passenger information displayed in the view.
     *
     * @param name The name of passenger to display.
     */
    fun setPassengerInfo(name: String) {
        binding.nameView.text = name
    }
}

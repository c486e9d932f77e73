/*
 * Implements a bounded passenger counter with minus and plus buttons. paxCount, min and maxPax are
 * the shared state. Each click changes paxCount by one, updateUi redraws the number and re-enables
 * the buttons against those bounds, and only then is the matching callback given paxNum and
 * reference, not the new count. setPassenger and setup should run before any user interaction.
 */
package m9

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.IconTextRowBinding
import res.R

class PassengerPickerItem(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var binding: IconTextRowBinding = IconTextRowBinding.inflate(LayoutInflater.from(context), this, true)

    var paxNum: Int = -1
        private set
    var reference: String = ""
        private set

    private var onMinus: ((Int, String) -> Unit)? = null
    private var onPlus: ((Int, String) -> Unit)? = null

    /**
     * Nothing here checks this against min or maxPax; only the buttons' enabled state keeps clicks
     * within range.
     */
    private var paxCount: Int = 0
    var min: Int = 0
        private set
    private var maxPax: Int = 0

    init {
        initListeners()
    }

    private fun initListeners() {
        // This runs from init with the defaults, so paxCount, min and maxPax are all 0 and both
        // buttons stay disabled until setup runs.
        updateUi()
        binding.iconEnd.setOnClickListener {
            paxCount++
            updateUi()
            onPlus?.invoke(paxNum, reference)
        }

        binding.iconStart.setOnClickListener {
            paxCount--
            updateUi()
            onMinus?.invoke(paxNum, reference)
        }
    }

    private fun updateUi() {
        binding.label.text = paxCount.toString()
        binding.label.setTextColor(
            resources.getColor(R.color.pax_text_color)
        )
        // For example, setup(2, 9, 1) gives maxPax 5, so minus is enabled because 2 > 1 and plus
        // is enabled because 2 < 5. Once the count reaches 5, plus turns off.
        binding.iconStart.isEnabled = paxCount > min
        binding.iconEnd.isEnabled = paxCount < maxPax
    }

    fun setPassenger(paxNum: Int, reference: String) {
        this.paxNum = paxNum
        this.reference = reference
    }

    fun setup(paxCount: Int, max: Int, min: Int) {
        this.paxCount = paxCount
        // the counter never goes above 5
        maxPax = if (max > 5) 5 else max
        this.min = min
        updateUi()
    }

    fun setOnMinusListener(onMinus: (Int, String) -> Unit) {
        this.onMinus = onMinus
    }

    fun setOnPlusListener(onPlus: (Int, String) -> Unit) {
        this.onPlus = onPlus
    }


}

/*
 * Shows a passenger name above a row of counters. Each PassengerPickerItem is fully configured
 * before it is added to secondLayout, then returned so the caller can keep a handle to it. Counter
 * clicks go straight to the onPlus and onMinus callbacks passed in here, along with that counter's
 * paxNum and reference.
 */
package m9

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SummaryBinding
import res.R

class PassengerHeaderView(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {
    private var binding = SummaryBinding.inflate(LayoutInflater.from(context), this, true)

    fun addPassengerCounter(
        paxCount: Int,
        paxNum: Int,
        reference: String,
        maxPax: Int,
        minPax: Int,
        onPlus: (Int, String) -> Unit,
        onMinus: (Int, String) -> Unit,
    ): PassengerPickerItem {
        val paxCounter = PassengerPickerItem(context)
        paxCounter.setPassenger(paxNum, reference)
        // setup redraws the counter and caps the maximum at 5.
        paxCounter.setup(paxCount, maxPax, minPax)

        paxCounter.setOnPlusListener(onPlus)
        paxCounter.setOnMinusListener(onMinus)

        binding.secondLayout.addView(paxCounter)

        (paxCounter.layoutParams as LayoutParams).also {
            it.weight = 1f
            it.gravity = Gravity.CENTER
        }

        // getDimension returns pixels as a float, and toInt drops the fraction, so 12.75 becomes
        // 12.
        val padding = resources.getDimension(R.dimen.padding).toInt()
        paxCounter.setPadding(padding, padding, padding, padding)

        return paxCounter
    }

    fun setPassengerName(text: String) {
        binding.titleText.text = text
    }
}

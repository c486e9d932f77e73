/*
 * Shows passengers in a RecyclerView, one PassengerItemBinding row each, and reports a tapped row
 * by that passenger's passengerNumber rather than its list position. onCreateViewHolder inflates a
 * row, onBindViewHolder passes it to bindPassenger, and bindPassenger works out the display name
 * against the whole list before handing everything to PassengerViewHolder.bind. Rows are recycled,
 * so each bind must reset every view it may have changed for an earlier passenger.
 */
package app.booking.confirmation

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.R
import app.ui.binding.PassengerItemBinding
import app.util.getFullDisplayName
import app.util.getPaxTypeNameRes
import com.pritarel.Passenger
import java.text.SimpleDateFormat

/**
 * context may be null, and then every getString call below yields null text; clickListener may be
 * null, and then taps do nothing.
 */
class PassengerListAdapter(
    private val context: Context?,
    private val passengers: List<Passenger>,
    private val clickListener: ((Int) -> Unit)?
) : RecyclerView.Adapter<PassengerListAdapter.PassengerViewHolder>() {

    /**
     * The caller receives passengerNumber, not position, so it can stay independent of list order.
     */
    private fun onPassengerItemClick(position: Int, view: View) {
        clickListener?.invoke(passengers[position].passengerNumber!!)
    }

    /**
     * The whole passengers list goes to getFullDisplayName along with the entry, and the divider
     * flag is derived from itemCount, which is passengers.size.
     */
    private fun bindPassenger(holder: PassengerViewHolder, position: Int) {
        val passenger = passengers[position]
        holder.itemView.setOnClickListener { onPassengerItemClick(position, it) }
        holder.bind(
            passenger = passenger,
            paxListItemName = passenger.getFullDisplayName(context, passengers),
            context = context,
            hasMultiplePassengers = itemCount > 1,
            onClick = clickListener
        )
    }

    class PassengerViewHolder(private val binding: PassengerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onPassengerClicked(
            onClick: ((Int) -> Unit)?,
            passenger: Passenger,
            view: View
        ) {
            onClick?.invoke(passenger.passengerNumber!!)
        }

        /**
         * Turns an ISO-style date into month/two-digit year, e.g. "2027-03-15" gives "03/27".
         * Input that fails to parse, including the empty string passed when expiryDate is null,
         * makes parse throw, and runCatching turns that into "".
         */
        @SuppressLint("SimpleDateFormat")
        private fun formatExpiryDate(dateString: String): String {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("MM/yy")

            return runCatching {
                inputFormat.parse(dateString)?.let { date ->
                    outputFormat.format(date)
                }.orEmpty()
            }.getOrElse {
                "" // Return empty string if parsing fails
            }
        }

        /**
         * Only the first travel document flagged as a passport is shown; with none, the row shows
         * the passenger type instead.
         */
        fun bind(
            passenger: Passenger,
            paxListItemName: String,
            context: Context?,
            hasMultiplePassengers: Boolean,
            onClick: ((Int) -> Unit)?
        ) {
            binding.root.setOnClickListener {
                onPassengerClicked(onClick, passenger, it)
            }
            if (hasMultiplePassengers) {
                binding.divider.visibility = View.VISIBLE
            }
            binding.passengerName.text = paxListItemName
            // Bind passport information
            passenger.travelDocs.firstOrNull { it.isPassport }?.let {
                binding.passengerDetails.text = context?.getString(R.string.passport_number, it.documentNumber)
                binding.passportExpiry.visibility = View.VISIBLE
                binding.passportExpiry.text =
                    context?.getString(R.string.passport_expiry, formatExpiryDate(it.expiryDate ?: ""))
            } ?: run {
                // passportExpiry is hidden on this branch, since a reused view may still hold the
                // expiry of another passenger.
                binding.passportExpiry.visibility = View.GONE
                // The false argument is passed unchanged to getPaxTypeNameRes, which picks the
                // string resource for paxType.
                binding.passengerDetails.text = context?.getString(getPaxTypeNameRes(passenger.paxType, false))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val binding =
            PassengerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return passengers.size
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        bindPassenger(holder, position)
    }
}

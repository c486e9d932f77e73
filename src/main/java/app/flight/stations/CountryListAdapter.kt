/*
 * Shows country names in a RecyclerView and reports taps through countryListener. The adapter
 * tracks one selected country and marks it by enabling or disabling each row's title and divider.
 * setCountries picks the first entry and reports it at once, while a tap only reports the country
 * and leaves the caller to call setSelectedCountry.
 */
package app.flight.stations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleAndDividerBinding

class CountryListAdapter(
    private val countryListener: (String) -> Unit
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    class CountryViewHolder(
        private val binding: TitleAndDividerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            country: String,
            selectedCountry: String?,
            countryListener: (String) -> Unit,
            position: Int
        ) {
            binding.titleText.text = country
            var selected = selectedCountry
            if (position == 0) binding.footer.visibility = View.GONE
            // With no selection the enabled state is left as it was; otherwise only the row equal
            // to the selection stays enabled.
            selected?.let { current ->
                binding.titleText.isEnabled = country == current
                binding.divider.isEnabled = country == current
            }
            itemView.setOnClickListener {
                selected = country
                countryListener(country)
            }
        }
    }

    private var countries: List<String> = emptyList()
    private var selectedCountry: String? = null

    /**
     * Redraws every row so that the enabled state follows the new selection.
     */
    fun setSelectedCountry(country: String?) {
        selectedCountry = country
        notifyDataSetChanged()
    }

    fun setCountries(newCountries: List<String>) {
        countries = newCountries
        // An empty list keeps the previous selection and fires no callback; for a non-empty list
        // the listener runs before the rows are redrawn.
        if (newCountries.isNotEmpty()) {
            selectedCountry = newCountries.first()
            countryListener(newCountries.first())
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = TitleAndDividerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: CountryViewHolder,
        position: Int
    ) {
        holder.bind(
            countries[position],
            selectedCountry,
            countryListener,
            position
        )
    }
}

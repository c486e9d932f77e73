/*
 * Shows a list of countries in a RecyclerView and narrows it with an accent-insensitive text
 * search. The full list passed in is never changed. filter rebuilds filteredCountries from it, and
 * binding, item count and clicks all read that filtered copy. Each row reports its tapped country
 * through the optional callback.
 */
package com.welrarex.android.ui.dialog.countrypicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.country.Country
import com.welrarex.android.R
import java.text.Normalizer
import java.util.Locale

class CountryAdapter(
    private val countries: List<Country>,
    private val displayPhonePrefix: Boolean,
    private var callback: ((Country) -> Unit)? = null,
) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * The working copy that positions index into. It starts as every country and is replaced or
     * refilled only by filter.
     */
    private var filteredCountries: MutableList<Country> = countries.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.country_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = filteredCountries[position]
        holder.view.findViewById<TextView>(R.id.text_country).text = country.name
        // When prefixes are off, text_code keeps whatever the layout gives it, since it is never
        // written here.
        if (displayPhonePrefix) {
            holder.view.findViewById<TextView>(R.id.text_code).text = country.phoneCode.toString()
        }
        // The listener captures the country bound at this position, so a click after refiltering
        // reports the row's current country.
        holder.view.setOnClickListener {
            callback?.invoke(country)
        }
    }

    override fun getItemCount(): Int {
        return filteredCountries.count()
    }

    fun filter(text: String) {
        // NFD splits accented letters into base letter plus combining mark, and the regex then
        // drops every non-ASCII character. For example "Méx" becomes "Mex", which lowercases to
        // "mex" and matches "México" after the same treatment.
        val query = (Normalizer.normalize(text, Normalizer.Form.NFD))
            .replace("[^\\p{ASCII}]".toRegex(), "")
        filteredCountries.clear()
        // A query that is empty after stripping, such as one made only of non-ASCII symbols,
        // restores the full list.
        if (query.isEmpty()) {
            filteredCountries = countries.toMutableList()
        } else {
            for (country in countries) {
                // Check if the country name matches the search query
                val countryNameNormalized = Normalizer.normalize(country.name.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
                    .replace("[^\\p{ASCII}]".toRegex(), "")
                val fallbackNameNormalized = Normalizer.normalize(country.fallbackName.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
                    .replace("[^\\p{ASCII}]".toRegex(), "")
                // A match on either the display name or fallbackName keeps the country, and each
                // country is added at most once, in its original order.
                if (
                    countryNameNormalized.contains(query.lowercase(Locale.getDefault()))
                    || fallbackNameNormalized.contains(query.lowercase(Locale.getDefault()))
                )
                    filteredCountries.add(country)
            }
        }
        // The whole list is redrawn because the filtered contents can change at any position.
        notifyDataSetChanged()
    }
}

/*
 * Shows a country's states in a RecyclerView list, reusing the country row layout with its code
 * label hidden, and reports a tapped state through the callback. The backing list starts as a
 * name-sorted copy of the country's states. It is rebuilt in place by filter, which matches an
 * accent-stripped, case-insensitive query against each state's name and fallback name, and then
 * every row is rebound.
 */
package com.welrarex.android.ui.dialog.bellalia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.welrarex.android.R
import java.text.Normalizer
import java.util.Locale

class StateAdapter(
    private val country: Country?,
    private var callback: ((State) -> Unit)? = null
) : RecyclerView.Adapter<StateAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the rows currently shown and is the list filter mutates; a null country or a null
     * state list yields an empty list.
     */
    private val countriesFiltered: MutableList<State> =
        country?.states?.toMutableList()?.apply {
            if (size > 1) {
                sortBy { it.name }
            }
        } ?: mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.country_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val state = countriesFiltered[position]

        holder.view.findViewById<TextView>(R.id.text_country).text = state.name
        holder.view.findViewById<TextView>(R.id.text_code).visibility = View.GONE

        // Each bind replaces the listener, so a recycled row always reports the state it currently
        // shows.
        holder.view.setOnClickListener {
            callback?.invoke(state)
        }
    }

    override fun getItemCount(): Int {
        return countriesFiltered.size
    }

    fun filter(text: String) {
        // NFD splits an accented letter into its base letter plus a combining mark, and the regex
        // then drops every non-ASCII character, so "São" becomes "Sao"; a query made only of
        // non-ASCII characters ends up empty and shows all states.
        val string = Normalizer.normalize(text, Normalizer.Form.NFD).replace(
            "[^\\p{ASCII}]".toRegex(),
            ""
        )
        countriesFiltered.clear()

        if (string.isEmpty()) {
            countriesFiltered.addAll(country?.states?.toMutableList() ?: mutableListOf())
        } else {
            country?.states?.forEach { state ->
                val name = Normalizer.normalize(state.name.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
                    .replace("[^\\p{ASCII}]".toRegex(), "")
                val fallback =
                    Normalizer.normalize(state.fallbackName.lowercase(Locale.getDefault()), Normalizer.Form.NFD)
                        .replace("[^\\p{ASCII}]".toRegex(), "")

                // Both sides are lowercased, so query "sao" matches a state named "São Paulo"
                // through its normalized "sao paulo", or matches through the fallback name if only
                // that one fits.
                if (name.contains(string.lowercase(Locale.getDefault())) ||
                    fallback.contains(string.lowercase(Locale.getDefault()))
                ) {
                    countriesFiltered.add(state)
                }
            }
        }
        notifyDataSetChanged()
    }
}

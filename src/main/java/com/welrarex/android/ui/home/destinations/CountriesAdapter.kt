/*
 * Shows country names in a RecyclerView and highlights the one held as selected by enabling its
 * name and indicator views. updateCountriesList replaces the data, selects the first entry and
 * reports it to the listener. setSelected moves the highlight afterwards. A tap only forwards its
 * country to the listener, so the highlight changes only when the owner calls setSelected.
 */
package com.welrarex.android.ui.home.destinations

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.R

class CountriesAdapter(var countryListener: (String) -> Unit) :
	RecyclerView.Adapter<CountriesAdapter.CountriesViewHolder>() {

	private var countriesList: List<String> = listOf()
	/**
	 * Null means no country is highlighted; rows bound then leave their enabled state untouched.
	 */
	private var selected: String? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountriesViewHolder {
		return CountriesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.country_item, parent, false))
	}

	override fun onBindViewHolder(holder: CountriesViewHolder, position: Int) {
		holder.onBind(countriesList[position], selected, countryListener, position)
	}

	override fun getItemCount(): Int = countriesList.size

	@SuppressLint("NotifyDataSetChanged")
	fun updateCountriesList(countries: List<String>) {
		countriesList = countries
		// An empty list keeps the previous selection and fires no callback.
		if (countries.isNotEmpty()){
			selected = countries.first()
			countryListener.invoke(countries.first())
		}
		notifyDataSetChanged()
	}

	@SuppressLint("NotifyDataSetChanged")
	fun setSelected(selection: String?) {
		selected = selection
		notifyDataSetChanged()
	}

	class CountriesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		fun onBind(
			country: String,
			selection: String?,
			countryListener: (String) -> Unit,
			position: Int
		) {
			itemView.apply {
				findViewById<TextView>(R.id.country_name).text = country
				var select = selection
				if (position == 0){
					findViewById<View>(R.id.separator_line).visibility = View.GONE
				}
				select?.let { selected ->
					findViewById<TextView>(R.id.country_name).isEnabled = country == selected
					findViewById<View>(R.id.indicator_line).isEnabled = country == selected
				}
				setOnClickListener {
					select = country
					countryListener.invoke(country)
				}
			}
		}
	}

}

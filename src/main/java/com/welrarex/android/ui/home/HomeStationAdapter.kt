/*
 * Shows stations as RecyclerView rows, each inflated from more_item with a thumbnail and the
 * station name. Callers pass the full station list to setData, which drops the listed codes, sorts
 * the rest by name and redraws every row. On each bind the row's station, the click callback and a
 * storage reference go to the view holder. The holder picks a bundled drawable or the station's
 * remote small image and loads it with Glide.
 */
package com.welrarex.android.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.pritarel.tma.base.models.station.Station
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.utils.setOnSingleClickListener

class HomeStationAdapter(var listener: (Station) -> Unit) :
    RecyclerView.Adapter<HomeStationAdapter.HomeStationViewHolder>() {

    /**
     * Starts empty, so no rows appear until setData is called; setData replaces the list rather
     * than changing it in place.
     */
    var stations: List<Station> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int): HomeStationViewHolder {
        return HomeStationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.more_item,
                    parent,
                    false
                )
        )
    }

    /**
     * A fresh storage reference is built on every bind and handed to the holder with the row's
     * station.
     */
    override fun onBindViewHolder(holder: HomeStationViewHolder, position: Int) {
        val storageRef = FirebaseStorage.getInstance().reference.child("stations/small_default.jpg")
        holder.bind(stations[position], listener, storageRef)
    }

    fun setData(objects : List<Station>) {
        // Station codes that are not shown in the home list
        val airports = arrayListOf("QWH", "QTX", "QSD", "QCN", "QPX", "QMX", "QEP", "QLA", "QPH", "QSB", "CHI")
        val updatedList: MutableList<Station> = mutableListOf()
        // Codes must match exactly, and stations that share a code are all kept.
        objects.forEach { if (!airports.contains(it.code)) { updatedList.add(it) } }
        // The sort is stable, so stations with equal names keep their input order; with no
        // diffing, every row is redrawn.
        stations = updatedList.sortedBy { it.name }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stations.size
    }

    class HomeStationViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        fun bind(station: Station, listener: (Station) -> Unit, firebaseStorage: StorageReference) {
            // Prefer a bundled thumbnail for the station, otherwise fall back to its remote image
            val drawableId = itemView.resources.getIdentifier("thumb_${station.code.lowercase()}", "drawable", itemView.context.packageName)
            // getIdentifier returns 0 when no drawable has that name; for code "ABC" it looks up
            // thumb_abc.
            val image: Any? = if (drawableId != 0) {
                ResourcesCompat.getDrawable(itemView.resources, drawableId,null)
            } else {
                station.images.SMALL
            }
            // The placeholder shows while the chosen image loads.
            GlideApp.with(itemView.context)
                .load(image)
                .fitCenter()
                .apply(RequestOptions.centerCropTransform())
                .placeholder(R.drawable.small_default)
                .into(itemView.findViewById<AppCompatImageView>(R.id.item_more_image))
            itemView.findViewById<TextView>(R.id.text_header).text = station.name
            // The callback receives the station bound to this row.
            itemView.setOnSingleClickListener { listener(station) }
        }
    }
}

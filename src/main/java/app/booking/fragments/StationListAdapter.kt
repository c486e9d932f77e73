/*
 * Shows a filtered, name-sorted list of stations in a RecyclerView, each row with a thumbnail, a
 * name and a tap handler that forwards the station to the caller's callback. updateStations
 * replaces the whole list, and onBindViewHolder then hands each station to StationViewHolder.bind.
 */
package app.booking.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.ImageLoader
import app.image.ImageRequestOptions
import app.res.DrawableRes
import app.ui.binding.IncludedRowBinding
import app.util.ViewUtils
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.pritarel.tma.base.models.station.Station

class StationListAdapter(private val clickListener: (Station) -> Unit) :
        RecyclerView.Adapter<StationListAdapter.StationViewHolder>() {

    /**
     * Starts empty, so getItemCount returns zero until updateStations is first called, and only
     * updateStations reassigns it.
     */
    private var stations: List<Station> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        val binding = IncludedRowBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return StationViewHolder(binding)
    }

    fun updateStations(objects: List<Station>) {
        // Station codes that are never shown in the list
        val invalidStations = arrayListOf("QWH", "QTX", "QSD", "QCN", "QPX", "QMX", "QEP", "QLA", "QPH", "QSB", "CHI")
        // Builds a new list instead of changing the caller's list, keeping the stations whose
        // codes are not excluded and sorting them by name.
        stations = objects.filter {
            (!invalidStations.contains(it.code))
        }.sortedWith(StationNameComparator())
        // A full refresh is used because the entire list is replaced, and without it the
        // RecyclerView would keep showing the old rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stations.size
    }

    override fun onBindViewHolder(holder: StationListAdapter.StationViewHolder, position: Int) {
        val ref = FirebaseStorage.getInstance().reference.child("stations/small_default.jpg")
        holder.bind(stations[position], clickListener, ref)
    }


    class StationViewHolder(private val binding: IncludedRowBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(station: Station, listener: (Station) -> Unit, firebaseStorage: StorageReference) {
            with(itemView) {
                // Prefer a bundled thumbnail drawable, otherwise fall back to the station's small image
                val imageID = resources.getIdentifier("thumb_${station.code.lowercase()}", "drawable", itemView.context.packageName)

                // getIdentifier returns 0 when no drawable has that name; for a code "ABC" it
                // looks up "thumb_abc".
                var imagePath: Any? = if (imageID != 0) {
                    ResourcesCompat.getDrawable(itemView.resources, imageID, null)

                } else {
                    station.images.small
                }
                ImageLoader.with(itemView.context)
                        .load(imagePath)
                        .centerCrop().apply(ImageRequestOptions.defaultOptions())
                        .placeholder(DrawableRes.imagePlaceholder)
                        .into(binding.image)
                binding.name.text = station.name
                // Rebinding on each bind makes a recycled row report the station it currently
                // shows.
                ViewUtils.setOnClickListener(binding.root) {
                    listener(station)
                }
            }
        }

    }


    class StationNameComparator: Comparator<Station>
    {
        /**
         * compareValues puts a null before any value, and Strings compare case-sensitively, so
         * "Zeta" sorts before "alpha".
         */
        override fun compare(o1: Station, o2: Station): Int = compareValues(o1.name, o2.name)
    }
}

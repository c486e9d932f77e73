/*
 * Recycler adapter that shows each string in items as an image loaded with Glide, showing a
 * gradient placeholder until each load completes.
 */
package com.welrarex.android.ui.home.promotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp

class ImagesAdapter(private val items: List<String> = ArrayList(), var screenWidth: Int) :
    RecyclerView.Adapter<ImagesAdapter.ImageViewHolder>() {

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.destination_image, parent, false)
        val params = view.findViewById<LinearLayout>(R.id.main_layout).layoutParams
        /**
         * Each item is 85% of screenWidth, e.g. 1080 gives 918. screenWidth is read only when a
         * holder is created, so later changes reach only holders created afterwards.
         */
        params.width = (screenWidth * 0.85).toInt()
        view.findViewById<LinearLayout>(R.id.main_layout).layoutParams = params
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The placeholder is shown until the image at items[position] finishes loading.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        GlideApp.with(holder.itemView.context)
            .load(items[position])
            .placeholder(R.drawable.gradient_image_bg_promotion)
            .into(holder.itemView.findViewById<ImageView>(R.id.image))
    }
}

/*
 * Supplies a view pager with one fragment per content item, and each fragment shows that item's
 * first image loaded by Glide. update replaces the contents of the held list in place and notifies
 * the pager, which then reads getCount and getItem again. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.welrarex.android.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp

class ImagesPagerAdapter(fm: FragmentManager, var data: MutableList<ContentFirestoreBase>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    class ImageFragment : Fragment() {

        var imageUrl: String = ""

        companion object {
            fun newInstance(url: String): ImageFragment {
                val f = ImageFragment()
                f.imageUrl = url
                return f
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val v = inflater.inflate(R.layout.pager_images, container, false)

            // Corners are rounded with a 16 pixel radius, and the placeholder drawable shows until
            // the image arrives.
            GlideApp.with(v.context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .placeholder(R.drawable.test1)
                .into(v.findViewById<ImageView>(R.id.image))

            return v
        }

    }


    fun update(newData: List<ContentFirestoreBase>) {
        this.data.clear()
        this.data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // Each item needs at least one image, because first() throws on an empty list.
        return ImageFragment.newInstance(data[position].images.first())
    }

    override fun getCount(): Int {
        return data.size
    }

}

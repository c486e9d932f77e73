/*
 * Pager adapter that builds one image fragment per page, from either drawable resource IDs or
 * image URLs. When resData has any entries, it decides both the page count and the page content,
 * and those pages are drawn full screen with backgroundColor. update and updateResData refill the
 * lists in place and notify the pager. Because getItemPosition returns POSITION_NONE, every page
 * is rebuilt after each notification.
 */
package com.welrarex.android.ui.home.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp

class ImagesPagerAdapter(
    fm: FragmentManager,
    var data: MutableList<String>,
    var resData: MutableList<Int> = ArrayList(),
    var square: Boolean = false,
    var backgroundColor: Int = 0
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return if (resData.isNotEmpty()) {
            ImageFragment.newInstance(resData[position], true, backgroundColor)
        } else {
            ImageFragment.newInstance(data[position])
        }
    }

    override fun getCount(): Int {
        return if (resData.isNotEmpty()) {
            resData.size
        } else {
            data.size
        }
    }

    /**
     * Without POSITION_NONE the pager would keep stale pages after notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Clears and refills the same list object given to the constructor, so the caller's list
     * changes too.
     */
    fun update(newData: List<String>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun updateResData(newData: List<Int>) {
        resData.clear()
        resData.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Single page whose fields are set by newInstance; a resId of 0 selects the URL path.
     */
    class ImageFragment : Fragment() {

        var imageUrl: String = ""
        var resId: Int = 0
        var backgroundColor: Int = 0
        var fullScreen: Boolean = false

        companion object {
            fun newInstance(url: String) = ImageFragment().apply {
                imageUrl = url
            }

            fun newInstance(
                resId: Int,
                fullScreen: Boolean,
                backgroundColor: Int
            ): ImageFragment = ImageFragment().apply {
                this.resId = resId
                this.fullScreen = fullScreen
                this.backgroundColor = backgroundColor
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(R.layout.pager_images, container, false)
            // In full screen the image matches its parent's height and is scaled to fit centred.
            if (fullScreen) {
                view.findViewById<ImageView>(R.id.image).layoutParams.height =
                    ViewGroup.LayoutParams.MATCH_PARENT
                view.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.FIT_CENTER
            }
            if (backgroundColor != 0){
                view.setBackgroundColor(ResourcesCompat.getColor(resources, backgroundColor, null))
            }
            // Resource images are centred inside the view. URLs instead get corners rounded by 16
            // pixels and a placeholder while loading.
            if (resId != 0) {
                GlideApp.with(view.context)
                    .load(resId)
                    .apply(RequestOptions.centerInsideTransform())
                    .into(view.findViewById<ImageView>(R.id.image));
            } else {
                GlideApp.with(view.context)
                    .load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                    .placeholder(R.drawable.test1)
                    .into(view.findViewById<ImageView>(R.id.image));
            }
            return view
        }
    }

}

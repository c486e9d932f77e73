/*
 * Supplies one pager page per content item, and each page shows the first image URL of its item.
 * getItem builds a fresh ImageFragment through Factory.newInstance, which puts the URL both in the
 * field and in the arguments bundle. onCreate reads it back from the arguments, and onCreateView
 * loads it into the inflated card's image view with a placeholder drawable.
 */
package app.valmelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.D_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.ImageLoader
import app.imaging.ImageRequestOptions
import app.res.DrawableRes
import app.ui.binding.CardImageBinding
import com.bumptech.glide.load.resource.bitmap.H_2
import com.pritarel.tma.base.models.content.ContentFirestoreBase

class ImagePagerAdapter(
    fm: FragmentManager,
    private val items: MutableList<ContentFirestoreBase>
) : D_2(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    class ImageFragment() : Fragment() {

        /**
         * Set through newInstance and kept in the arguments, so a page recreated by the system
         * takes it back in onCreate.
         */
        var imageUrl = ""

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // If there are no arguments or they hold no "imageUrl" string, imageUrl keeps its
            // current value, which is an empty string by default.
            arguments?.getString("imageUrl")?.let { imageUrl = it }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val binding = CardImageBinding.inflate(inflater, container, false)
            ImageLoader.with(binding.root.context).load(imageUrl)
                .apply(ImageRequestOptions.withTransformation(H_2(16)))
                .e0(DrawableRes.image_placeholder)
                .into(binding.image)

            return binding.root
        }

        companion object Factory {

            fun newInstance(imageUrl: String): ImageFragment {
                val fragment = ImageFragment()
                fragment.imageUrl = imageUrl
                fragment.arguments = Bundle().apply { putString("imageUrl", imageUrl) }
                return fragment
            }
        }
    }

    override fun getCount(): Int {
        // The count comes from the list's current size, and the list is mutable, so the pager only
        // sees a change once it re-reads the count.
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        val item = items[position]
        // first() throws when an item's images list is empty, so every item must carry at least
        // one image URL.
        val imageUrl = item.images.first()
        return ImageFragment.newInstance(imageUrl)
    }
}

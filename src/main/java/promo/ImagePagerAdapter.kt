/*
 * Pages a set of images through a fragment pager, with one ImageFragment per page. When resData
 * has entries the adapter serves drawable resource ids and ignores data; otherwise each page loads
 * a URL from data. The factory methods set fields on a new fragment before returning it, and
 * onCreateView reads those fields, so they must be set before the view is created.
 */
package promo

import app.analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.D_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.w_2
import com.bumptech.glide.load.resource.bitmap.H_2
import app.config.ImageLoader
import app.ui.binding.CardImageBinding
import image.ImageRequestOptions
import res.DrawableRes

class ImagePagerAdapter(fm: w_2, private val data: List<String>, private val resData: List<Number> = arrayListOf(), private val backgroundColor: Int = 0) :
		D_2(fm, 1) {

	override fun getCount(): Int {
		// The count follows the same list getItem reads from, so with two entries in resData and
		// five URLs in data the pager shows two pages.
		return if (resData.isNotEmpty()) resData.size else data.size
	}

	override fun getItem(position: Int): Fragment {
		return if (resData.isNotEmpty()) {
			// Resource pages are always built full height, and each Number is narrowed with toInt.
			ImageFragment.newInstanceFromResource(resData[position].toInt(), true, backgroundColor)
		} else {
			ImageFragment.newInstanceFromUrl(data[position])
		}
	}

	class ImageFragment : Fragment() {

		companion object ImageFragmentFactory {
			fun newInstanceFromResource(imageResId: Int, fullHeight: Boolean, backgroundColor: Int): ImageFragment {
				val fragment = ImageFragment()
				fragment.setImageResId(imageResId)
				fragment.setFullHeight(fullHeight)
				fragment.setBackgroundColor(backgroundColor)
				return fragment
			}
			fun newInstanceFromUrl( url: String): ImageFragment {
				val fragment = ImageFragment()
                fragment.setUrl(url)
				return fragment
			}
		}

        /**
         * Reports the fragment's simple class name as the tracked view, cut to at most 255
         * characters.
         */
        override fun M1() {
            super.M1()
            val screenLabel = ImageFragment::class.java.simpleName
            Analytics.trackView(screenLabel.take(255))
        }

		/**
		 * Zero means no resource for imageResId and no background for backgroundColor, since
		 * onCreateView tests both against zero.
		 */
		private var imageResId: Int = 0
		private var backgroundColor: Int = 0
		private var fullHeight: Boolean = false
        private var url = ""
		fun setBackgroundColor(backgroundColor: Int) {
			this.backgroundColor = backgroundColor
		}
		fun setFullHeight(fullHeight: Boolean) {
			this.fullHeight = fullHeight
		}
        fun setUrl(url: String) {
            this.url = url
        }
		fun setImageResId(imageResId: Int) {
			this.imageResId = imageResId
		}

		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
			val binding = CardImageBinding.inflate(inflater, container, false)

			if (fullHeight) {
				// Full-height pages stretch the image to the parent's height and fit it inside
				// without cropping.
				binding.image.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
				binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
			}

			if (backgroundColor != 0) {
				// backgroundColor holds a color resource id, resolved here through
				// ResourcesCompat.getColor, not a raw ARGB value.
				binding.root.setBackgroundColor(ResourcesCompat.getColor(
					this.I0(),
						backgroundColor,
					null
				))
			}
			// A nonzero resource id takes priority over url, and only the URL branch sets a
			// placeholder.
			if (imageResId != 0) {
				ImageLoader.with(binding.root.context).I(imageResId).a(ImageRequestOptions.defaultOptions()).F0(binding.image)
			} else {
				ImageLoader.with(binding.root.context).v(url)
						.a(ImageRequestOptions.withTransformation(H_2(16)))
						.e0(DrawableRes.placeholder).F0(binding.image)
			}

			return binding.root
		}
	}
}

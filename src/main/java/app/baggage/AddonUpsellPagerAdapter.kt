/*
 * Supplies ViewPager pages, one for each AddonUpsellData entry, each a card that shows the
 * add-on's image and title, the booking's route, a footer that depends on quantity, and an
 * optional price. instantiateItem inflates a CardItemBinding, fills it through bindPage and adds
 * it to the pager, and destroyItem removes it again. Prices are matched to groups by index, so a
 * non-empty groupsPrices must be at least as long as groups. Tapping a card's upsell button passes
 * the booking card and that add-on to selectListener, if one is set.
 */
package app.baggage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.R
import app.config.ImageLoader
import app.ui.binding.CardItemBinding
import app.util.currencySymbol
import app.util.setClickListener
import com.pritarel.tma.base.models.booking.BookingCard
import java.util.Currency

class AddonUpsellPagerAdapter(
        private val mViewPager: ViewPager,
        private val inflater: LayoutInflater,
        private var groups: List<AddonUpsellData>,
        private var bookingCard: BookingCard,
        private var selectListener: AddonSelectListener? = null,
        private val currency: String = "USD",
        private var groupsPrices: List<String> = listOf()
): ViewPager.OnPageChangeListener, PagerAdapter(), View.OnClickListener {
    /**
     * The symbol is worked out once from the currency code, and Currency.getInstance throws
     * IllegalArgumentException for an unknown code, so such a code makes construction fail.
     */
    private var currencySymbol = Currency.getInstance(currency).currencySymbol()

    private fun bindPage(position: Int, binding: CardItemBinding?) {
        binding?.apply {
            val item = groups[position]
            // An empty price list means no card shows a price; otherwise the price is taken at the
            // same index as the add-on.
            val itemPrice = if (groupsPrices.isNotEmpty()) groupsPrices[position] else null
            // Icon and Title
            ImageLoader
                    .with(root.context)
                    .load(item.image)
                    .into(iconImage)
            // The add-on title goes into priceText, while the price itself goes into detailText
            // further down.
            priceText.text = item.title

            // Routing
            statusText.text = "${bookingCard.journey.segments.firstOrNull()?.origin}-${bookingCard.journey.segments.lastOrNull()?.destination}"

            // Description
            titleText.visibility = View.GONE

            // Footer
            footerText.text = when (item.code) {
                "check_in_baggage",
                "carry_on_baggage" -> if (item.quantity > 1) {
                    // Baggage codes get plural text that includes the count when quantity is over
                    // 1 (quantity 3 puts "3" into the string), singular text when it is exactly 1,
                    // and the generic text when it is 0 or less.
                    root.context.getString(R.string.acquire_extra_accessory, item.quantity.toString())
                } else if (item.quantity == 1) {
                    root.context.getString(R.string.acquire_extra_single_accessory)
                } else {
                    root.context.getString(R.string.acquire_extra_accessory_variable)
                }
                "seats" -> ""
                else -> root.context.getString(R.string.acquire_extra_accessory_variable)
            }

            // Price
            if (itemPrice != null) {
                // A blank price hides both views but keeps their space (INVISIBLE), while a
                // missing price list collapses them (GONE).
                detailText.visibility = if (itemPrice.isNotBlank()) View.VISIBLE else View.INVISIBLE
                subtitleText.visibility = if (itemPrice.isNotBlank()) View.VISIBLE else View.INVISIBLE
                // The placeholder receives the symbol, the price and the code, for example "$",
                // "25" and "USD".
                detailText.text = root.context.getString(R.string.per_price_placeholder,
                        currencySymbol,
                        itemPrice,
                        currency)
            } else {
                detailText.visibility = View.GONE
                subtitleText.visibility = View.GONE
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun getCount(): Int {
        return groups.size
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes 0.45 of the pager's width, so about two cards are visible side by side.
        return 0.45f
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The pager is passed only for layout params, with attachToRoot false, because the view is
        // added explicitly below.
        val binding = CardItemBinding.inflate(inflater, mViewPager, false)
        binding.root.tag = position
        bindPage(position, binding)

        binding.buttonUpsell.setClickListener {
            // The listener is read when the click happens, so taps do nothing while selectListener
            // is null.
            selectListener?.onSelected(bookingCard, groups[position])
        }

        mViewPager.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the root view itself as the page key, so an identity check is
        // enough.
        return view === `object`
    }

    override fun onClick(view: View) {
        Toast.makeText(view.context, "Coming soon!", Toast.LENGTH_SHORT).show()
    }
}

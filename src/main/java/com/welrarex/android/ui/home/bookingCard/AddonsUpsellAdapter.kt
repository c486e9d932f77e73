/*
 * Shows add-on upsell offers as a horizontally paged row of cards, one per AddonUpsellData entry,
 * each tied to the current booking card. instantiateItem inflates a card, tags it with its
 * position and fills it through refreshCard, which reads the shared groups, groupsPrices,
 * bookingCard and currency state. newCard swaps in a new booking card with its groups and prices,
 * refreshes the cards already in the pager in place, then tells the pager the data changed. Taps
 * on a card's button go to the optional listener.
 */
package com.welrarex.android.ui.home.bookingCard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pritarel.tma.base.models.booking.BookingCard
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.utils.shortSymbol
import java.util.Currency

class AddonsUpsellAdapter(
        private val mViewPager: ViewPager,
        private val inflater: LayoutInflater,
        private var groups: List<AddonUpsellData>,
        private var bookingCard: BookingCard,
        private var listener: OnUpsellClickedListener? = null,
        private val currency: String = "USD",
        private var groupsPrices: List<String> = listOf()
) : PagerAdapter(), View.OnClickListener, ViewPager.OnPageChangeListener {

    interface OnUpsellClickedListener {
        fun onUpsellClicked(bookingCard:BookingCard, groupData: AddonUpsellData)
    }

    /**
     * Resolved once at construction; Currency.getInstance throws IllegalArgumentException if
     * currency is not a valid ISO 4217 code.
     */
    private var shortCurrencySymbol: String = Currency.getInstance(currency).shortSymbol()

    /**
     * Each page takes 45% of the pager width, so about two cards show at once.
     */
    override fun getPageWidth(position: Int): Float {
        return 0.45f
    }

    override fun onPageSelected(position: Int) {
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = inflater.inflate(R.layout.addon_upsell_card_item, mViewPager, false)!!
        // The position tag lets newCard find which entry each card in the pager shows.
        view.tag = position
        refreshCard(position, view)

        // groups and bookingCard are read when the button is tapped, so a card refreshed by
        // newCard reports the new data.
        view.findViewById<AppCompatButton>(R.id.button_upsell).setOnSingleClickListener {
            listener?.onUpsellClicked(bookingCard, groups[position])
        }
        mViewPager.addView(view)
        return view
    }

    private fun refreshCard(position: Int, layout: View?) {
        if (layout == null) {
            return
        }

        val addonUpsellData = groups[position]
        // An empty price list hides the price; otherwise it must have an entry for every position,
        // matched by index with groups.
        val price = if (groupsPrices.isNotEmpty()) groupsPrices[position] else null

        GlideApp.with(layout.context)
                .load(addonUpsellData.image)
                .into(layout.findViewById(R.id.upsell_image))

        layout.findViewById<TextView>(R.id.upsell_group_title).text = addonUpsellData.title

        layout.findViewById<TextView>(R.id.upsell_route).apply {
            // The route spans the whole journey, from the origin of the first segment to the
            // destination of the last; with one segment both codes come from it.
            val departureCode = bookingCard.journey.segments.firstOrNull()
            val arrivalCode = bookingCard.journey.segments.lastOrNull()

            text = "${departureCode?.origin}-${arrivalCode?.destination}"
        }

        layout.findViewById<TextView>(R.id.domesticDescriptionText).apply {
            visibility = View.GONE
        }

        layout.findViewById<TextView>(R.id.upsell_selection).apply {
            // Example: a carry_on_baggage entry with quantity 2 shows x_bags filled with "2",
            // quantity 1 shows one_bag and 0 shows no_bag; seats show nothing and any other code
            // shows no_bag.
            text = when (addonUpsellData.code) {
                "seats" -> ""
                "check_in_baggage", "carry_on_baggage" -> if (addonUpsellData.quantity > 1) layout.context.getString(R.string.x_bags, addonUpsellData.quantity.toString()) else if(addonUpsellData.quantity == 1) layout.context.getString(R.string.one_bag) else layout.context.getString(R.string.no_bag)
                else -> layout.context.getString(R.string.no_bag)
            }
        }

        if (price != null) {
            // A blank price hides the price and its "from" label with INVISIBLE, keeping their
            // space, while an empty price list removes them with GONE.
            layout.findViewById<TextView>(R.id.upsell_price).visibility = if (price.isBlank()) View.INVISIBLE else View.VISIBLE
            layout.findViewById<TextView>(R.id.upsell_from).visibility = if (price.isBlank()) View.INVISIBLE else View.VISIBLE

            layout.findViewById<TextView>(R.id.upsell_price).text = layout.context.getString(R.string.price_with_currency, shortCurrencySymbol, price, currency)
        } else {
            layout.findViewById<TextView>(R.id.upsell_price).visibility = View.GONE
            layout.findViewById<TextView>(R.id.upsell_from).visibility = View.GONE
        }
    }


    override fun getCount(): Int {
        return groups.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Each page's key object is its own view, which isViewFromObject compares against.
        container.removeView(view as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onClick(view: View) {
        Toast.makeText(view.context, "Coming soon!", Toast.LENGTH_SHORT).show()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    fun newCard(bookingCard: BookingCard, groups: List<AddonUpsellData>, groupsPrices: List<String>) {
        this.bookingCard = bookingCard
        this.groups = groups
        this.groupsPrices = groupsPrices

        // Only children carrying an Int position tag are refreshed, and those whose position is
        // past the end of the new groups list are left as they are.
        for (i in 0 until mViewPager.childCount) {
            val child = mViewPager.getChildAt(i)
            val position = child.tag as? Int ?: continue
            if (position < groups.size) refreshCard(position, child)
        }



        // Pages already built are kept and refreshed above, because getItemPosition is not
        // overridden and keeps its default.
        this.notifyDataSetChanged()
    }
}

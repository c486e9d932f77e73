/*
 * Builds one cart row per passenger for a single journey, with the passenger's name, icon and
 * total, plus a nested list of fare, promo, included-item, add-on and fee lines. Each bind takes
 * the first price breakdown that matches the passenger's type and looks up the add-ons in the ssrs
 * map by passenger number, or by adapter position when the number is null. It asks the
 * CartViewModel about domestic status, localized texts, SSR names and cart fees. Every bind clears
 * the nested LinearLayout and rebuilds it in a fixed order: main add-on, fare, promos and
 * discounted fare, included items, other add-ons, then the TJX1 fee. updateItems is the only way
 * to swap the passenger list after construction.
 */
package com.welrarex.android.ui.booking.cart

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.flight.TaxesAndService
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.model.FareProducts
import com.welrarex.android.utils.nameOrType
import com.welrarex.android.utils.boldItalic
import com.welrarex.android.utils.WelrarexCartAddonItem
import com.welrarex.android.utils.roundDecimal

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale

/**
 * Adapter whose rows are all the same list_item_cart_passenger layout. The ssrs map, journey and
 * breakdown are fixed at construction. Only the passenger list can be replaced, and currency is
 * public and can be reassigned, though changing it redraws nothing until the rows are bound again.
 */
class CartPassengerAdapter(
    private val context: Context,
    private var passengers: List<Passenger> = ArrayList(),
    private val ssrs: Map<Int, ArrayList<WelrarexCartAddonItem>> = emptyMap(),
    var currency: String,
    private val cartViewModel: CartViewModel,
    private val journey: Journey,
    private val journeyBreakDown: Price?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * SSR codes whose rows take a fixed string resource as their name instead of the SSR name. Any
     * code outside this list keeps the name chosen by the domestic/non-domestic branches.
     */
    val infantFees = listOf("A1", "A1AB", "B1", "B1CO", "QQ", "XC", "P5")

    /**
     * Holds no cached views, so every bind finds each child with findViewById.
     */
    class CartPaxViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inflates with attachToRoot false so the RecyclerView can attach the row itself while the row
     * still gets layout params from the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.list_item_cart_passenger, parent, false)
        return CartPaxViewHolder(view)
    }

    /**
     * One row per passenger, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return passengers.size
    }

    /**
     * Runs again each time a holder is recycled, so every view it touches must be set or cleared
     * here. The icon at the end is the one exception and is left as it is for unknown passenger
     * types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Breakdowns are matched by paxType, not passenger number, so two adults get the same fare
        // and fee figures. The value is null when there is no journey breakdown or no entry of
        // that type, and every later use then falls back to zero.
        val breakdown =
            journeyBreakDown?.paxBreakDown?.firstOrNull { it.paxType == passengers[position].paxType }

        // Computed once per bind and reused by the included-item lookup, the exclusion text and
        // every domestic naming branch below.
        val isDomesticFlight = cartViewModel.isDomesticFlight(journey)
        // First TJX1 entry of this passenger type's taxes; when present it adds the last row of
        // the nested list.
        val cbx = getPaxBreakdownFee(breakdown?.taxesAndServices, "TJX1")
        getPaxBreakdownFee(breakdown?.taxesAndServices, "PSF1")
        // Finds the first cart-level fee with one of three codes, then picks the reference that
        // matches this journey and passenger number, with a null number searched as 0.
        val vClubFee = getVclubFees()
        var vClubFeePerPax: SSRReference? = null
        if (vClubFee != null) {
            vClubFeePerPax =
                getPaxVclubFees(vClubFee, journey.reference, passengers[position].passengerNumber ?: 0)
        }
        // vClub fee price for this passenger
        val paxServicesPrice = vClubFeePerPax?.price?.basePrice?.multiply(
            BigDecimal.valueOf(
                vClubFeePerPax.quantity.toLong()
            )
        ) ?: BigDecimal.ZERO
        // Gives nameOrType the position only when the passenger has no number, in the same spirit
        // as the position fallback used for the ssrs lookups.
        holder.itemView.findViewById<TextView>(R.id.list_item_cart_passenger_text).text =
            passengers[position].nameOrType(
                context, passengers,
                if (passengers[position].passengerNumber == null) position else null
            )

        // price is the total price of each SSR plus the fees for the passenger
        val passengerPrice =
            (ssrs[passengers[position].passengerNumber ?: position]?.sumOf { it.price }
                ?: BigDecimal.ZERO)
                .add(breakdown?.fees ?: BigDecimal.ZERO)
                .roundDecimal(currency)

        // Example: SSR prices 10.00 and 5.50 plus breakdown fees 3.00 give 18.50. compareTo is
        // used so that 0.00 also shows the free label, where BigDecimal equals would miss it
        // because of scale.
        holder.itemView.findViewById<TextView>(R.id.list_item_cart_passenger_price).text =
            if (passengerPrice.compareTo(BigDecimal.ZERO) == 0) {
                currency.currencySymbolFromCode()
                    .plus(" ")
                    .plus(context.getString(R.string.free_price))
            } else {
                currency.currencySymbolFromCode()
                    .plus(" ")
                    .plus(passengerPrice.displayPrice())
            }

        // Only the first fare of the first product decides the booking class, and a null class is
        // still passed to findBookingClass.
        val bookingClass = journey.products.firstOrNull()?.fares?.firstOrNull()?.bookingClass
        val segmentInfo = cartViewModel.contentRepository.findBookingClass(bookingClass)
        // Domestic journeys read the booking class's domesticFares list and others read fares;
        // when no booking class is found the value is null and no included rows are drawn.
        val ssrIncluded =
            if (isDomesticFlight) segmentInfo?.domesticFares else segmentInfo?.fares

        // Rows from an earlier bind of this holder are removed, so a rebound row does not repeat them.
        holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list).removeAllViews()

        // The row is inflated before the null check, so when there is no main SSR it is simply
        // dropped and never added.
        val ssrItemLayout = LayoutInflater.from(context)
            .inflate(
                R.layout.list_item_cart_addon,
                holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list),
                false
            )

        // The first add-on in the passenger's list gets its own row here; drop(1) further down
        // keeps it from showing twice.
        val mainSSR = ssrs[passengers[position].passengerNumber ?: position]?.firstOrNull()

        if (mainSSR != null) {
            ssrItemLayout.findViewById<TextView>(R.id.addon_name).text = mainSSR.name

            // This price comes from the breakdown, not from mainSSR.price: fare + fees + discount.
            // For example 100 + 20 + (-15) gives 105. A null fare makes the whole sum null, which
            // then shows 0, while null fees or discount count as zero.
            val price = breakdown
                ?.let { breakdown ->
                    breakdown.fare?.add(
                        breakdown.fees ?: BigDecimal.ZERO
                    )?.add(breakdown.discount ?: BigDecimal.ZERO)
                }
                ?: BigDecimal.ZERO
            ssrItemLayout.findViewById<TextView>(R.id.addon_price).text =
                currency.currencySymbolFromCode()
                    .plus(" ")
                    .plus(
                        price.roundDecimal(currency)
                            .displayPrice()
                    )

            holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list)
                .addView(ssrItemLayout)
        }

        // Fare row
        val ssrItemFareLayout = LayoutInflater.from(context)
            .inflate(
                R.layout.list_item_cart_addon,
                holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list),
                false
            )

        // The fare row is always added, even when there is no breakdown, in which case it shows
        // the free label.
        ssrItemFareLayout.findViewById<TextView>(R.id.addon_name).text =
            context.getString(R.string.cart_passenger_fare)

        // Fare plus fees; a null fare gives zero, and a null fees value counts as zero.
        val fare = breakdown?.fare?.add(breakdown.fees ?: BigDecimal.ZERO) ?: BigDecimal.ZERO
        // Only a strictly positive fare shows an amount, so zero or a negative value shows the
        // free label.
        ssrItemFareLayout.findViewById<TextView>(R.id.addon_price).text =
            if (fare.compareTo(BigDecimal.ZERO) > 0) {
                currency.currencySymbolFromCode()
                    .plus(" ")
                    .plus(fare.roundDecimal(currency).displayPrice())
            } else currency.currencySymbolFromCode()
                .plus(" ")
                .plus(context.getString(R.string.free_price))

        holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list)
            .addView(ssrItemFareLayout)

        // Add promo code row
        val promoDiscounts = getPromoDiscounts(breakdown?.taxesAndServices)
        // If contains promo discounts, show each promo and the discounted fare
        if (promoDiscounts.isNotEmpty()) {

            // One green row per negative tax entry, named after its code through the
            // promo_discount format string.
            promoDiscounts.forEach { taxService ->
                val ssrItemLayout = LayoutInflater.from(context)
                    .inflate(
                        R.layout.list_item_cart_addon,
                        holder.itemView.findViewById(R.id.list_item_cart_passenger_addons_list),
                        false
                    )

                ssrItemLayout.findViewById<TextView>(R.id.addon_name)
                    .setTextColor(ContextCompat.getColor(context, R.color.notification_success))
                ssrItemLayout.findViewById<TextView>(R.id.addon_price)
                    .setTextColor(ContextCompat.getColor(context, R.color.notification_success))
                ssrItemLayout.findViewById<TextView>(R.id.addon_name).text =
                    context.getString(R.string.promo_discount, taxService.code)
                // The amount is negated and a minus sign is put before the symbol. An entry of -15
                // shows as "-", then the symbol, then 15 after rounding.
                ssrItemLayout.findViewById<TextView>(R.id.addon_price).text =
                    "-".plus("${currency.currencySymbolFromCode()} ")
                        .plus(
                            taxService.amount.multiply(BigDecimal.valueOf(-1)).roundDecimal(currency)
                                ?.displayPrice()
                        )

                holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list)
                    .addView(ssrItemLayout)
            }

            // Shown only when at least one promo row exists. It adds the breakdown discount to the
            // fare computed above, so fare 120 with discount -15 shows 105.
            val ssrItemDiscountedFareLayout = LayoutInflater.from(context)
                .inflate(
                    R.layout.list_item_cart_addon,
                    holder.itemView.findViewById(R.id.list_item_cart_passenger_addons_list),
                    false
                )

            ssrItemDiscountedFareLayout.findViewById<TextView>(R.id.addon_name).text =
                context.getString(R.string.dicounted_fare)
            ssrItemDiscountedFareLayout.findViewById<TextView>(R.id.addon_price).text =
                "${currency.currencySymbolFromCode()} ".plus(
                    fare.add(breakdown?.discount ?: BigDecimal.valueOf(0)).roundDecimal(currency)
                        ?.displayPrice()
                )

            holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list)
                .addView(ssrItemDiscountedFareLayout)
        }


        // Overwrites group on the included-fare items based on their fallbackName; other names
        // keep their group. This must run before the group tests below, both in the basic-fare
        // skip and in the hiding test for selected add-ons. It writes into the objects that
        // findBookingClass returned.
        ssrIncluded?.forEach {
            when (it.fallbackName) {
                "1 carry-on" -> it.group = "carry_on_baggage"
                "1 personal item" -> it.group = "bag"
                "2 carry-ons 20kg" -> it.group = "carry_on_baggage"
                "2 carry-ons 10kg" -> it.group = "bag"
                "2 carry-ons" -> it.group = "carry_on_baggage"
            }
        }

        // Stays empty for non-domestic journeys and for booking classes outside the three pairs,
        // and then an empty string is appended after the line breaks.
        var exclude: String? = ""
        if (isDomesticFlight) {
            if (bookingClass == FareProducts.BASIC.key || bookingClass == FareProducts.VCLUB_BASIC.key) {
                exclude = cartViewModel.getLocalizedString("ssr_domestic_description_OBJT")
            } else if (bookingClass == FareProducts.CLASSIC.key || bookingClass == FareProducts.VCLUB_CLASSIC.key) {
                exclude = cartViewModel.getLocalizedString("ssr_domestic_description_CRB1")
            } else if (bookingClass == FareProducts.PLUS.key || bookingClass == FareProducts.VCLUB_PLUS.key) {
                exclude = cartViewModel.getLocalizedString("ssr_domestic_description_CRRB")
            }
        }

        // Infants never get included-item rows.
        if (passengers[position].paxType != TmaPaxType.INF.name) {
            ssrIncluded?.filter { it.included }?.forEach ssIncOuter@{ info ->
                // On domestic basic fares, skip included bag and carry-on items when the passenger has CRB1 or CRP1
                if (isDomesticFlight && (bookingClass == FareProducts.BASIC.key || bookingClass == FareProducts.VCLUB_BASIC.key)) {
                    val paxList = ssrs[passengers[position].passengerNumber ?: position]

                    // Skips an included bag or carry-on only on domestic basic fares, and only
                    // when the passenger has bought CRB1 or CRP1.
                    if (paxList?.any { it.code == "CRB1" || it.code == "CRP1" } == true &&
                        (info.group == "bag" || info.group == "carry_on_baggage")
                    ) {
                        return@ssIncOuter
                    }
                }

                val ssrItemLayout =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.list_item_cart_addon,
                            holder.itemView.findViewById(R.id.list_item_cart_passenger_addons_list),
                            false
                        )

                // Built as HTML: the name goes through boldItalic and the exclusion text is joined
                // with <br><br>, so it is parsed by Html.fromHtml instead of being shown as plain
                // text.
                var text = info.name.boldItalic()
                if (isDomesticFlight && (info.group == "bag" || info.group == "carry_on_baggage") &&
                    info.code != "FARE_10_DOMESTIC"
                ) {
                    text += "<br><br>$exclude"
                }

                // The included-fare format string wraps the HTML text before parsing, so any
                // markup in that resource is parsed too.
                ssrItemLayout.findViewById<TextView>(R.id.addon_name).text =
                    Html.fromHtml(
                        context.getString(
                            R.string.cart_passenger_included_fare,
                            text
                        )
                    )
                // Included items always show the free label whatever they cost.
                ssrItemLayout.findViewById<TextView>(R.id.addon_price).text =
                    currency.currencySymbolFromCode()
                        .plus(" ")
                        .plus(context.getString(R.string.free_price))

                holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list)
                    .addView(ssrItemLayout)
            }
        }


        // Skip the first SSR, already shown above; the list is left as it is for the next bind
        val otherSsrs = ssrs[passengers[position].passengerNumber ?: position]?.drop(1)
        // True only on domestic journeys when XS25 is among the passenger's add-ons after the
        // first; it changes the BGBN label below.
        val isDomesticXS25 =
            otherSsrs?.firstOrNull { it.code == "XS25" } != null &&
                    isDomesticFlight

        // ININ add-ons never get a row of their own here.
        otherSsrs?.filter { it.code != "ININ" }
            ?.forEach { it ->
                // If the SSR is included on the fare and the selected ssr belongs to any included group,
                // do not display
                if (!(it.included && ssrIncluded?.any { fareInfo -> fareInfo.included && fareInfo.group == it.group } == true)) {
                    val ssrItemLayout = LayoutInflater.from(context)
                        .inflate(
                            R.layout.list_item_cart_addon,
                            holder.itemView.findViewById(R.id.list_item_cart_passenger_addons_list),
                            false
                        )

                    // Domestic add-ons take their names from localized ssr_domestic_name_ keys;
                    // non-domestic ones use nameForSSR.
                    if (isDomesticFlight) {
                        if (it.code == "CRB1" || it.code == "CRP1") {
                            val exclude =
                                "\n" + cartViewModel.getLocalizedString("ssr_domestic_description_CRB1")
                            // The localized name plus the CRB1 description is split on newlines.
                            // Example: "Name\n-Line\nDesc" gives ["Name","-Line","Desc"]; the
                            // first character of the second piece is dropped and the rest is
                            // wrapped under the name after a blank line.
                            val text = cartViewModel.getLocalizedString("ssr_domestic_name_" + it.code).plus(exclude).split("\n")

                            val description = if(text.size > 2) {
                                val one = text[1].substring(1)
                                val two = text[2]
                                val mixed = context.getString(
                                    R.string.cart_passenger_included_fare,
                                    "$one\n$two"
                                )
                                text[0].plus("\n\n").plus(mixed)
                            } else if( text.size > 1) {
                                val one = text[1].substring(1)
                                val mixed =
                                    context.getString(R.string.cart_passenger_included_fare, one)
                                text[0].plus("\n\n").plus(mixed)
                            } else {
                                text[0]
                            }

                            ssrItemLayout.findViewById<TextView>(R.id.addon_name).text =
                                context.getString(
                                    R.string.cart_passenger_included_fare,
                                    description
                                )
                        } else if (it.group == "check_in_baggage") {
                            // Check-in bags use their localized name in one of three ways: joined
                            // with the lower-cased XS25 name for BGBN when XS25 is present,
                            // prefixed for BGBN or BGPN, or left plain.
                            val name = cartViewModel.getLocalizedString("ssr_domestic_name_" + it.code)
                            ssrItemLayout.findViewById<TextView>(R.id.addon_name).text =
                                if (it.code == "BGBN" && isDomesticXS25) {
                                    // If BGBN and contains XS25 as well
                                    val appended =
                                        cartViewModel.getLocalizedString("ssr_name_XS25").lowercase(Locale.getDefault())
                                    context.getString(
                                        R.string.cart_passenger_included_fare,
                                        "$name + $appended"
                                    )
                                } else if (it.code == "BGBN" || it.code == "BGPN") {
                                    // If BGBN without XS25 or BGPN
                                    // prefix the first character of the SSR name
                                    val checkIn = it.name.first()
                                    context.getString(
                                        R.string.cart_passenger_included_fare,
                                        "$checkIn $name"
                                    )
                                } else {
                                    context.getString(R.string.cart_passenger_included_fare, name)
                                }
                        } else if (it.code == "XS25") {
                            // On domestic journeys XS25 gets no row of its own; its name appears
                            // only inside the BGBN label when both are present.
                            return@forEach
                        } else {
                            ssrItemLayout.findViewById<TextView>(R.id.addon_name).text =
                                context.getString(
                                    R.string.cart_passenger_included_fare,
                                    cartViewModel.nameForSSR(it.name)
                                )
                        }
                    } else {
                        ssrItemLayout.findViewById<TextView>(R.id.addon_name).text =
                            cartViewModel.nameForSSR(it.name)
                    }

                    // Runs after the naming branches above, so these codes always end up with the
                    // fixed resource text.
                    if (infantFees.contains(it.code)) {
                        val text = when (it.code) {
                            "A1" -> context.getString(R.string.shopping_cart_fee_baggage_inspection)
                            "A1AB" -> context.getString(R.string.shopping_cart_fee_baggage_inspection)
                            "B1" -> context.getString(R.string.shopping_cart_fee_costa_rica_departure)
                            "B1CO" -> context.getString(R.string.shopping_cart_fee_costa_rica_departure)
                            "QQ" -> context.getString(R.string.shopping_cart_fee_airoport_security)
                            "XC" -> context.getString(R.string.shopping_cart_fee_guatemalan_tourism_institute)
                            "P5" -> context.getString(R.string.shopping_cart_fee_p5)
                            else -> it.code
                        }
                        ssrItemLayout.findViewById<TextView>(R.id.addon_name).text = text
                    }

                    // Included add-ons always show free. CRB1 on domestic journeys and CRP1 on any
                    // journey show the free label above their actual price, separated by a blank
                    // line. Other add-ons show free only at exactly zero.
                    ssrItemLayout.findViewById<TextView>(R.id.addon_price).text =
                        if (it.included) {
                            currency.currencySymbolFromCode()
                                .plus(" ")
                                .plus(context.getString(R.string.free_price))
                        } else {
                            if ((isDomesticFlight && it.code == "CRB1") || it.code == "CRP1") {
                                currency.currencySymbolFromCode()
                                    .plus(" ")
                                    .plus(context.getString(R.string.free_price))
                                    .plus("\n\n")
                                    .plus(
                                        currency.currencySymbolFromCode()
                                            .plus(" ")
                                            .plus(
                                                it.price.roundDecimal(currency).displayPrice()
                                            )
                                    )
                            } else if (it.price.compareTo(BigDecimal.ZERO) == 0) {
                                currency.currencySymbolFromCode()
                                    .plus(" ")
                                    .plus(context.getString(R.string.free_price))
                            } else {

                                currency.currencySymbolFromCode()
                                    .plus(" ")
                                    .plus(it.price.roundDecimal(currency).displayPrice())
                            }
                        }

                    holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list)
                        .addView(ssrItemLayout)
                }
            }

        // Add cbx fee
        if (cbx != null) {
            // Drawn last, after every add-on row, and only when a TJX1 entry was found.
            val cbxLayout = LayoutInflater.from(context)
                .inflate(
                    R.layout.list_item_cart_addon,
                    holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list),
                    false
                )

            cbxLayout.findViewById<TextView>(R.id.addon_name).text =
                context.getString(R.string.cart_cbx_fee)
            // The amount is multiplied by count, so 2.50 with count 3 gives 7.50. A zero or
            // negative result shows the free label.
            val priceCbx = cbx.amount.multiply(BigDecimal.valueOf(cbx.count.toLong()))
            cbxLayout.findViewById<TextView>(R.id.addon_price).text =
                if (priceCbx.compareTo(BigDecimal.ZERO) > 0) {
                    currency.currencySymbolFromCode()
                        .plus(" ")
                        .plus(priceCbx.roundDecimal(currency).displayPrice())
                } else currency.currencySymbolFromCode()
                    .plus(" ")
                    .plus(context.getString(R.string.free_price))

            holder.itemView.findViewById<LinearLayout>(R.id.list_item_cart_passenger_addons_list)
                .addView(cbxLayout)
        }

        // Images
        val paxType = passengers[position].paxType

        // Unknown passenger types set no image, so a recycled holder keeps the icon from its
        // previous bind.
        if (paxType == TmaPaxType.ADT.name) {
            holder.itemView.findViewById<ImageView>(R.id.list_item_cart_passenger_img)
                .setImageResource(R.drawable.ic_adult)
        } else if (paxType == TmaPaxType.CHD.name) {
            holder.itemView.findViewById<ImageView>(R.id.list_item_cart_passenger_img)
                .setImageResource(R.drawable.ic_kid)
        } else if (paxType == TmaPaxType.INF.name) {
            holder.itemView.findViewById<ImageView>(R.id.list_item_cart_passenger_img)
                .setImageResource(R.drawable.ic_infant)
        }
    }

    /**
     * Strictly negative amounts only, so zero entries are not promos. A null list gives an empty
     * list, which hides the promo and discounted-fare rows.
     */
    private fun getPromoDiscounts(taxesList: List<TaxesAndService>?): List<TaxesAndService> {
        return taxesList?.filter { it.amount < BigDecimal.ZERO } ?: ArrayList()
    }

    /**
     * Returns the first entry with the exact code, or null for a null list or no match.
     */
    private fun getPaxBreakdownFee(taxesList: List<TaxesAndService>?, code: String): TaxesAndService? {
        return taxesList?.firstOrNull { it.code == code }
    }

    /**
     * Searches the cart's fees, not the journey breakdown, and returns only the first of the three
     * codes found.
     */
    private fun getVclubFees(): FeeObject? {
        return cartViewModel.cart.fees
            .firstOrNull { it.code == "VCSN" || it.code == "VCGR" || it.code == "VCUP" }
    }

    /**
     * Both the journey reference and the passenger number must match; the first such reference
     * wins.
     */
    private fun getPaxVclubFees(
        feeObject: FeeObject,
        reference: String,
        passengerNumber: Int
    ): SSRReference? {
        return feeObject.references
            .firstOrNull { it.journeyReference == reference && it.passengerNumber == passengerNumber }
    }

    /**
     * Replaces only the passenger list. The ssrs map, breakdown and journey stay as given at
     * construction, and every row is rebound.
     */
    fun updateItems(paxs: List<Passenger>) {
        passengers = paxs
        notifyDataSetChanged()
    }
}

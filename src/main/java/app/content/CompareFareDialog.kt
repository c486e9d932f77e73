/*
 * Shows a dialog that compares the fare tiers of the outbound journey: one tab per tier (BASIC,
 * CLASSIC, PLUS), a price row for each tier, and a RecyclerView that lists the fares of the chosen
 * class. onViewCreated reads the booking classes, surcharges and products from the activity-scoped
 * FlightSearchViewModel. It turns each product into a per-passenger price string and a tier name,
 * then binds them through bindPrices. The binding.selected flag, set by updateConfirmState,
 * decides everywhere whether the VCLUB_* variant or the plain variant of a tier is shown, picked
 * and passed to BookingClassAdapter. A tab click refreshes the details card, swaps the adapter's
 * class, stores the matching BookingClass2 ordinal in selectedJourneyIndex and reports that
 * product to the listener.
 */
package app.content

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountViewModel
import app.analytics.Analytics
import app.booking.BookingClass2
import app.booking.BookingViewModel
import app.booking.PriceViewModel
import app.config.ImageLoader
import app.hilt.BaseDialogFragment
import app.res.ColorRes
import app.res.R
import app.settings.SettingsViewModel
import app.ui.binding.FareSelectionBinding
import app.ui.binding.ImageTextBinding2
import app.util.anyJourneyHasF9Segment
import app.util.currencySymbol
import app.util.isRestrictedMember
import app.util.normalizeAmount
import app.util.openFlowWithMainMenu
import app.util.scaleByDensity
import app.util.setHtmlText
import app.util.toHtmlFormatted
import app.util.toSpanned
import com.google.firebase.storage.FirebaseStorage
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency

class CompareFareDialog : BaseDialogFragment() {
    /**
     * Inflated in onCreateView; every other method reads it, so none of them may run before the
     * view exists. Its selected flag is the shared switch between the plain and VCLUB_* variants.
     */
    lateinit var binding: FareSelectionBinding
    /**
     * Called only from the three tab click handlers, after selectedJourneyIndex has been updated.
     * When it is null the callback is skipped.
     */
    var listener: CompareFareListener? = null
    /**
     * A sorted copy of the view model's classes, filled in onViewCreated. The show*Details methods
     * look classes up here by code and throw NoSuchElementException when the code is absent.
     */
    private var bookingClasses = listOf<BookingClass>()
    /**
     * Current price of each tier as display text: a currency symbol, a space, then the amount.
     * These, the original prices and the names below are all assigned together in onViewCreated
     * and read only by bindPrices, which would throw UninitializedPropertyAccessException if it
     * ran first.
     */
    private lateinit var basicPrice: String;
    private lateinit var classicPrice: String;
    private lateinit var plusPrice: String;
    private lateinit var basicVPrice: String;
    private lateinit var classicVPrice: String;
    private lateinit var plusVPrice: String;
    /**
     * Prices with the promo discount added back. bindPrices shows each one only when its text
     * differs from the matching current price.
     */
    private lateinit var originalBasicPrice: String;
    private lateinit var originalBasicVPrice: String;
    private lateinit var originalClassicPrice: String;
    private lateinit var originalClassicVPrice: String;
    private lateinit var originalPlusPrice: String;
    private lateinit var originalPlusVPrice: String;
    /**
     * Tier names from the booking class lookup, or "N/A" when no class was found for that product.
     */
    private lateinit var basicName: String;
    private lateinit var basicVName: String;
    private lateinit var classicName: String;
    private lateinit var classicVName: String;
    private lateinit var plusName: String;
    private lateinit var plusVName: String;
    private lateinit var bookingClassAdapter: BookingClassAdapter
    /**
     * The negation of isMexicoFlight for the search form. It picks which name field is shown, lets
     * showBasicDetails reveal the info group, and is passed to the adapter as showFares.
     */
    private var isDomestic: Boolean = false
    /**
     * Taken from anyJourneyHasF9Segment on the cart request. It is passed to the adapter as
     * showCodeShareFares, which takes priority over the other two fare lists.
     */
    private var isVClubUser: Boolean = false
    /**
     * Taken from isUsRoute for the settings' origin and destination countries. It is passed as
     * showBenefits, which swaps some fare descriptions for a translated one.
     */
    private var hasDiscount: Boolean = false
    private val compareViewModel: FlightSearchViewModel by activityViewModels()
    val mainViewModel: BookingViewModel by activityViewModels()
    val searchViewModel: AccountViewModel by activityViewModels()
    val priceViewModel: PriceViewModel by activityViewModels()
    val settingsViewModel: SettingsViewModel by activityViewModels()
    /**
     * Subtracted from every price in getPrice at the moment the strings are built. Changing it
     * later does not update strings that are already bound.
     */
    var discountAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Adult surcharge of the outbound journey, spread over each product's total in
     * calculatePerPaxPrice.
     */
    private var taxAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Infant surcharge of the outbound journey, spread together with taxAmount.
     */
    private var feeAmount: BigDecimal = BigDecimal.ZERO

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.DYNAMIC
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent and attachToParent false, so the dialog window decides the
        // final layout.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fare_selection,
            null,
            false
        )
        // Hands the fragment to the layout's binding variable so its expressions can reach it.
        binding.dialog = this
        return binding.root
    }

    /**
     * Spreads both surcharges over T, the repository's current ticket total: the result is (T *
     * total + taxAmount + infantSurcharge) / T, which equals total plus the surcharges divided by
     * T. With T 2, total 100, tax 10 and surcharge 5 that is (200 + 15) / 2 = 107.5 before
     * normalizeAmount. A null total gives null, which getPrice turns into the unavailable text. A
     * T of zero makes divide throw ArithmeticException.
     */
    private fun calculatePerPaxPrice(
        total: BigDecimal?,
        taxAmount: BigDecimal,
        infantSurcharge: BigDecimal,
        currency: String?
    ): BigDecimal? {
        val totalPrice = BigDecimal.valueOf(compareViewModel.flightRepository.currentPrice().ticket.total)
        return total?.let {
            val price = (totalPrice * it) + (taxAmount + infantSurcharge)
            // divide keeps the scale of the dividend and rounds half-even. A null currency falls
            // back to "USD" for normalizeAmount.
            normalizeAmount(price.divide(totalPrice, RoundingMode.HALF_EVEN), currency ?: "USD")
        }
    }


    /**
     * Recolors the card border to the tier's color. It returns at once when the container
     * background is not a LayerDrawable, and sets no stroke when that drawable's first layer is
     * not a GradientDrawable.
     */
    private fun updateCardStroke(bookingClass: BookingClass2) {
        val layerDrawable = binding.container.background as? LayerDrawable ?: return
        val gradientDrawable =
            layerDrawable.getDrawable(0) as? GradientDrawable
        // mutate gives this drawable its own state, so the new stroke does not recolor other views
        // that share the same drawable resource.
        gradientDrawable?.mutate()
        // The when is used as a value, so any new BookingClass2 entry needs a branch here.
        val colorResId = when (bookingClass) {
            BookingClass2.BASIC -> ColorRes.BASIC
            BookingClass2.CLASSIC -> ColorRes.CLASSIC
            BookingClass2.PLUS -> ColorRes.PLUS
            BookingClass2.VCLUB_BASIC -> ColorRes.VCLUB_BASIC
            BookingClass2.VCLUB_CLASSIC -> ColorRes.VCLUB_CLASSIC
            BookingClass2.VCLUB_PLUS -> ColorRes.VCLUB_PLUS
        }
        @ColorInt val color = ContextCompat.getColor(requireContext(), colorResId)
        // The stroke width is 1 passed through scaleByDensity, together with the resolved tier
        // color.
        gradientDrawable?.setStroke(1.scaleByDensity(resources), color)
    }

    /**
     * Used when a journey index is already stored but no flight has been selected, leaving no tab
     * clickable. The enable* helpers and the basic tab's click handler are the other places that
     * change isEnabled.
     */
    private fun disableAllTiers() {
        binding.economyTab.isEnabled = false
        binding.premiumTab.isEnabled = false
        binding.businessTab.isEnabled = false
    }

    /**
     * Clears the tab selection, then enables only the tab whose tier, plain or VCLUB_*, matches
     * the first character of flowCode. Because only one character is compared, only a code() of
     * length one can match. When nothing matches, the enabled states stay as they were. flowCode
     * must not be empty, or indexing it throws.
     */
    private fun selectTierFromCode() {
        clearSelection()
        val code = compareViewModel.flowCode[0].toString()
        when {
            code == BookingClass2.BASIC.code() || code == BookingClass2.VCLUB_BASIC.code() -> enableBasicTier()
            code == BookingClass2.CLASSIC.code() || code == BookingClass2.VCLUB_CLASSIC.code() -> enableClassicTier()
            code == BookingClass2.PLUS.code() || code == BookingClass2.VCLUB_PLUS.code() -> enablePlusTier()
        }
    }

    /**
     * Each enable* helper leaves exactly one of the three tabs enabled. They change isEnabled
     * only, never isSelected.
     */
    private fun enableBasicTier() {
        binding.apply {
            economyTab.isEnabled = true
            premiumTab.isEnabled = false
            businessTab.isEnabled = false
        }
    }

    private fun enableClassicTier() {
        binding.apply {
            economyTab.isEnabled = false
            premiumTab.isEnabled = true
            businessTab.isEnabled = false
        }
    }

    private fun enablePlusTier() {
        binding.apply {
            economyTab.isEnabled = false
            premiumTab.isEnabled = false
            businessTab.isEnabled = true
        }
    }

    /**
     * Marks the basic tab selected and fills the details card from the BASIC class, or from
     * VCLUB_BASIC when binding.selected is true. Unlike the classic and plus versions, it can show
     * the info group. Domestic flights show it with the default text, and without selected a click
     * on that text opens the main-menu flow. With selected the group is hidden, even if it was
     * just made visible above.
     */
    private fun showBasicDetails() {
        binding.apply {
            economyTab.isSelected = true
            premiumTab.isSelected = false
            businessTab.isSelected = false

            if (isDomestic) {
                group.visibility = View.VISIBLE
                additionalInfoText.text = getString(R.string.additional_info_default)
            }
            if (!binding.selected) {
                additionalInfoText.setOnClickListener {
                    // context is null once the fragment is detached, and then the click does
                    // nothing.
                    context?.let {
                        this@CompareFareDialog.openFlowWithMainMenu(
                            searchViewModel = searchViewModel,
                            bookingViewModel = mainViewModel,
                            flightSearchViewModel = priceViewModel
                        )
                    }
                }
            } else group.visibility = View.GONE
            // find returns the first class with the wanted code. When there is none, the elvis
            // below throws NoSuchElementException, and none of the callers catch it.
            val classes = bookingClasses.find {
                if (binding.selected) it.code == BookingClass2.VCLUB_BASIC.code() else it.code == BookingClass2.BASIC.code()
            }

            classes?.let {
                val subtitleText = it.subtitle
                subtitle.apply {
                    // The subtitle is a key for mainViewModel.translate; a null subtitle is
                    // translated as an empty string.
                    text = mainViewModel.translate(subtitleText ?: "")
                    visibility = View.VISIBLE
                    if (binding.selected) setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.VCLUB_BASIC
                        )
                    )
                    else setTextColor(ContextCompat.getColor(context, ColorRes.BASIC))
                }
                val mainBookingClass = if (binding.selected) BookingClass2.VCLUB_BASIC
                else BookingClass2.BASIC
                updateCardStroke(mainBookingClass)
            } ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }

    /**
     * Runs the same steps as showBasicDetails for the classic tab, choosing CLASSIC or
     * VCLUB_CLASSIC by binding.selected. The info group is always hidden here; callers that want
     * it call showAdditionalInfo afterwards.
     */
    private fun showClassicDetails() {
        binding.apply {
            economyTab.isSelected = false
            premiumTab.isSelected = true
            businessTab.isSelected = false
            group.visibility = View.GONE
            val classes = bookingClasses.find {
                if (binding.selected) it.code == BookingClass2.VCLUB_CLASSIC.code() else it.code == BookingClass2.CLASSIC.code()
            }
            classes?.let {
                val subtitleText = it.subtitle
                val mainBookingClass = if (binding.selected) BookingClass2.VCLUB_CLASSIC
                else BookingClass2.CLASSIC
                updateCardStroke(mainBookingClass)
                subtitle.apply {
                    text = mainViewModel.translate(subtitleText ?: "")
                    visibility = View.VISIBLE
                    if (binding.selected) setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.VCLUB_CLASSIC
                        )
                    )
                    else setTextColor(ContextCompat.getColor(context, ColorRes.CLASSIC))
                }
            } ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }

    /**
     * Runs the same steps for the plus tab with PLUS or VCLUB_PLUS, and also always hides the info
     * group.
     */
    private fun showPlusDetails() {
        binding.apply {
            economyTab.isSelected = false
            premiumTab.isSelected = false
            businessTab.isSelected = true
            group.visibility = View.GONE
            val classes = bookingClasses.find {
                if (binding.selected) it.code == BookingClass2.VCLUB_PLUS.code() else it.code == BookingClass2.PLUS.code()
            }
            classes?.let {
                val subtitleText = it.subtitle
                subtitle.apply {
                    text = mainViewModel.translate(subtitleText ?: "")
                    visibility = View.VISIBLE
                    if (binding.selected) setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.VCLUB_PLUS
                        )
                    )
                    else setTextColor(ContextCompat.getColor(context, ColorRes.PLUS))
                }
                val mainBookingClass = if (binding.selected) BookingClass2.VCLUB_PLUS
                else BookingClass2.PLUS
                updateCardStroke(mainBookingClass)
            } ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
    }

    /**
     * Sets binding.selected, which every later step reads to choose VCLUB_* or plain variants. A
     * logged-in user gets true only when currentUser exists and isRestrictedMember holds, and bc
     * is ignored. Otherwise the flag is true when bc exists and its code is not exactly one
     * character long: a code of length 2 gives true, and a null bc gives false. It must run before
     * bindPrices and before any show*Details call.
     */
    private fun updateConfirmState(bc: BookingClass?) {
        if (mainViewModel.isLoggedIn) {
            binding.selected = mainViewModel.currentUser?.takeIf { it.isRestrictedMember } != null
        } else {
            binding.selected = bc != null && bc.code.length != 1
        }
    }

    /**
     * Acts only when binding.selected is false: it shows the info group with the HTML details
     * text. It runs after show*Details, so it undoes the GONE those set. With selected true, the
     * group keeps whatever visibility it already had.
     */
    private fun showAdditionalInfo(bc: BookingClass?) {
        if (!binding.selected) {
            binding.group.visibility = View.VISIBLE
            context?.getString(R.string.additional_info_details)?.let {
                binding.additionalInfoText.setHtmlText(it)

            }
        }
    }

    private fun updateAdapterSelection(
        basic: BookingClass?,
        classic: BookingClass?,
        plus: BookingClass?
    ) {
        // Only the first character of flowCode is compared, the same as in selectTierFromCode. If
        // no tier matches, or its class is missing, the adapter keeps its current class.
        val code = compareViewModel.flowCode[0].toString()
        // "?: return" leaves the whole method, so neither setBookingClass nor its
        // notifyDataSetChanged runs for that case.
        when {
            code == BookingClass2.BASIC.code() || code == BookingClass2.VCLUB_BASIC.code() -> bookingClassAdapter.setBookingClass(
                basic ?: return
            )

            code == BookingClass2.CLASSIC.code() || code == BookingClass2.VCLUB_CLASSIC.code() -> bookingClassAdapter.setBookingClass(
                classic ?: return
            )

            code == BookingClass2.PLUS.code() || code == BookingClass2.VCLUB_PLUS.code() -> bookingClassAdapter.setBookingClass(
                plus ?: return
            )
        }
    }

    /**
     * Resets what a tab click changes: no tab selected, the default typeface on the three name
     * views, the info group hidden and, on domestic flights, the default info text. It leaves
     * isEnabled alone, which is why selectTierFromCode enables a tab after calling it.
     */
    private fun clearSelection() {
        binding.apply {
            economyTab.isSelected = false
            premiumTab.isSelected = false
            businessTab.isSelected = false
            fees.setTypeface(Typeface.DEFAULT)
            discount.setTypeface(Typeface.DEFAULT)
            total.setTypeface(Typeface.DEFAULT)
            group.visibility = View.GONE
            if (isDomestic) additionalInfoText.text = getString(R.string.additional_info_default)
        }
    }
    /**
     * Writes one row per tier, using the VCLUB_* strings when binding.selected is true. price,
     * seats and meals get the current prices. priceLabel, totalPrice and taxes get the originals
     * in R.string.original_price_format. fees, discount and total get the names.
     */
    private fun bindPrices() {
        if (binding.selected) {
            binding.apply {
                price.text = basicVPrice
                seats.text = classicVPrice
                meals.text = plusVPrice
                priceLabel.text = getString(R.string.original_price_format, originalBasicVPrice)
                totalPrice.text = getString(R.string.original_price_format, originalClassicVPrice)
                taxes.text = getString(R.string.original_price_format, originalPlusVPrice)
                // The strings are compared as built, including the prefix. When no promo applies
                // they are equal, and the original becomes INVISIBLE, which keeps its space in the
                // row. When the amount is missing, both strings hold the same unavailable text, so
                // the original is hidden as well.
                priceLabel.visibility = if (originalBasicVPrice == basicVPrice) View.INVISIBLE else View.VISIBLE
                totalPrice.visibility = if (originalClassicVPrice == classicVPrice) View.INVISIBLE else View.VISIBLE
                taxes.visibility = if (originalPlusVPrice == plusVPrice) View.INVISIBLE else View.VISIBLE
                fees.text = basicVName
                discount.text = classicVName
                total.text = plusVName
            }
        } else {
            binding.apply {
                price.text = basicPrice
                seats.text = classicPrice
                meals.text = plusPrice
                priceLabel.text = getString(R.string.original_price_format, originalBasicPrice)
                totalPrice.text = getString(R.string.original_price_format, originalClassicPrice)
                taxes.text = getString(R.string.original_price_format, originalPlusPrice)
                priceLabel.visibility = if (originalBasicPrice == basicPrice) View.INVISIBLE else View.VISIBLE
                totalPrice.visibility = if (originalClassicPrice == classicPrice) View.INVISIBLE else View.VISIBLE
                taxes.visibility = if (originalPlusPrice == plusPrice) View.INVISIBLE else View.VISIBLE
                fees.text = basicName
                discount.text = classicName
                total.text = plusName
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen name is the class's simple name, cut to at most 255 characters.
        Analytics.logScreen(CompareFareDialog::class.java.simpleName.take(255))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            // The window is full width and 80% of the screen height, truncated to an integer: a
            // 2000 px tall screen gives 1600.
            val height = (resources.displayMetrics.heightPixels * 0.8).toInt()
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        }
        binding.titleBar.closeButton.setOnClickListener {
            dismiss();
        }
        binding.titleBar.infoButton.visibility = View.INVISIBLE

        compareViewModel.hasSelectedFlight
        // Sorted with PriceComparator. This order decides bookingClasses[0], the fallback class
        // used below.
        bookingClasses = compareViewModel.bookingClasses.sortedWith(PriceComparator())

        isDomestic = !compareViewModel.isMexicoFlight(compareViewModel.searchForm)

        isVClubUser = compareViewModel.cartRequest.anyJourneyHasF9Segment()

        hasDiscount = priceViewModel.isUsRoute(
            settingsViewModel.originCountry,
            settingsViewModel.destinationCountry
        )


        // With no classes, the content is reset and read again, this time sorted with
        // DepartureComparator. If the list is still empty, the dialog dismisses and returns before
        // any price string or the adapter is set, so nothing else in this method may touch them on
        // that path.
        if (bookingClasses.isEmpty()) {
            compareViewModel.resetContent()
            bookingClasses =
                compareViewModel.bookingClasses.sortedWith(DepartureComparator())
            if (bookingClasses.isEmpty()) {
                dismiss()
                return
            }
        }

        // The largest fare count across all classes. The list is non-empty by this point, so the 0
        // default is never used.
        val maxFareSize = bookingClasses.maxOfOrNull { it.fares.size } ?: 0

        // -1 means no journey was selected, and it falls back to the first class. Otherwise the
        // index is a BookingClass2 ordinal, and the class with that code is looked up.
        val selectedBookingClass = BookingClass2.values().getOrNull(compareViewModel.selectedJourneyIndex)
            ?.let { bc -> bookingClasses.find { it.code == bc.code() } } ?: bookingClasses[0]
        // isDomestic becomes the adapter's showFares, isVClubUser its showCodeShareFares and
        // hasDiscount its showBenefits. The adapter starts on selectedBookingClass and is switched
        // through setBookingClass below.
        bookingClassAdapter = BookingClassAdapter(
            selectedBookingClass,
            FirebaseStorage.getInstance(),
            maxFareSize + 1,
            isDomestic,
            isVClubUser,
            hasDiscount,
            mainViewModel,
            this
        )
        binding.fareList.adapter = bookingClassAdapter
        val journey = compareViewModel.outboundJourney
        // Both surcharges are computed from the outbound journey's origin and destination, then
        // stored in fields so every price below uses the same values.
        taxAmount = compareViewModel.calculateAdultSurcharge(
            journey.origin,
            journey.destination,
            journey
        )
        feeAmount = compareViewModel.calculateInfantSurcharge(
            journey.origin,
            journey.destination,
            journey
        )

        val currency = journey.currency
        // Departure and arrival are formatted with the time_format string for their own stations,
        // then joined as "departure - arrival" in the title bar.
        val departure =
            compareViewModel.formatTimeForStation(
                journey.departure,
                getString(R.string.time_format),
                journey.origin
            )
        val arrival =
            compareViewModel.formatTimeForStation(
                journey.arrival,
                getString(R.string.time_format),
                journey.destination
            )
        val route = "$departure - $arrival"
        binding.titleBar.apply { routeText.text = route }

        // Products are indexed by BookingClass2 ordinal, so the product list must follow the
        // enum's order; getOrNull gives null when the list is shorter. Each code comes from the
        // first fare's bookingClass through getBookingClass and may be null.
        val products = journey.products
        val basicodeInfo = products.getOrNull(BookingClass2.BASIC.ordinal)?.fares?.firstOrNull()?.bookingClass
        val basicCode = compareViewModel.getBookingClass(basicodeInfo)

        val classiCodeInfo = products.getOrNull(BookingClass2.CLASSIC.ordinal)?.fares?.firstOrNull()?.bookingClass
        val classicCode = compareViewModel.getBookingClass(classiCodeInfo)

        val plusCodeInfo = products.getOrNull(BookingClass2.PLUS.ordinal)?.fares?.firstOrNull()?.bookingClass
        val plusCode = compareViewModel.getBookingClass(plusCodeInfo)
        val basicVCCodeInfo = products.getOrNull(BookingClass2.VCLUB_BASIC.ordinal)?.fares?.firstOrNull()?.bookingClass
        val basicVCCode = compareViewModel.getBookingClass(basicVCCodeInfo)

        val classicVCCodeInfo = products.getOrNull(BookingClass2.VCLUB_CLASSIC.ordinal)?.fares?.firstOrNull()?.bookingClass
        val classicVCCode = compareViewModel.getBookingClass(classicVCCodeInfo)

        val plusVCCodeInfo = products.getOrNull(BookingClass2.VCLUB_PLUS.ordinal)?.fares?.firstOrNull()?.bookingClass
        val plusVCCode = compareViewModel.getBookingClass(plusVCCodeInfo)

        // Each displayPrice is null when the product for that ordinal is missing, and every later
        // step handles that null.
        val basicPrice = products.getOrNull(BookingClass2.BASIC.ordinal)?.displayPrice
        val classicPrice = products.getOrNull(BookingClass2.CLASSIC.ordinal)?.displayPrice
        val plusPrice = products.getOrNull(BookingClass2.PLUS.ordinal)?.displayPrice

        val basicPriceV = products.getOrNull(BookingClass2.VCLUB_BASIC.ordinal)?.displayPrice
        val classicPriceV = products.getOrNull(BookingClass2.VCLUB_CLASSIC.ordinal)?.displayPrice
        val plusPriceV = products.getOrNull(BookingClass2.VCLUB_PLUS.ordinal)?.displayPrice

        // A symbol is built only from a three-letter currency code; any other length gives "".
        // Currency.getInstance throws IllegalArgumentException for a three-letter code it does not
        // know.
        val currencyBasic =
            basicPrice?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it) }
                ?.let { currencySymbol(it) } ?: ""
        val currencyClassic =
            classicPrice?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it) }
                ?.let { currencySymbol(it) } ?: ""
        val currencyPlus =
            plusPrice?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it) }
                ?.let { currencySymbol(it) } ?: ""
        val currencyBasicVClub =
            basicPriceV?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it) }
                ?.let { currencySymbol(it) } ?: ""
        val currencyClassicVClub =
            classicPriceV?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it) }
                ?.let { currencySymbol(it) } ?: ""
        val currencyPlusVClub =
            plusPriceV?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it) }
                ?.let { currencySymbol(it) } ?: ""



        // Subtracts discountAmount and formats the result with displayPrice; a null price becomes
        // the unavailable text. With 107.5 and a discountAmount of 7.5, the formatted amount is
        // 100.0.
        fun getPrice(price: BigDecimal?): String {
            val finalPrice = price?.subtract(discountAmount)
            return finalPrice?.displayPrice() ?: getString(R.string.price_unavailable)
        }

        // The promo discount is added back before the shared discountAmount. With a base of 207.5,
        // a promo of 20 and a discount of 0, the result is 227.5.
        fun getStrikethroughPrice(
            basePrice: BigDecimal?,
            promoDiscount: BigDecimal?
        ): String {
            val finalPrice = basePrice?.let { it.add(promoDiscount ?: BigDecimal.ZERO) }
            return getPrice(finalPrice)
        }

        // Each current price is the tier's symbol, a space, and the per-passenger amount from
        // calculatePerPaxPrice. When the product or its total is missing, the amount part is the
        // unavailable text.
        this@CompareFareDialog.basicPrice =
            currencyBasic + " " + getPrice(calculatePerPaxPrice(
                basicPrice?.totalPrice,
                taxAmount,
                feeAmount,
                currency
            ))
        // The original passes the same per-passenger amount through getStrikethroughPrice. With no
        // promo discount it adds zero and ends up equal to the current price, so bindPrices hides
        // it.
        this@CompareFareDialog.originalBasicPrice =
            currencyBasic + " " + (getStrikethroughPrice(
                calculatePerPaxPrice(
                    basicPrice?.totalPrice,
                    taxAmount,
                    feeAmount,
                    currency
                ), basicPrice?.promoCodeDiscount
            ))
        this@CompareFareDialog.basicVPrice =
            currencyBasicVClub + " " + getPrice(calculatePerPaxPrice(
                basicPriceV?.totalPrice,
                taxAmount,
                feeAmount,
                currency
            ))
        this@CompareFareDialog.originalBasicVPrice =
            currencyBasic + " " + (getStrikethroughPrice(
                calculatePerPaxPrice(
                    basicPriceV?.totalPrice,
                    taxAmount,
                    feeAmount,
                    currency
                ), basicPriceV?.promoCodeDiscount
            ))

        this@CompareFareDialog.classicPrice =
            currencyClassic + " " + getPrice(calculatePerPaxPrice(
                classicPrice?.totalPrice,
                taxAmount,
                feeAmount,
                currency
            ))
        this@CompareFareDialog.originalClassicPrice =
            currencyBasic + " " + (getStrikethroughPrice(
                calculatePerPaxPrice(
                    classicPrice?.totalPrice,
                    taxAmount,
                    feeAmount,
                    currency
                ), classicPrice?.promoCodeDiscount
            ))
        this@CompareFareDialog.classicVPrice =
            currencyClassicVClub + " " + getPrice(calculatePerPaxPrice(
                classicPriceV?.totalPrice,
                taxAmount,
                feeAmount,
                currency
            ))
        this@CompareFareDialog.originalClassicVPrice =
            currencyBasic + " " + (getStrikethroughPrice(
                calculatePerPaxPrice(
                    classicPriceV?.totalPrice,
                    taxAmount,
                    feeAmount,
                    currency
                ), classicPriceV?.promoCodeDiscount
            ))

        this@CompareFareDialog.plusPrice =
            currencyPlus + " " + getPrice(calculatePerPaxPrice(
                plusPrice?.totalPrice,
                taxAmount,
                feeAmount,
                currency
            ))
        this@CompareFareDialog.originalPlusPrice =
            currencyBasic + " " + (getStrikethroughPrice(
                calculatePerPaxPrice(
                    plusPrice?.totalPrice,
                    taxAmount,
                    feeAmount,
                    currency
                ), plusPrice?.promoCodeDiscount
            ))
        this@CompareFareDialog.plusVPrice =
            currencyPlusVClub + " " + getPrice(calculatePerPaxPrice(
                plusPriceV?.totalPrice,
                taxAmount,
                feeAmount,
                currency
            ))
        this@CompareFareDialog.originalPlusVPrice =
            currencyBasic + " " + (getStrikethroughPrice(
                calculatePerPaxPrice(
                    plusPriceV?.totalPrice,
                    taxAmount,
                    feeAmount,
                    currency
                ), plusPriceV?.promoCodeDiscount
            ))

        // Each name uses name when isDomestic is true and domesticName otherwise, and "N/A" when
        // the lookup returned null.
        this@CompareFareDialog.basicName =
            if (isDomestic) basicCode?.name ?: "N/A" else basicCode?.domesticName ?: "N/A"
        this@CompareFareDialog.basicVName =
            if (isDomestic) basicVCCode?.name ?: "N/A" else basicVCCode?.domesticName ?: "N/A"
        this@CompareFareDialog.classicName =
            if (isDomestic) classicCode?.name ?: "N/A" else classicCode?.domesticName ?: "N/A"
        this@CompareFareDialog.classicVName =
            if (isDomestic) classicVCCode?.name ?: "N/A" else classicVCCode?.domesticName ?: "N/A"
        this@CompareFareDialog.plusName =
            if (isDomestic) plusCode?.name ?: "N/A" else plusCode?.domesticName ?: "N/A"
        this@CompareFareDialog.plusVName =
            if (isDomestic) plusVCCode?.name ?: "N/A" else plusVCCode?.domesticName ?: "N/A"


        // Must come before bindPrices, the tab handlers and the restore step below, all of which
        // read binding.selected.
        updateConfirmState(selectedBookingClass)

        bindPrices()

        // A tab gets a click handler only when its tier has a plain or a VCLUB_* class; otherwise
        // clicking it does nothing.
        if (basicCode != null || basicVCCode != null) {
            binding.economyTab.setOnClickListener {
                val requestedChildren = compareViewModel.searchForm.ticket.nbChildren
                val requestedAdults = compareViewModel.searchForm.ticket.nbAdults
                val requestedInfants = compareViewModel.searchForm.ticket.nbInfants
                // A search with only children (at least one child, no adults and no infants)
                // disables the basic tab on click instead of selecting it. The other two tabs have
                // no such check.
                if (requestedChildren >= 1 && requestedAdults == 0 && requestedInfants == 0) binding.economyTab.isEnabled =
                    false else {
                    showBasicDetails()
                    if (binding.selected && basicVCCode != null) {
                        // The tab is wired only when one of the two codes exists. The v.club
                        // branch runs only when the v.club code exists.
                        bookingClassAdapter.setBookingClass(basicVCCode!!)
                        showAdditionalInfo(basicVCCode)
                        compareViewModel.selectedJourneyIndex = BookingClass2.VCLUB_BASIC.ordinal
                    } else {
                        bookingClassAdapter.setBookingClass(basicCode!!)
                        showAdditionalInfo(basicCode)
                        compareViewModel.selectedJourneyIndex = BookingClass2.BASIC.ordinal
                    }
                    // products is indexed by the ordinal just stored, so it must hold an entry at
                    // that index, or the call throws IndexOutOfBoundsException.
                    listener?.onProductSelected(
                        compareViewModel.outboundJourney,
                        compareViewModel.outboundJourney.products[compareViewModel.selectedJourneyIndex]
                    )
                }
            }
        }
        if (classicCode != null || classicVCCode != null) {
            binding.premiumTab.setOnClickListener {

                showClassicDetails()
                // The VCLUB_CLASSIC branch skips showAdditionalInfo, so the info group stays
                // hidden as showClassicDetails left it.
                if (binding.selected && classicVCCode != null) {
                    bookingClassAdapter.setBookingClass(classicVCCode!!)
                    compareViewModel.selectedJourneyIndex = BookingClass2.VCLUB_CLASSIC.ordinal
                } else {
                    bookingClassAdapter.setBookingClass(classicCode!!)
                    showAdditionalInfo(classicCode)
                    compareViewModel.selectedJourneyIndex = BookingClass2.CLASSIC.ordinal
                }

                listener?.onProductSelected(
                    compareViewModel.outboundJourney,
                    compareViewModel.outboundJourney.products[compareViewModel.selectedJourneyIndex]
                )
            }
        }
        if (plusCode != null || plusVCCode != null) {
            binding.businessTab.setOnClickListener {

                showPlusDetails()
                // As with classic, the VCLUB_PLUS branch leaves the info group hidden; only the
                // plain branch calls showAdditionalInfo.
                if (binding.selected && plusVCCode != null) {
                    bookingClassAdapter.setBookingClass(plusVCCode!!)
                    compareViewModel.selectedJourneyIndex = BookingClass2.VCLUB_PLUS.ordinal
                } else {
                    bookingClassAdapter.setBookingClass(plusCode!!)
                    showAdditionalInfo(plusCode)
                    compareViewModel.selectedJourneyIndex = BookingClass2.PLUS.ordinal
                }
                listener?.onProductSelected(
                    compareViewModel.outboundJourney,
                    compareViewModel.outboundJourney.products[compareViewModel.selectedJourneyIndex]
                )
            }
        }
        // Restores the tier stored in selectedJourneyIndex from an earlier pick. Plain tiers also
        // show the info group through showAdditionalInfo; VCLUB_* tiers do not. A tier whose class
        // lookup returned null changes nothing.
        when (compareViewModel.selectedJourneyIndex) {
            BookingClass2.BASIC.ordinal -> {
                basicCode?.let {
                    showBasicDetails()
                    bookingClassAdapter.setBookingClass(it)
                    showAdditionalInfo(it)
                }
            }

            BookingClass2.CLASSIC.ordinal -> {
                classicCode?.let {
                    showClassicDetails()
                    bookingClassAdapter.setBookingClass(it)
                    showAdditionalInfo(it)
                }
            }

            BookingClass2.PLUS.ordinal -> {
                plusCode?.let {
                    showPlusDetails()
                    bookingClassAdapter.setBookingClass(it)
                    showAdditionalInfo(it)
                }
            }

            BookingClass2.VCLUB_BASIC.ordinal -> {
                basicVCCode?.let {
                    showBasicDetails()
                    bookingClassAdapter.setBookingClass(it)
                }
            }

            BookingClass2.VCLUB_CLASSIC.ordinal -> {
                classicVCCode?.let {
                    showClassicDetails()
                    bookingClassAdapter.setBookingClass(it)
                }
            }

            BookingClass2.VCLUB_PLUS.ordinal -> {
                plusVCCode?.let {
                    showPlusDetails()
                    bookingClassAdapter.setBookingClass(it)
                }
            }

            else -> {
                // With no matching ordinal, including -1, no tab is selected and basic fares are
                // listed when basicCode exists.
                clearSelection()
                basicCode?.let {
                    bookingClassAdapter.setBookingClass(it)
                    showAdditionalInfo(it)
                }
            }
        }

        // When no flight is selected and an index is stored, the tiers are locked with
        // disableAllTiers. With -1, only the tab from flowCode is enabled, and the adapter is
        // pointed at that tier's class, the VCLUB_* one when binding.selected is true.
        if (!compareViewModel.hasSelectedFlight) {
            if (compareViewModel.selectedJourneyIndex != -1) {
                disableAllTiers()
            } else {
                selectTierFromCode()
                if (binding.selected) {
                    updateAdapterSelection(basicVCCode, classicVCCode, plusVCCode)
                } else {
                    updateAdapterSelection(basicCode, classicCode, plusCode)
                }
            }
        }
    }

    /**
     * Lists one row per fare of the current class. The fare list is fixed at construction:
     * codeShareFares when showCodeShareFares is true, else fares when showFares is true, else
     * domesticFares. getItemCount and bindFareInfo apply the same order, so the row count matches
     * the rows bound.
     */
    class BookingClassAdapter(
        private var bookingClass: BookingClass,
        private val storage: FirebaseStorage,
        private val itemCount: Int,
        private val showFares: Boolean,
        private val showCodeShareFares: Boolean,
        private val showBenefits: Boolean,
        private val mainViewModel: BookingViewModel,
        private val compareFareFragmentDialog: CompareFareDialog
    ) : RecyclerView.Adapter<BookingClassAdapter.FareViewHolder>() {

        /**
         * True when the current class is BASIC or VCLUB_BASIC, and passed to every bind. Only
         * setBookingClass updates it, so it starts false whatever the constructor's class is.
         */
        private var isBasicSelected = false
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FareViewHolder {
            val binding = ImageTextBinding2.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FareViewHolder(binding)
        }

        /**
         * Swaps the class and rebinds every row with notifyDataSetChanged, since both the row
         * count and the contents may change.
         */
        fun setBookingClass(newBookingClass: BookingClass) {
            bookingClass = newBookingClass
            isBasicSelected =
                bookingClass.code == BookingClass2.BASIC.code() || bookingClass.code == BookingClass2.VCLUB_BASIC.code()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return when {
                showCodeShareFares -> bookingClass.codeShareFares.size
                showFares -> bookingClass.fares.size
                else -> bookingClass.domesticFares.size
            }
        }

        override fun onBindViewHolder(holder: FareViewHolder, position: Int) {
            holder.bindFareInfo(
                bookingClass,
                position,
                isBasicSelected,
                showFares,
                showCodeShareFares,
                showBenefits,
                mainViewModel
            )
        }

        class FareViewHolder(private val binding: ImageTextBinding2) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * Fills one row from the fare at position. With isBasicSelected false and showFares
             * true it takes the first branch, where a disclaimer hides the description. Otherwise
             * the second branch runs, which can show both. In each branch, positions with no fare
             * get a blanked row.
             */
            fun bindFareInfo(
                bookingClass: BookingClass,
                position: Int,
                isBasicSelected: Boolean,
                showFares: Boolean,
                showCodeShareFares: Boolean,
                showBenefits: Boolean,
                mainViewModel: BookingViewModel
            ) {
                with(itemView) {
                    val fares = when {
                        showCodeShareFares -> bookingClass.codeShareFares
                        showFares -> bookingClass.fares
                        else -> bookingClass.domesticFares
                    }.apply {
                        // Sorted in place with FareInfoComparator before any index is read, so
                        // position refers to the sorted order.
                        if (size > 1) sortWith(
                            FareInfoComparator()
                        )
                    }

                    // Fare ids whose description is replaced by the translated
                    // fare_description_FARE_US_20 key when showBenefits is true.
                    val fareDescriptions = listOf(
                        "FARE_20",
                        "fare_description_FARE_20",
                        "fare_description_FARE_DOMESTIC"
                    )

                    // Listed fares get the translated US description when benefits apply
                    fun setFareDescription(position: Int): Spanned? {
                        // Sets textDescription as a side effect and returns the same text, so
                        // callers can base visibility on it. A null description leaves the view
                        // empty.
                        val description =
                            if (fareDescriptions.contains(fares[position].id) && showBenefits)
                                mainViewModel.translate("fare_description_FARE_US_20").toSpanned()
                            else fares[position].description?.toHtmlFormatted()?.toSpanned()
                        binding.textDescription.text = description
                        return description
                    }

                    if (!isBasicSelected && showFares) {
                        binding.textFare.visibility = View.VISIBLE
                        when (position) {
                            0 -> {
                                binding.textDisclaimer.apply {
                                    text =
                                        Html.fromHtml(
                                            fares[position].disclaimer?.toHtmlFormatted()
                                        )

                                    // A null or blank disclaimer hides the view, and the row then
                                    // shows the description instead.
                                    visibility = if (fares[position].disclaimer.isNullOrBlank()) View.GONE else View.VISIBLE
                                }

                                binding.textFare.text =
                                    Html.fromHtml(
                                        fares[position].name.toHtmlFormatted()
                                    )

                                if (!fares[position].disclaimer.isNullOrBlank()) {
                                    binding.textDescription.visibility = View.GONE
                                } else {
                                    setFareDescription(position)
                                    binding.textDescription.visibility = View.VISIBLE
                                }
                                binding.fareImage.visibility = View.VISIBLE
                                // A fare that is not included dims only its name, to 0.3 alpha;
                                // the image stays fully opaque either way.
                                if (fares[position].included) {
                                    binding.textFare.alpha = 1f
                                    binding.fareImage.alpha = 1f
                                } else {
                                    binding.textFare.alpha = 0.3f
                                    binding.fareImage.alpha = 1f
                                }

                                ImageLoader.with(context)
                                    .load(fares[position].image)
                                    .into(binding.fareImage)
                            }

                            in 1..fares.size -> {

                                binding.textDisclaimer.apply {
                                    // The disclaimer text and its visibility both follow the
                                    // current fare.
                                    text =
                                        Html.fromHtml(
                                            fares[position].disclaimer?.toHtmlFormatted()
                                        )

                                    visibility = if (fares[position].disclaimer.isNullOrBlank()) View.GONE else View.VISIBLE
                                }
                                // Holders are recycled across positions and classes, so
                                // background, image filter, typeface and visibility that an
                                // earlier bind may have changed are reset here.
                                background = null
                                if (!fares[position].disclaimer.isNullOrBlank()) {
                                    binding.textDescription.visibility = View.GONE
                                } else {
                                    setFareDescription(position)
                                    // Here visibility follows the raw description, not the text
                                    // setFareDescription returned.
                                    binding.textDescription.visibility =
                                        if (fares[position].description.isNullOrBlank()) View.GONE else View.VISIBLE
                                }

                                binding.fareImage.visibility = View.VISIBLE
                                binding.fareImage.colorFilter = null
                                binding.textFare.typeface = Typeface.DEFAULT
                                visibility = View.VISIBLE

                                var baseText =
                                    fares[position].name.toHtmlFormatted()

                                // Detecta "YA VAS" en el texto base y lo colorea
                                baseText = if (baseText.contains("YA VAS")) {
                                    baseText.replace(
                                        "YA VAS",
                                        "<font color=\"#5a95cd\">YA VAS</font>"
                                    )
                                } else {
                                    baseText
                                }

                                binding.textFare.text =
                                    Html.fromHtml(baseText)
                                binding.textFare.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        ColorRes.FARE_TEXT
                                    )
                                )
                                if (fares[position].included) {
                                    binding.textFare.alpha = 1f
                                    binding.fareImage.alpha = 1f
                                } else {
                                    binding.textFare.alpha = 0.3f
                                    binding.fareImage.alpha = 1f
                                }
                                ImageLoader.with(context)
                                    .load(fares[position].image)
                                    .into(binding.fareImage)
                            }

                            else -> {
                                // Positions with no fare blank the row; INVISIBLE keeps the
                                // image's space in the layout.
                                binding.textFare.text = ""
                                binding.textDescription.visibility = View.GONE
                                binding.fareImage.visibility = View.INVISIBLE
                            }
                        }
                        // isBasic is true for any code outside the CLASSIC and PLUS codes, plain
                        // or VCLUB_*, so the block below runs only for classic and plus classes.
                        val basicCodes = listOf(
                            BookingClass2.CLASSIC.code(),
                            BookingClass2.VCLUB_CLASSIC.code(),
                            BookingClass2.PLUS.code(),
                            BookingClass2.VCLUB_PLUS.code()
                        )
                        val isBasic = bookingClass.code !in basicCodes

                        // On the third row, when more than three fares have a fallbackName, the
                        // class's translated benefitsHeaders replaces the disclaimer text set
                        // above, after a line break and in a fixed font color. Four such fares
                        // show the header; three keep the disclaimer.
                        if (position == 2 && !isBasic) {
                            val validFares = fares.filter { !it.fallbackName.isNullOrBlank() }
                            if (validFares.size > 3) {
                                binding.textDisclaimer.apply {
                                    visibility = View.VISIBLE
                                    setHtmlText(
                                        "<br>".plus("<font color=\"#7D7D7D\">")
                                            .plus(
                                                mainViewModel.translate(bookingClass.benefitsHeaders ?: "")
                                            )
                                            .plus("</font>&#x200B;")
                                    )
                                }
                            }
                        }
                    } else {
                        // Taken for basic classes, or whenever showFares is false. Every in-range
                        // row resets background, image filter, typeface and text color before
                        // binding.
                        binding.textFare.visibility = View.VISIBLE
                        if (position in fares.indices) {
                            background = null
                            binding.fareImage.visibility = View.VISIBLE
                            binding.fareImage.colorFilter = null
                            binding.textFare.typeface = Typeface.DEFAULT
                            binding.textFare.apply {
                                setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        ColorRes.FARE_TEXT
                                    )
                                )
                                binding.textDisclaimer.apply {
                                    val htmlString = Html.fromHtml(
                                        fares[position].disclaimer?.toHtmlFormatted()
                                    )
                                    text = htmlString
                                    visibility =
                                        if (htmlString.isNullOrBlank()) View.GONE else View.VISIBLE
                                }
                                var htmlString =
                                    fares[position].name.toHtmlFormatted()
                                // A name containing v.club gets that word colored and a fixed
                                // color filter on the image. Otherwise, a name containing YA VAS
                                // gets only that word colored. The filter stays in place until a
                                // later bind of this holder clears it.
                                if (htmlString.contains("v.club")) {
                                    htmlString = htmlString.replace(
                                        "v.club",
                                        "<font color=\"#5a95cd\">v.club</font>"
                                    )
                                    binding.fareImage.setColorFilter(Color.parseColor("#080206"))
                                } else if (htmlString.contains("YA VAS")) {
                                    htmlString = htmlString.replace(
                                        "YA VAS",
                                        "<font color=\"#5a95cd\">YA VAS</font>"
                                    )
                                }
                                binding.textFare.setHtmlText(htmlString)
                                val basicCodes = listOf(
                                    BookingClass2.CLASSIC.code(),
                                    BookingClass2.VCLUB_CLASSIC.code(),
                                    BookingClass2.PLUS.code(),
                                    BookingClass2.VCLUB_PLUS.code()
                                )
                                val isBasic = bookingClass.code !in basicCodes
                                // Same benefits-header rule as in the first branch: the third row
                                // of a classic or plus class, with more than three fares that have
                                // a fallbackName.
                                if (position == 2 && !isBasic) {
                                    val aux = fares.filter { !it.fallbackName.isNullOrBlank() }
                                    if (aux.size > 3) {
                                        binding.textDisclaimer.apply {
                                            visibility = View.VISIBLE
                                            setHtmlText(
                                                "<br>".plus("<font color=\"#7D7D7D\">")
                                                    .plus(
                                                        mainViewModel.translate(
                                                            bookingClass.benefitsHeaders ?: ""
                                                        )
                                                    )
                                                    .plus("</font>&#x200B;")
                                            )
                                        }
                                    }
                                }
                                // Visibility follows the text actually set, including the
                                // translated benefits description.
                                val description = setFareDescription(position)
                                binding.textDescription.visibility =
                                    if (description.isNullOrBlank()) View.GONE else View.VISIBLE

                            }
                            // As in the first branch, only the name is dimmed for fares that are
                            // not included.
                            if (fares[position].included) {
                                binding.textFare.alpha = 1f
                                binding.fareImage.alpha = 1f
                            } else {
                                binding.textFare.alpha = 0.3f
                                binding.fareImage.alpha = 1f
                            }
                            var imageUrl = fares[position].image
                            ImageLoader.with(context)
                                .load(imageUrl)
                                .into(binding.fareImage)

                        } else {
                            // Positions outside fares.indices blank the row; the image stays
                            // INVISIBLE so its space is kept.
                            binding.textFare.text = ""
                            binding.textDescription.visibility = View.GONE
                            binding.fareImage.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Builds the dialog with isHideableByFlag set before it is shown; the listener can be
         * assigned on the returned instance.
         */
        fun newInstance(): CompareFareDialog {
            return CompareFareDialog().apply {
                isHideableByFlag = true
            }
        }
    }
}

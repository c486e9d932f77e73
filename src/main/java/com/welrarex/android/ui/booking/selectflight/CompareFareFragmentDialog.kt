/*
 * Shows one journey's three fare products (basic, classic, plus) side by side, each in a regular
 * and a V-Club variant, with the fares of the selected booking class listed below the tabs.
 * onViewCreated reads the journey, booking classes and stored product index from the
 * activity-scoped SelectFlightViewModel. It builds all price and name strings into fields, then
 * updateProductPrices writes whichever set binding.vclub picks onto the three tabs. Product-tab
 * clicks swap the class shown by BookingClassAdapter, store compareProductIndex back in the view
 * model and notify the OnSelectProductListener. When compareOutbound is false, the tabs are
 * locked: either all are disabled, or only the one matching selectedBookingClass is enabled.
 */
package com.welrarex.android.ui.booking.selectflight

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.storage.FirebaseStorage
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.content.FareInfo
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.databinding.DialogCompareFaresBinding
import com.welrarex.android.di.GlideApp
import com.welrarex.android.model.FareProducts
import com.welrarex.android.utils.boldItalic
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.shortSymbol
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency

/**
 * Dialog fragment whose view state is driven by the fields below and by binding.vclub, which
 * records whether the V-Club or the regular member tab is active.
 */
class CompareFareFragmentDialog : BaseDialogFragmentHilt() {
    /**
     * Assigned in onCreateView. Its vclub variable is the single flag that updateProductPrices and
     * every click handler read to choose between regular and V-Club data.
     */
    lateinit var binding: DialogCompareFaresBinding
    /**
     * Kept sorted by code length, so classes with one-character codes come before longer V-Club
     * codes; defaultIndex below indexes this sorted list.
     */
    private var bookingClasses = listOf<BookingClass>()
    private var outbound = false
    /**
     * True when the search form is not domestic. It chooses name over domesticName, fares over
     * domesticFares, the adapter's row layout and whether tab legends appear.
     */
    private var international = false
    /**
     * Shared with the hosting activity, so compareProductIndex written here is still there the
     * next time the dialog opens.
     */
    val selectFlightViewModel by activityViewModels<SelectFlightViewModel>()
    private lateinit var bookingClassAdapter: BookingClassAdapter
    /**
     * Display strings of the form "symbol amount", or the sold_out text. They are filled inside
     * onViewCreated before updateProductPrices or any selectedTabN reads them. If the dialog
     * returns early because there are no booking classes, they stay unset.
     */
    private lateinit var basicPrice : String
    private lateinit var basicVPrice : String
    private lateinit var classicPrice : String
    private lateinit var classicVPrice : String
    private lateinit var plusPrice : String
    private lateinit var plusVPrice : String
    /**
     * Tab titles per product and member type; "N/A" when the journey has no such product or its
     * booking class was not found.
     */
    private lateinit var basicName : String
    private lateinit var basicVName : String
    private lateinit var classicName : String
    private lateinit var classicVName : String
    private lateinit var plusName : String
    private lateinit var plusVName : String
    /**
     * Same prices with the product's promoCodeDiscount also subtracted. updateProductPrices shows
     * them crossed out only when the resulting string differs from the plain price.
     */
    private lateinit var originalBasicPrice : String
    private lateinit var originalBasicVPrice : String
    private lateinit var originalClassicPrice : String
    private lateinit var originalClassicVPrice : String
    private lateinit var originalPlusPrice : String
    private lateinit var originalPlusVPrice : String
    /**
     * Amount subtracted from every computed price before formatting; zero unless setTuaPrice ran
     * before onViewCreated.
     */
    private var tuaForJourney = BigDecimal.ZERO
    /**
     * Called from the three product-tab click handlers with the comparison journey and the product
     * just picked; null means clicks only update the dialog.
     */
    private var onSelectFareListener: OnSelectProductListener? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached; the dialog base class places binding.root.
        val layout: Int = R.layout.dialog_compare_fares
        binding = DataBindingUtil.inflate(inflater, layout, null, false)
        // Lets data-binding expressions in the layout observe LiveData with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The left header control closes the dialog; the right one is made invisible, so it keeps
        // its space but cannot be seen or tapped.
        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control)
            .setOnClickListener { dismiss() }
        requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).isInvisible = true
        // For an inbound comparison the member tab follows what was already chosen: a
        // one-character selectedBookingClass enables only the regular tab, a longer one only the
        // V-Club tab. Example: "B" enables regular and disables V-Club.
        if (!selectFlightViewModel.compareOutbound) {
            binding.sfRegularTab.isEnabled = selectFlightViewModel.selectedBookingClass.length == 1
            binding.sfVclubTab.isEnabled = selectFlightViewModel.selectedBookingClass.length != 1
        }
        // sortedBy is stable, so classes of equal code length keep the order the view model
        // returned.
        bookingClasses = selectFlightViewModel.getBookingClasses().sortedBy { it.code.length }
        international = !selectFlightViewModel.isDomesticForm(selectFlightViewModel.getSearchFlightForm())

        //Default booking classes
        if (bookingClasses.isEmpty()) {
            // Retry once by asking the view model to load classes. If the list is still empty, the
            // dialog closes before the adapter and the price fields are ever set.
            selectFlightViewModel.loadbBookingClasses()
            bookingClasses = selectFlightViewModel.getBookingClasses().sortedBy { it.code.length }
            if (bookingClasses.isEmpty()) {
                dismiss()
                return
            }
        }
        // bcSize becomes the largest fares count over all classes. The adapter gets bcSize + 1
        // rows so the extra header row of the international non-basic layout fits. Example: fares
        // sizes 4, 6 and 5 give bcSize 6 and 7 rows.
        var bcSize = 0
        bookingClasses.forEach {
            if (it.fares.size > bcSize) {
                bcSize = it.fares.size
            }
        }
        // compareProductIndex is -1 when nothing was chosen, which falls back to the first sorted
        // class. The value is used here as an index into bookingClasses, not into journey
        // products.
        val defaultIndex = if (selectFlightViewModel.compareProductIndex != -1) selectFlightViewModel.compareProductIndex else 0
        // bc drives the initial member tab through its code length; defaultBC seeds the adapter
        // before the index-based selection further down replaces its content.
        val bc = bookingClasses[defaultIndex]
        val defaultBC = bookingClasses[defaultIndex]
        // maxSize stays fixed for the adapter's lifetime even when updateData switches to a class
        // with fewer fares; the extra rows are rendered blank.
        bookingClassAdapter = BookingClassAdapter(
            bookingClass = defaultBC,
            storage = FirebaseStorage.getInstance(),
            maxSize = bcSize + 1,
            international = international
        )
        requireView().findViewById<RecyclerView>(R.id.fare_group_list).apply {
            adapter = bookingClassAdapter
        }
        // Inside apply, departure, arrival, origin, destination and products refer to the
        // comparison journey itself.
        selectFlightViewModel.compareJourney.apply {
            // Computed once per dialog and spread over every product price by
            // calculatePriceWithDNI.
            val addedDNI = getAddedDNI(this)
            val currency = this.getCurrency()
            val departureTime = selectFlightViewModel.timeDisplayForAllLanguages(departure, getString(R.string.date_format_hours_minutes), origin)
            val arrivalTime = selectFlightViewModel.timeDisplayForAllLanguages(arrival, getString(R.string.date_format_hours_minutes), destination)
            // Header shows departure and arrival times, each formatted with the hours-minutes
            // pattern for its own station.
            requireView().findViewById<TextView>(R.id.dialog_title).text = "$departureTime - $arrivalTime"
            // Journey products are indexed by FareProducts ordinal, so a journey with fewer
            // products yields null for the missing positions. Each booking class is looked up from
            // the code of the product's first fare.
            val basicBookingClass = selectFlightViewModel.getBookingClass(this.products.getOrNull(FareProducts.BASIC.ordinal)?.fares?.first()?.bookingClass)
            val classicBookingClass = selectFlightViewModel.getBookingClass(this.products.getOrNull(FareProducts.CLASSIC.ordinal)?.fares?.first()?.bookingClass)
            val plusBookingClass = selectFlightViewModel.getBookingClass(this.products.getOrNull(FareProducts.PLUS.ordinal)?.fares?.first()?.bookingClass)
            val vclubBasicBookingClass = selectFlightViewModel.getBookingClass(this.products.getOrNull(FareProducts.VCLUB_BASIC.ordinal)?.fares?.first()?.bookingClass)
            val vclubClassicBookingClass = selectFlightViewModel.getBookingClass(this.products.getOrNull(FareProducts.VCLUB_CLASSIC.ordinal)?.fares?.first()?.bookingClass)
            val vclubPlusBookingClass = selectFlightViewModel.getBookingClass(this.products.getOrNull(FareProducts.VCLUB_PLUS.ordinal)?.fares?.first()?.bookingClass)

            // Price objects per product; null for a product the journey does not carry, which
            // later turns into the sold_out text.
            val basicPrice = this.products.getOrNull(FareProducts.BASIC.ordinal)?.displayPrice
            val classicPrice = this.products.getOrNull(FareProducts.CLASSIC.ordinal)?.displayPrice
            val plusPrice = this.products.getOrNull(FareProducts.PLUS.ordinal)?.displayPrice
            val basicPriceV = this.products.getOrNull(FareProducts.VCLUB_BASIC.ordinal)?.displayPrice
            val classicPriceV = this.products.getOrNull(FareProducts.VCLUB_CLASSIC.ordinal)?.displayPrice
            val plusPriceV = this.products.getOrNull(FareProducts.VCLUB_PLUS.ordinal)?.displayPrice

            // A symbol is looked up only for a three-letter currency code; any other length leaves
            // the symbol empty, so the string starts with a space.
            val basicSymbol = basicPrice?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it).shortSymbol() } ?: ""
            val classicSymbol = classicPrice?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it).shortSymbol() } ?: ""
            val plusSymbol = plusPrice?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it).shortSymbol() } ?: ""
            val basicVSymbol = basicPriceV?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it).shortSymbol() } ?: ""
            val classicVSymbol = classicPriceV?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it).shortSymbol() } ?: ""
            val plusVSymbol = plusPriceV?.currency?.takeIf { it.length == 3 }?.let { Currency.getInstance(it).shortSymbol() } ?: ""

            // Each chain: totalPrice spread with addedDNI, minus tuaForJourney, then formatted. A
            // null at any step gives the sold_out text instead of a number. Example: totalPrice
            // 100.00, no added amount and tua 10.00 give "symbol 90.00".
            this@CompareFareFragmentDialog.basicPrice = "$basicSymbol ${basicPrice?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            // Same chain with the promo discount also subtracted, a null discount counting as
            // zero. Subtraction order does not change the result, so variants that subtract tua
            // first or last agree.
            this@CompareFareFragmentDialog.originalBasicPrice = "$basicSymbol ${basicPrice?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(tuaForJourney)?.subtract(basicPrice?.promoCodeDiscount ?: BigDecimal.ZERO)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.basicVPrice = "$basicVSymbol ${basicPriceV?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.originalBasicVPrice = "$basicSymbol ${basicPriceV?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(basicPriceV?.promoCodeDiscount ?: BigDecimal.ZERO)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.classicPrice = "$classicSymbol ${classicPrice?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.originalClassicPrice = "$basicSymbol ${classicPrice?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(classicPrice?.promoCodeDiscount ?: BigDecimal.ZERO)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.classicVPrice = "$classicVSymbol ${classicPriceV?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.originalClassicVPrice = "$basicSymbol ${classicPriceV?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(classicPriceV?.promoCodeDiscount ?: BigDecimal.ZERO)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.plusPrice = "$plusSymbol ${plusPrice?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.originalPlusPrice = "$basicSymbol ${plusPrice?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(plusPrice?.promoCodeDiscount ?: BigDecimal.ZERO)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.plusVPrice = "$plusVSymbol ${plusPriceV?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"
            this@CompareFareFragmentDialog.originalPlusVPrice = "$basicSymbol ${plusPriceV?.totalPrice.calculatePriceWithDNI(addedDNI, currency)?.subtract(plusPriceV?.promoCodeDiscount ?: BigDecimal.ZERO)?.subtract(tuaForJourney)?.displayPrice() ?: getString(R.string.sold_out)}"

            // Domestic journeys show domesticName, international ones show name; a missing class
            // or a null name gives "N/A".
            this@CompareFareFragmentDialog.basicName = (if (international) basicBookingClass?.name else basicBookingClass?.domesticName) ?: "N/A"
            this@CompareFareFragmentDialog.basicVName = (if (international) vclubBasicBookingClass?.name else vclubBasicBookingClass?.domesticName) ?: "N/A"
            this@CompareFareFragmentDialog.classicName = (if (international) classicBookingClass?.name else classicBookingClass?.domesticName) ?: "N/A"
            this@CompareFareFragmentDialog.classicVName = (if (international) vclubClassicBookingClass?.name else vclubClassicBookingClass?.domesticName) ?: "N/A"
            this@CompareFareFragmentDialog.plusName = (if (international) plusBookingClass?.name else plusBookingClass?.domesticName) ?: "N/A"
            this@CompareFareFragmentDialog.plusVName = (if (international) vclubPlusBookingClass?.name else vclubPlusBookingClass?.domesticName) ?: "N/A"
            
            // Set initial member/regular tab state based on the booking class
            setupMemberBookingClasses(bc)
            // Must follow setupMemberBookingClasses, because binding.vclub decides whether the
            // V-Club or the regular set of strings is written.
            updateProductPrices() // This will set all tab content
            
            // The listener is attached only when at least one of the two classes exists. On click,
            // a missing class for the current member tab leaves the tab and list as they are.
            if (basicBookingClass != null || vclubBasicBookingClass != null) {
                requireView().findViewById<FareTab>(R.id.tab1).setOnClickListener {
                    val bc = if (binding.vclub) {
                        vclubBasicBookingClass ?: return@setOnClickListener
                    } else {
                        basicBookingClass ?: return@setOnClickListener
                    }
                    // The tab is marked only after a class was found, so the early return above
                    // leaves the previous selection untouched.
                    selectedTab1(requireView().findViewById(R.id.tabs))

                    bookingClassAdapter.updateData(bc)
                    showBottomDisclaimer(bc)
                    // FareProducts.entries.indexOf equals the ordinal, the same number the when
                    // blocks compare against and the position used to pick the product passed to
                    // the listener.
                    selectFlightViewModel.compareProductIndex = FareProducts.entries.indexOf(if (binding.vclub) FareProducts.VCLUB_BASIC else FareProducts.BASIC)
                    onSelectFareListener?.onSelectFareClicked(
                        selectFlightViewModel.compareJourney,
                        selectFlightViewModel.compareJourney.products[selectFlightViewModel.compareProductIndex]
                    )
                }
            }

            // The listener is attached only when at least one of the two classic classes exists;
            // otherwise the tab stays without a click handler.
            if (classicBookingClass != null || vclubClassicBookingClass != null) {
                requireView().findViewById<FareTab>(R.id.tab2).setOnClickListener {
                    selectedTab2(requireView().findViewById(R.id.tabs))

                    val bc = if (binding.vclub) {
                        vclubClassicBookingClass!!
                    } else {
                        classicBookingClass!!
                    }

                    // Same order as the basic tab: refresh the fare list, then the disclaimer,
                    // then store the index and notify.
                    bookingClassAdapter.updateData(bc)
                    showBottomDisclaimer(bc)
                    selectFlightViewModel.compareProductIndex = FareProducts.entries.indexOf(if (binding.vclub) FareProducts.VCLUB_CLASSIC else FareProducts.CLASSIC)
                    onSelectFareListener?.onSelectFareClicked(
                        selectFlightViewModel.compareJourney,
                        selectFlightViewModel.compareJourney.products[selectFlightViewModel.compareProductIndex]
                    )
                }
            }

            // Plus tab mirrors the classic tab, with the plus classes and product positions.
            if (plusBookingClass != null || vclubPlusBookingClass != null) {
                requireView().findViewById<FareTab>(R.id.tab3).setOnClickListener {
                    selectedTab3(requireView().findViewById<LinearLayout>(R.id.tabs))
                    val bc = if (binding.vclub) {
                        vclubPlusBookingClass!!
                    } else {
                        plusBookingClass!!
                    }
                    bookingClassAdapter.updateData(bc)
                    showBottomDisclaimer(bc)
                    selectFlightViewModel.compareProductIndex = FareProducts.entries.indexOf(if (binding.vclub) FareProducts.VCLUB_PLUS else FareProducts.PLUS)
                    onSelectFareListener?.onSelectFareClicked(
                        selectFlightViewModel.compareJourney,
                        selectFlightViewModel.compareJourney.products[selectFlightViewModel.compareProductIndex]
                    )
                }
            }

            // Switching to regular rewrites all tab texts, then re-derives the tab selection from
            // the stored index. A regular index reselects its tab. A V-Club index clears the
            // selection and lists the regular counterpart class without changing
            // compareProductIndex. Example: VCLUB_CLASSIC stored means no tab is selected and
            // classicBookingClass is listed.
            requireView().findViewById<LinearLayout>(R.id.sf_regular_tab).setOnClickListener {
                binding.vclub = false
                selectedRegular(requireView().findViewById<ConstraintLayout>(R.id.member_tabs))
                updateProductPrices()
                if (selectFlightViewModel.compareOutbound) {
                    when (selectFlightViewModel.compareProductIndex) {
                        FareProducts.BASIC.ordinal -> {
                            selectedTab1(binding.tabs)
                        }

                        FareProducts.CLASSIC.ordinal -> {
                            selectedTab2(binding.tabs)
                        }

                        FareProducts.PLUS.ordinal -> {
                            selectedTab3(binding.tabs)
                        }

                        FareProducts.VCLUB_BASIC.ordinal -> {
                            unselectAllTabs(binding.tabs)
                            basicBookingClass?.let {
                                bookingClassAdapter.updateData(it)
                                showBottomDisclaimer(it)
                            }
                        }

                        FareProducts.VCLUB_CLASSIC.ordinal -> {
                            unselectAllTabs(binding.tabs)
                            classicBookingClass?.let {
                                bookingClassAdapter.updateData(it)
                                showBottomDisclaimer(it)
                            }
                        }

                        FareProducts.VCLUB_PLUS.ordinal -> {
                            unselectAllTabs(binding.tabs)
                            plusBookingClass?.let {
                                bookingClassAdapter.updateData(it)
                                showBottomDisclaimer(it)
                            }
                        }

                        else -> {
                            unselectAllTabs(binding.tabs)
                        }
                    }
                } else if (selectFlightViewModel.compareProductIndex != -1) {
                    when (selectFlightViewModel.compareProductIndex) {
                        FareProducts.BASIC.ordinal -> {
                            selectedTab1(binding.tabs)
                        }

                        FareProducts.CLASSIC.ordinal -> {
                            selectedTab2(binding.tabs)
                        }

                        FareProducts.PLUS.ordinal -> {
                            selectedTab3(binding.tabs)
                        }

                        else -> {
                            unselectAllTabs(binding.tabs)
                        }
                    }
                    disableAllTabs()
                } else {
                    // Inbound with nothing chosen yet: only the tab matching the outbound
                    // selection is enabled, and its content is shown.
                    enableInboundFareTab()
                    // A missing regular class falls back to whatever the adapter already shows.
                    showEnabledProductData(
                        basicBookingClass ?: bookingClassAdapter.bookingClass,
                        classicBookingClass ?: bookingClassAdapter.bookingClass,
                        plusBookingClass ?: bookingClassAdapter.bookingClass
                    )
                }
            }

            // V-Club mirror of the regular handler: V-Club indexes reselect their tab, and regular
            // indexes clear the selection and list the V-Club counterpart class.
            requireView().findViewById<LinearLayout>(R.id.sf_vclub_tab).setOnClickListener {
                binding.vclub = true
                selectedVClub(requireView().findViewById<ConstraintLayout>(R.id.member_tabs))
                updateProductPrices()
                if (selectFlightViewModel.compareOutbound) {
                    when (selectFlightViewModel.compareProductIndex) {
                        FareProducts.VCLUB_BASIC.ordinal -> {
                            selectedTab1(binding.tabs)
                        }

                        FareProducts.VCLUB_CLASSIC.ordinal -> {
                            selectedTab2(binding.tabs)
                        }

                        FareProducts.VCLUB_PLUS.ordinal -> {
                            selectedTab3(binding.tabs)
                        }

                        FareProducts.BASIC.ordinal -> {
                            unselectAllTabs(binding.tabs)
                            vclubBasicBookingClass?.let {
                                bookingClassAdapter.updateData(it)
                                showBottomDisclaimer(it)
                            }
                        }

                        FareProducts.CLASSIC.ordinal -> {
                            unselectAllTabs(binding.tabs)
                            bookingClassAdapter.updateData(vclubClassicBookingClass!!)
                            showBottomDisclaimer(vclubClassicBookingClass)
                        }

                        FareProducts.PLUS.ordinal -> {
                            unselectAllTabs(binding.tabs)
                            bookingClassAdapter.updateData(vclubPlusBookingClass!!)
                            showBottomDisclaimer(vclubPlusBookingClass)
                        }

                        else -> {
                            unselectAllTabs(binding.tabs)
                        }
                    }
                } else if (selectFlightViewModel.compareProductIndex != -1) {
                    when (selectFlightViewModel.compareProductIndex) {
                        FareProducts.VCLUB_BASIC.ordinal -> {
                            selectedTab1(binding.tabs)
                        }

                        FareProducts.VCLUB_CLASSIC.ordinal -> {
                            selectedTab2(binding.tabs)
                        }

                        FareProducts.VCLUB_PLUS.ordinal -> {
                            selectedTab3(binding.tabs)
                        }

                        else -> {
                            unselectAllTabs(binding.tabs)
                        }
                    }
                    disableAllTabs()
                } else {
                    enableInboundFareTab()
                    showEnabledProductData(
                        basicBookingClass ?: bookingClassAdapter.bookingClass,
                        classicBookingClass ?: bookingClassAdapter.bookingClass,
                        plusBookingClass ?: bookingClassAdapter.bookingClass
                    )
                }
            }

            // Initial selection from the stored index. A product whose booking class is missing
            // leaves the default list content in place. With no index (-1), no tab is selected and
            // the basic class is shown when it exists.
            when (selectFlightViewModel.compareProductIndex) {
                FareProducts.BASIC.ordinal -> {
                    if (basicBookingClass != null) {
                        selectedTab1(requireView().findViewById<LinearLayout>(R.id.tabs))
                        bookingClassAdapter.updateData(basicBookingClass)
                        showBottomDisclaimer(basicBookingClass)
                    }
                }

                FareProducts.CLASSIC.ordinal -> {
                    if (classicBookingClass != null) {
                        selectedTab2(requireView().findViewById<LinearLayout>(R.id.tabs))
                        bookingClassAdapter.updateData(classicBookingClass)
                        showBottomDisclaimer(classicBookingClass)
                    }
                }

                FareProducts.PLUS.ordinal -> {
                    if (plusBookingClass != null) {
                        selectedTab3(requireView().findViewById<LinearLayout>(R.id.tabs))
                        bookingClassAdapter.updateData(plusBookingClass)
                        showBottomDisclaimer(plusBookingClass)
                    }
                }

                FareProducts.VCLUB_BASIC.ordinal -> {
                    if (vclubBasicBookingClass != null) {
                        selectedTab1(requireView().findViewById<LinearLayout>(R.id.tabs))
                        bookingClassAdapter.updateData(vclubBasicBookingClass)
                        showBottomDisclaimer(vclubBasicBookingClass)
                    }
                }

                FareProducts.VCLUB_CLASSIC.ordinal -> {
                    if (vclubClassicBookingClass != null) {
                        selectedTab2(requireView().findViewById<LinearLayout>(R.id.tabs))
                        bookingClassAdapter.updateData(vclubClassicBookingClass)
                        showBottomDisclaimer(vclubClassicBookingClass)
                    }
                }

                FareProducts.VCLUB_PLUS.ordinal -> {
                    if (vclubPlusBookingClass != null) {
                        selectedTab3(requireView().findViewById<LinearLayout>(R.id.tabs))
                        bookingClassAdapter.updateData(vclubPlusBookingClass)
                        showBottomDisclaimer(vclubPlusBookingClass)
                    }
                }

                else -> {
                    // Covers -1 and any index outside the six products; the member-tab prices fall
                    // back to the basic pair via unselectAllTabs.
                    unselectAllTabs(requireView().findViewById<LinearLayout>(R.id.tabs))
                    basicBookingClass?.let {
                        bookingClassAdapter.updateData(it)
                        showBottomDisclaimer(it)
                    }
                }
            }
            // Final lock for inbound comparisons. This runs after the selection above, so
            // enableInboundFareTab's unselect wins when no product is stored yet.
            if (!selectFlightViewModel.compareOutbound) {
                if (selectFlightViewModel.compareProductIndex != -1) {
                    disableAllTabs()
                } else {
                    enableInboundFareTab()
                    showEnabledProductData(
                        basicBookingClass ?: bookingClassAdapter.bookingClass,
                        classicBookingClass ?: bookingClassAdapter.bookingClass,
                        plusBookingClass ?: bookingClassAdapter.bookingClass
                    )
                }
            }
        }
    }

    /**
     * Extra amount added to the whole booking: when the destination station's country is "MX", the
     * origin's is not, and ticket.getTotal() minus ticket.param is positive, it is that count
     * times DNI(); otherwise zero. Example: total 3, param 1 and DNI() 10 give 20.
     */
    private fun getAddedDNI(it: Journey): BigDecimal {
        val addedDNI: BigDecimal
        val origin = selectFlightViewModel.getStation(it.origin)
        val destination = selectFlightViewModel.getStation(it.destination)
        // The subtraction uses the repository's current search form, not the journey, so every
        // product shares one count.
        val queryParams = selectFlightViewModel.flightRepository.searchFlightForm.ticket.getTotal() - selectFlightViewModel.flightRepository.searchFlightForm.ticket.param
        addedDNI = if (destination.country == "MX" && origin.country != "MX" && queryParams > 0) {
            val p = queryParams.toBigDecimal()
            val dni = selectFlightViewModel.DNI()
            p.multiply(dni)
        } else BigDecimal.ZERO
        return addedDNI
    }

    /**
     * Spreads DNI evenly over the passengers of the booking: the per-person price times
     * totalWithInf(), plus DNI, divided back by the same count. A null price stays null, which
     * callers render as sold out. totalWithInf() must be nonzero, since BigDecimal.divide throws
     * ArithmeticException on a zero divisor.
     */
    private fun BigDecimal?.calculatePriceWithDNI(DNI: BigDecimal, currency: String?) : BigDecimal? {
        val div = selectFlightViewModel.flightRepository.searchFlightForm.ticket.totalWithInf().toBigDecimal()
        val quotient: BigDecimal?
        if (this != null) {
            val price: BigDecimal = div.multiply(this)
            // divide(divisor, mode) keeps the dividend's scale, the larger of the price's and
            // DNI's. Example: 100.00 with 3 passengers and DNI 20 gives (300.00 + 20) / 3 =
            // 106.67, rounded HALF_EVEN at two places.
            quotient = price.add(DNI).divide(div, RoundingMode.HALF_EVEN)
            // Final rounding is by currency, using "USD" when the journey has none.
            return quotient.roundDecimal(currency ?: "USD")
        }

        return null
    }
    
    /**
     * Sets up the member/regular tabs based on the booking class.
     * Single-character codes select the regular tab, longer codes select the V-Club tab.
     */
    private fun setupMemberBookingClasses(bc: BookingClass) {
        // Only the length matters; an empty code also lands in the else branch and selects V-Club.
        when (bc.code.length) {
            1 -> {
                binding.vclub = false
                selectedRegular(requireView().findViewById<ConstraintLayout>(R.id.member_tabs))
            }
            else -> {
                binding.vclub = true
                selectedVClub(requireView().findViewById<ConstraintLayout>(R.id.member_tabs))
            }
        }
    }
    
    /**
     * Updates all product tabs (prices and names) based on the current Regular/V-Club selection.
     */
    private fun updateProductPrices() {
        // The crossed-out text uses the crossed string resource, and it is made invisible, keeping
        // its layout space, when its string equals the plain price. That happens with no promo
        // discount or when both are sold out.
        if (binding.vclub) {
            requireView().findViewById<TextView>(R.id.tab_price_1).text = basicVPrice
            requireView().findViewById<TextView>(R.id.tab_price_2).text = classicVPrice
            requireView().findViewById<TextView>(R.id.tab_price_3).text = plusVPrice
            
            requireView().findViewById<TextView>(R.id.tab_original_price_1).text = getString(R.string.crossed, originalBasicVPrice)
            requireView().findViewById<TextView>(R.id.tab_original_price_2).text = getString(R.string.crossed, originalClassicVPrice)
            requireView().findViewById<TextView>(R.id.tab_original_price_3).text = getString(R.string.crossed, originalPlusVPrice)

            requireView().findViewById<TextView>(R.id.tab_original_price_1).isInvisible = originalBasicVPrice == basicVPrice
            requireView().findViewById<TextView>(R.id.tab_original_price_2).isInvisible = originalClassicVPrice == classicVPrice
            requireView().findViewById<TextView>(R.id.tab_original_price_3).isInvisible = originalPlusVPrice == plusVPrice

            requireView().findViewById<TextView>(R.id.tab_title_1).text = basicVName
            requireView().findViewById<TextView>(R.id.tab_title_2).text = classicVName
            requireView().findViewById<TextView>(R.id.tab_title_3).text = plusVName
        } else {
            requireView().findViewById<TextView>(R.id.tab_price_1).text = basicPrice
            requireView().findViewById<TextView>(R.id.tab_price_2).text = classicPrice
            requireView().findViewById<TextView>(R.id.tab_price_3).text = plusPrice

            requireView().findViewById<TextView>(R.id.tab_original_price_1).text = getString(R.string.crossed, originalBasicPrice)
            requireView().findViewById<TextView>(R.id.tab_original_price_2).text = getString(R.string.crossed, originalClassicPrice)
            requireView().findViewById<TextView>(R.id.tab_original_price_3).text = getString(R.string.crossed, originalPlusPrice)

            requireView().findViewById<TextView>(R.id.tab_original_price_1).isInvisible = originalBasicPrice == basicPrice
            requireView().findViewById<TextView>(R.id.tab_original_price_2).isInvisible = originalClassicPrice == classicPrice
            requireView().findViewById<TextView>(R.id.tab_original_price_3).isInvisible = originalPlusPrice == plusPrice
            
            requireView().findViewById<TextView>(R.id.tab_title_1).text = basicName
            requireView().findViewById<TextView>(R.id.tab_title_2).text = classicName
            requireView().findViewById<TextView>(R.id.tab_title_3).text = plusName
        }
    }

    /**
     * Only the selected look of the member tabs changes here; callers set binding.vclub
     * themselves.
     */
    private fun selectedRegular(memberTabs: ConstraintLayout) {
        memberTabs.findViewById<LinearLayout>(R.id.sf_regular_tab).isSelected = true
        memberTabs.findViewById<LinearLayout>(R.id.sf_vclub_tab).isSelected = false
    }

    private fun selectedVClub(memberTabs: ConstraintLayout) {
        memberTabs.findViewById<LinearLayout>(R.id.sf_regular_tab).isSelected = false
        memberTabs.findViewById<LinearLayout>(R.id.sf_vclub_tab).isSelected = true
    }

    /**
     * Selects tab 1 by highlight and bold title, puts the basic regular and V-Club prices in the
     * member-tab area, and shows the basic legend only for international journeys. For domestic
     * ones the info area stays hidden until showBottomDisclaimer runs.
     */
    private fun selectedTab1(tabs: LinearLayout) {
        tabs.findViewById<FareTab>(R.id.tab1).isSelected = true
        tabs.findViewById<FareTab>(R.id.tab2).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab3).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab1).findViewById<TextView>(R.id.tab_title_1).typeface =
            Typeface.DEFAULT_BOLD
        tabs.findViewById<FareTab>(R.id.tab2).findViewById<TextView>(R.id.tab_title_2).typeface =
            Typeface.DEFAULT
        tabs.findViewById<FareTab>(R.id.tab3).findViewById<TextView>(R.id.tab_title_3).typeface =
            Typeface.DEFAULT
        requireView().findViewById<TextView>(R.id.sf_vclub_price).text = basicVPrice
        requireView().findViewById<TextView>(R.id.sf_regular_price).text = basicPrice
        requireView().findViewById<LinearLayout>(R.id.additional_info).isInvisible = true
        if (international)
            requireView().findViewById<LinearLayout>(R.id.additional_info).apply {
                this.isInvisible = false
                findViewById<TextView>(R.id.additional_info_text).text = getString(R.string.basic_legend)
            }
    }

    /**
     * Same as selectedTab1 for tab 2, showing the classic prices and, for international journeys,
     * the classic legend.
     */
    private fun selectedTab2(tabs: LinearLayout) {
        tabs.findViewById<FareTab>(R.id.tab1).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab2).isSelected = true
        tabs.findViewById<FareTab>(R.id.tab3).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab1).findViewById<TextView>(R.id.tab_title_1).typeface =
            Typeface.DEFAULT
        tabs.findViewById<FareTab>(R.id.tab2).findViewById<TextView>(R.id.tab_title_2).typeface =
            Typeface.DEFAULT_BOLD
        tabs.findViewById<FareTab>(R.id.tab3).findViewById<TextView>(R.id.tab_title_3).typeface =
            Typeface.DEFAULT
        requireView().findViewById<TextView>(R.id.sf_vclub_price).text = classicVPrice
        requireView().findViewById<TextView>(R.id.sf_regular_price).text = classicPrice
        requireView().findViewById<LinearLayout>(R.id.additional_info).isInvisible = true
        if (international)
            requireView().findViewById<LinearLayout>(R.id.additional_info).apply {
                this.isInvisible = false
                findViewById<TextView>(R.id.additional_info_text).text = getString(R.string.classic_legend)
            }
    }

    /**
     * Same as the other selectors for tab 3, but no legend is shown for plus, so the info area is
     * left hidden.
     */
    private fun selectedTab3(tabs: LinearLayout) {
        tabs.findViewById<FareTab>(R.id.tab1).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab2).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab3).isSelected = true
        tabs.findViewById<FareTab>(R.id.tab1).findViewById<TextView>(R.id.tab_title_1).typeface =
            Typeface.DEFAULT
        tabs.findViewById<FareTab>(R.id.tab2).findViewById<TextView>(R.id.tab_title_2).typeface =
            Typeface.DEFAULT
        tabs.findViewById<FareTab>(R.id.tab3).findViewById<TextView>(R.id.tab_title_3).typeface =
            Typeface.DEFAULT_BOLD
        requireView().findViewById<TextView>(R.id.sf_vclub_price).text = plusVPrice
        requireView().findViewById<TextView>(R.id.sf_regular_price).text = plusPrice
        requireView().findViewById<LinearLayout>(R.id.additional_info).isInvisible = true
    }

    /**
     * Exactly one of the three product tabs stays enabled; used to lock an inbound comparison to
     * the product already chosen.
     */
    private fun enableTab1() {
        binding.tabs.findViewById<FareTab>(R.id.tab1).isEnabled = true
        binding.tabs.findViewById<FareTab>(R.id.tab2).isEnabled = false
        binding.tabs.findViewById<FareTab>(R.id.tab3).isEnabled = false
    }

    private fun enableTab2() {
        binding.tabs.findViewById<FareTab>(R.id.tab1).isEnabled = false
        binding.tabs.findViewById<FareTab>(R.id.tab2).isEnabled = true
        binding.tabs.findViewById<FareTab>(R.id.tab3).isEnabled = false
    }

    private fun enableTab3() {
        binding.tabs.findViewById<FareTab>(R.id.tab1).isEnabled = false
        binding.tabs.findViewById<FareTab>(R.id.tab2).isEnabled = false
        binding.tabs.findViewById<FareTab>(R.id.tab3).isEnabled = true
    }

    /**
     * Used once an inbound product is stored, so none of the three tabs reacts to clicks.
     */
    private fun disableAllTabs() {
        binding.tabs.findViewById<FareTab>(R.id.tab1).isEnabled = false
        binding.tabs.findViewById<FareTab>(R.id.tab2).isEnabled = false
        binding.tabs.findViewById<FareTab>(R.id.tab3).isEnabled = false
    }

    /**
     * Matches the first character of selectedBookingClass against FareProducts keys. A regular key
     * and its V-Club key both map to the same tab. No match only clears the selection and leaves
     * enabled states as they were.
     */
    private fun enableInboundFareTab() {
        unselectAllTabs(binding.tabs)
        when (selectFlightViewModel.selectedBookingClass[0].toString()) {
            FareProducts.BASIC.key, FareProducts.VCLUB_BASIC.key -> {
                enableTab1()
            }

            FareProducts.CLASSIC.key, FareProducts.VCLUB_CLASSIC.key -> {
                enableTab2()
            }

            FareProducts.PLUS.key, FareProducts.VCLUB_PLUS.key -> {
                enableTab3()
            }
        }
    }

    /**
     * Uses the same key mapping as enableInboundFareTab so the listed fares belong to the one
     * enabled tab. No match leaves the list as it is.
     */
    private fun showEnabledProductData(
        basic: BookingClass,
        classic: BookingClass,
        plus: BookingClass
    ) {
        when (selectFlightViewModel.selectedBookingClass[0].toString()) {
            FareProducts.BASIC.key, FareProducts.VCLUB_BASIC.key -> {
                bookingClassAdapter.updateData(basic)

            }

            FareProducts.CLASSIC.key, FareProducts.VCLUB_CLASSIC.key -> {
                bookingClassAdapter.updateData(classic)

            }

            FareProducts.PLUS.key, FareProducts.VCLUB_PLUS.key -> {
                bookingClassAdapter.updateData(plus)

            }
        }
    }

    /**
     * Besides clearing the selection and bold titles, resets the member-tab prices to the basic
     * pair and, for international journeys, shows the basic legend.
     */
    private fun unselectAllTabs(tabs: LinearLayout) {
        tabs.findViewById<FareTab>(R.id.tab1).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab2).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab3).isSelected = false
        tabs.findViewById<FareTab>(R.id.tab1).findViewById<TextView>(R.id.tab_title_1).typeface =
            Typeface.DEFAULT
        tabs.findViewById<FareTab>(R.id.tab2).findViewById<TextView>(R.id.tab_title_2).typeface =
            Typeface.DEFAULT
        tabs.findViewById<FareTab>(R.id.tab3).findViewById<TextView>(R.id.tab_title_3).typeface =
            Typeface.DEFAULT

        requireView().findViewById<TextView>(R.id.sf_vclub_price).text = basicVPrice
        requireView().findViewById<TextView>(R.id.sf_regular_price).text = basicPrice
        requireView().findViewById<LinearLayout>(R.id.additional_info).isInvisible = true
        if (international)
            requireView().findViewById<LinearLayout>(R.id.additional_info).apply {
                this.isInvisible = false
                findViewById<TextView>(R.id.additional_info_text).text = getString(R.string.basic_legend)
            }
    }

    /**
     * Domestic journeys only. The last non-empty bottomDisclaimer among the domestic fares wins
     * and is rendered as HTML, otherwise the info area is hidden. For international journeys it
     * does nothing, so the legend set by selectedTabN stays.
     */
    fun showBottomDisclaimer(bookingClass: BookingClass) {
        if (!international) {
            var disclaimer = ""
            bookingClass.domesticFares.forEach {
                if (!it.bottomDisclaimer.isNullOrEmpty()) {
                    disclaimer = it.bottomDisclaimer ?: ""
                }
            }
            if (disclaimer.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.additional_info).apply {
                    this.isInvisible = false
                    findViewById<TextView>(R.id.additional_info_text).text = Html.fromHtml(disclaimer)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.additional_info).isInvisible = true
            }
        }
    }

    /**
     * Lets the base dialog size itself to its content.
     */
    override fun size(): DIALOG_SIZE = DIALOG_SIZE.DYNAMIC

    /**
     * Lists the fares of one booking class at a time, with a fixed row count of maxSize; rows with
     * no fare behind them are drawn blank.
     */
    class BookingClassAdapter(
        var bookingClass: BookingClass,
        var storage: FirebaseStorage,
        private val maxSize: Int,
        private val international: Boolean
    ) :
        RecyclerView.Adapter<BookingClassAdapter.FareViewHolder>() {

        /**
         * Recomputed by updateData; basic classes of either member type use the plain
         * one-fare-per-row layout.
         */
        private var isBasic = bookingClass.code == FareProducts.BASIC.key || bookingClass.code == FareProducts.VCLUB_BASIC.key

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FareViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_product_info, parent, false)
            return FareViewHolder(view)
        }

        override fun onBindViewHolder(holder: FareViewHolder, position: Int) {
            // Every row is bound from the single current class, so the row's position decides
            // which fare it shows.
            holder.bind(bookingClass, position, isBasic, international)
        }

        /**
         * Independent of the current class's fare count, so the list height does not change when
         * switching tabs.
         */
        override fun getItemCount(): Int {
            return maxSize
        }

        /**
         * The class and its layout flag change together, then every row is rebound because the row
         * mapping may shift completely.
         */
        fun updateData(newBookingClass: BookingClass) {
            bookingClass = newBookingClass
            isBasic = bookingClass.code == FareProducts.BASIC.key || bookingClass.code == FareProducts.VCLUB_BASIC.key
            notifyDataSetChanged()
        }

        class FareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The return value is not read by onBindViewHolder; branches return Unit or the value
             * of their last view call.
             */
            fun bind(
                bookingClass: BookingClass,
                position: Int,
                isBasic: Boolean,
                international: Boolean
            ): Any {
                // The selected list is the class's own list, not a copy made here.
                val fares = if (international) bookingClass.fares else bookingClass.domesticFares
                // sortWith reorders that list in place and is stable, so included fares move ahead
                // of excluded ones while each group keeps its order; the new order persists for
                // later binds.
                if (fares.size > 1) {
                    // Included fares first
                    fares.sortWith(Comparator<FareInfo> { f1, f2 ->
                        if (f1.included && !f2.included) -1 else if (!f1.included && f2.included) 1 else 0
                    })
                }
                // International non-basic layout: row 0 shows fares[0], row 1 is a header row, and
                // rows 2 through fares.size show fares[1] onward. Example: 3 fares and maxSize 7
                // put fares[1] at row 2, fares[2] at row 3 and blank rows at 4 to 6.
                return if (!isBasic && international) {
                    when (position) {

                        0 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).text = Html.fromHtml(
                                fares[position].disclaimer?.boldItalic()
                            )

                            // The disclaimer line is shown only for a non-blank disclaimer.
                            itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).isVisible = !fares[position].disclaimer.isNullOrBlank()

                            itemView.findViewById<TextView>(R.id.text_fare).text =
                                Html.fromHtml(fares[position].name.boldItalic())
                            if (international || fares[position].disclaimer.isNullOrBlank()) {
                                itemView.findViewById<TextView>(R.id.text_fare_additional).apply {
                                    text = Html.fromHtml(
                                        fares[position].description?.boldItalic()
                                    )
                                    isVisible = true
                                }
                            } else {
                                itemView.findViewById<TextView>(R.id.text_fare_additional)?.visibility =
                                    View.GONE
                            }
                            itemView.findViewById<ImageView>(R.id.image_fare).isVisible = true
                            // Excluded fares are dimmed to a quarter opacity; included ones are
                            // fully opaque.
                            if (fares[position].included) {
                                itemView.findViewById<TextView>(R.id.text_fare).alpha = 1f
                                itemView.findViewById<ImageView>(R.id.image_fare).alpha = 1f
                            } else {
                                itemView.findViewById<TextView>(R.id.text_fare).alpha = 0.25f
                                itemView.findViewById<ImageView>(R.id.image_fare).alpha = 0.25f
                            }

                            GlideApp.with(itemView.context)
                                .load(fares[position].image)
                                .into(itemView.findViewById<ImageView>(R.id.image_fare))


                        }

                        1 -> {
                            // The header label uses the first word of the class name
                            // (international) or domestic name; a null domestic name gives an
                            // empty word. Example: a name "Alpha Beta" yields "Alpha" in the
                            // benefits text.
                            val fare = (if (international) bookingClass.name.split(" ").first() else bookingClass.domesticName?.split(" ")?.first()) ?: ""
                            val bundleFare = itemView.context.getString(R.string.benefits, fare)

                            // getOrNull guards classes with a single fare; the header row then
                            // shows no disclaimer.
                            itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).text = Html.fromHtml(
                                fares.getOrNull(position)?.disclaimer?.boldItalic().orEmpty()
                            )

                            itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).isVisible = !fares.getOrNull(position)?.disclaimer.isNullOrBlank()

                                itemView.findViewById<TextView>(R.id.text_fare)
                                    ?.apply {
                                        text = bundleFare
                                    }
                                itemView.findViewById<TextView>(R.id.text_fare).typeface =
                                    Typeface.DEFAULT_BOLD
                                itemView.findViewById<TextView>(R.id.text_fare).alpha = 1f
                                itemView.findViewById<TextView>(R.id.text_fare_additional)
                                    ?.apply {
                                        visibility = View.GONE
                                    }
                                // The header row has no icon and no description, only the bold
                                // benefits label.
                                itemView.findViewById<ImageView>(R.id.image_fare).isVisible = false

                                // Only the exact CLASSIC and PLUS keys get purple; every other
                                // code, V-Club codes included, gets the blue style.
                                if (bookingClass.code == FareProducts.CLASSIC.key || bookingClass.code == FareProducts.PLUS.key) {
                                    itemView.findViewById<TextView>(R.id.text_fare)
                                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.welrarex_purple))
                                    itemView.setBackgroundColor(
                                        ContextCompat.getColor(itemView.context, R.color.welrarex_purple_opacity)
                                    )
                                } else {
                                    itemView.findViewById<TextView>(R.id.text_fare)
                                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.welrarex_compare_text_blue))
                                    itemView.setBackgroundColor(
                                        ContextCompat.getColor(itemView.context, R.color.welrarex_compare_blue)
                                    )
                                }
                        }

                        in 2 until fares.size + 1 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).text = Html.fromHtml(
                                fares[position -1].disclaimer?.boldItalic()
                            )

                            itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).isVisible = !fares[position - 1].disclaimer.isNullOrBlank()

                            // Rows are recycled, so a view that served as the purple or blue
                            // header row must lose that background, bold typeface and text color
                            // here.
                            itemView.background = null
                            // The description is shown only when it is non-blank.
                            if (international || fares[position - 1].disclaimer.isNullOrBlank()) {
                                itemView.findViewById<TextView>(R.id.text_fare_additional)?.apply {
                                    text = Html.fromHtml(
                                        fares[position - 1].description?.boldItalic()
                                    )
                                }
                                itemView.findViewById<TextView>(R.id.text_fare_additional)?.apply {
                                    isVisible = !fares[position - 1].description.isNullOrBlank()
                                }
                            } else {
                                itemView.findViewById<TextView>(R.id.text_fare_additional)?.isVisible =
                                    false
                            }
                            itemView.findViewById<ImageView>(R.id.image_fare).isVisible = true
                            itemView.findViewById<TextView>(R.id.text_fare).typeface =
                                Typeface.DEFAULT
                            itemView.isVisible = true
                            itemView.findViewById<TextView>(R.id.text_fare).text =
                                Html.fromHtml(fares[position - 1].name.boldItalic())
                            itemView.findViewById<TextView>(R.id.text_fare).setTextColor(
                                ContextCompat.getColor(itemView.context, R.color.textColor)
                            )
                            if (fares[position - 1].included) {
                                itemView.findViewById<TextView>(R.id.text_fare).alpha = 1f
                                itemView.findViewById<ImageView>(R.id.image_fare).alpha = 1f
                            } else {
                                itemView.findViewById<TextView>(R.id.text_fare).alpha = 0.25f
                                itemView.findViewById<ImageView>(R.id.image_fare).alpha = 0.25f
                            }
                            GlideApp.with(itemView.context)
                                .load(fares[position - 1].image)
                                .into(itemView.findViewById<ImageView>(R.id.image_fare))
                        }

                        else -> {
                            // Rows past the fares are emptied; the image is made invisible rather
                            // than gone so the row keeps its height.
                            itemView.findViewById<TextView>(R.id.text_fare)?.apply {
                                text = ""
                            }
                            itemView.findViewById<TextView>(R.id.text_fare_additional)?.apply {
                                isVisible = false
                            }
                            itemView.findViewById<ImageView>(R.id.image_fare).isInvisible = true
                            Unit
                        }
                    }
                } else {
                    // Plain layout for basic classes and for all domestic classes: row i shows
                    // fares[i], and rows beyond the fares are blanked.
                    if (position in fares.indices) {
                        // Resets styling a recycled header row may carry from the international
                        // layout.
                        itemView.background = null
                        itemView.findViewById<ImageView>(R.id.image_fare).isVisible = true
                        itemView.findViewById<TextView>(R.id.text_fare).typeface = Typeface.DEFAULT
                        itemView.findViewById<TextView>(R.id.text_fare).setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.textColor)
                        )

                        val htmlFare = Html.fromHtml(fares[position].disclaimer?.boldItalic())

                        itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).text = htmlFare

                        itemView.findViewById<AppCompatTextView>(R.id.text_fare_disclaimer).isVisible = !htmlFare.isNullOrBlank()

                        itemView.findViewById<TextView>(R.id.text_fare).text =
                            Html.fromHtml(fares[position].name.boldItalic())
                        val htm = Html.fromHtml(fares[position].description?.boldItalic())
                        itemView.findViewById<TextView>(R.id.text_fare_additional)?.apply {
                            text = htm
                        }
                        itemView.findViewById<TextView>(R.id.text_fare_additional)?.apply {
                            // The description appears only for an included fare with non-blank
                            // text; excluded fares show name and icon alone.
                            isVisible = !htm.isNullOrBlank() && fares[position].included
                        }
                        if (fares[position].included) {
                            itemView.findViewById<TextView>(R.id.text_fare).alpha = 1f
                            itemView.findViewById<ImageView>(R.id.image_fare).alpha = 1f
                        } else {
                            itemView.findViewById<TextView>(R.id.text_fare).alpha = 0.25f
                            itemView.findViewById<ImageView>(R.id.image_fare).alpha = 0.25f
                        }

                        GlideApp.with(itemView.context)
                            .load(fares[position].image)
                            .into(itemView.findViewById<ImageView>(R.id.image_fare))

                    } else {
                        itemView.findViewById<TextView>(R.id.text_fare)?.apply {
                            text = ""
                        }
                        itemView.findViewById<TextView>(R.id.text_fare_additional)?.apply {
                            isVisible = false
                        }
                        itemView.findViewById<ImageView>(R.id.image_fare).isInvisible = true
                        Unit
                    }
                }
            }
        }
    }

    /**
     * Read at click time, so it can be set any time before the user taps a product tab.
     */
    fun setOnSelectProductListener(listener: OnSelectProductListener) {
        this.onSelectFareListener = listener
    }

    /**
     * Only prices computed after this call use the new value; strings already built in
     * onViewCreated keep the old amount.
     */
    fun setTuaPrice(price: BigDecimal) {
        tuaForJourney = price
    }

    companion object {
        /**
         * Tag string used when showing this dialog.
         */
        const val tag: String = "FareRulesFragmentDialog"
        /**
         * retainInstance keeps this fragment instance across configuration changes, so the
         * listener and tua amount set on it survive a rotation.
         */
        fun build() : CompareFareFragmentDialog {
            return CompareFareFragmentDialog().also {
                it.retainInstance = true
            }
        }
    }
}

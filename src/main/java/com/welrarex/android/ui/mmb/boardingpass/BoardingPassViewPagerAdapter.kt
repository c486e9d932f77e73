/*
 * Builds one page per boarding pass for a ViewPager by inflating boarding_pass_modal and filling
 * it from the BoardingPass, the shared Booking, the bookingClasses catalogue and lookups on
 * MainViewModel. instantiateItem does all the work. It first starts the wallet availability check.
 * It then either shows the blocked layout for a TIMATIC_NO pass, or fills the normal layout in a
 * fixed order: Timatic card, QR, header and dots, fare banner, carry-on and checked-bag sections,
 * stations and times, and add-ons. Locals such as zoneName, carryOnSubText and
 * personalItemSelection are set across several branches and only written to views near the end, so
 * later assignments win. Timatic results can arrive after the page is built, through a
 * baggageLiveData observer that redraws the card with showTimaticValidationCard.
 */
package com.welrarex.android.ui.mmb.boardingpass

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.timatic.TimaticValidation
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.model.FareProducts
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.mmb.boardingpass.requirements.TimaticResult
import com.welrarex.android.utils.boldItalic
import com.welrarex.android.utils.capsWithoutDots
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.QRCodeUtil
import kotlinx.coroutines.launch

/**
 * Pager adapter whose page object is the inflated view itself. booking is nullable and most
 * lookups fall back when it is null, but the wallet button click needs it to be non-null.
 * bookingClasses maps a booking class code to its fares and bundled SSRs. viewLifecycleOwner
 * scopes the LiveData observers and the wallet coroutines. isTJX switches on the cross-border
 * disclaimer and the combined TIJ station labels. onClick runs when the documents-required card is
 * tapped.
 */
class BoardingPassViewPagerAdapter(
    internal val activity: FragmentActivity,
    private val boardingPasses: List<BoardingPass>,
    private val mainViewModel: MainViewModel,
    private val inflater: LayoutInflater,
    private val isTJX: Boolean = false,
    private val booking: Booking?,
    private val context: Context,
    private val bookingClasses: List<BookingClass>,
    internal val viewLifecycleOwner: LifecycleOwner,
    private val onClick: () -> Unit,
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without attaching to the pager and is added with container.addView
        // at the end, as PagerAdapter requires of instantiateItem; the tag records the page
        // position.
        val view = inflater.inflate(R.layout.boarding_pass_modal, container as ViewPager, false)
        view.tag = position
        // Each page maps to one entry of boardingPasses, so a passenger with several legs gets
        // several consecutive pages.
        val item = boardingPasses[position]
        // walletClient is lateinit and is read inside fetchCanUseGoogleWalletApi, so it must be
        // assigned before that call; it is fetched again on every page build.
        walletClient = Pay.getClient(activity)
        fetchCanUseGoogleWalletApi(view, item)
        // A pass whose status string is TIMATIC_NO gets only the unavailable layout with the
        // passenger's formalName in the message. None of the fare, baggage or station fields below
        // are filled for it, but the page dots still are.
        if (item.status == "TIMATIC_NO") {
            view.findViewById<ConstraintLayout>(R.id.bp_available_container).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.bp_unavailable).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.error_timatic_text).text = HtmlCompat.fromHtml(
                view.context.getString(R.string.timatic_bp_no_message, item.passenger.formalName),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            // reference is the index of this passenger's first pass, matched by formalName and
            // paxType, and the local position that shadows the parameter is 1-based within that
            // passenger's passes. Example: this passenger's passes start at index 2 and this is
            // page 3, so the local position is 2 and refreshIndicators gets index 1, the second
            // dot.
            val reference = boardingPasses.indexOfFirst { it.passenger.formalName == item.passenger.formalName && it.passenger.paxType == item.passenger.paxType }
            val position = position + 1 - reference
            // size counts this passenger's passes by passengerNumber when the pass has one, and
            // otherwise by firstName plus paxType, so it may use a different key than reference
            // above.
            val size = boardingPasses.count { if (it.passenger.passengerNumber != null) it.passenger.passengerNumber == item.passenger.passengerNumber else it.passenger.firstName == item.passenger.firstName && it.passenger.paxType == item.passenger.paxType }
            refreshIndicators(
                size,
                position - 1,
                view
            )
        } else {
            // Available path: every step below fills the normal boarding pass layout, and the
            // order matters because later steps read or override what earlier ones set.
            view.findViewById<ConstraintLayout>(R.id.bp_available_container).visibility =
                View.VISIBLE
            // Only the first journey is tested against the Mexico rule; isDomestic further down
            // reuses the same test.
            val firstJourney = booking?.journeys?.first()

            // Timatic applies only when the first journey is not a Mexico journey and the feature
            // is enabled. An infant pass is validated under the number of the booking passenger
            // whose travellingWith equals the infant's passengerNumber, or 0 when there is none.
            // Other passes use their own number, or 0 when it is null.
            if (!mainViewModel.isMexicoJourney(firstJourney) && mainViewModel.isTimaticEnabled) {
                val passengerNumber = when (item.passenger.paxType) {
                    TmaPaxType.INF.name -> {
                        booking?.passengers?.firstOrNull { it.travellingWith == item.passenger.passengerNumber }?.passengerNumber
                            ?: 0
                    }

                    else -> item.passenger.passengerNumber ?: 0
                }
                // Validations are looked up by journeyReference (empty text when null) and the
                // passenger number converted to text.
                val existingPaxValidation =
                    mainViewModel.findTimaticValidation(item.journeyReference ?: "", passengerNumber.toString())
                // With no cached result a validation request is started and nothing is drawn yet;
                // the observer below draws the card later if findTimaticValidation then finds one.
                // A cached result is drawn straight away.
                if (existingPaxValidation == null) {
                    mainViewModel.validateTimatic(booking, passengerNumber, getAppLanguage(view.context).key)
                } else {
                    showTimaticValidationCard(view, existingPaxValidation, item.passenger.paxType == TmaPaxType.INF.name, item.passenger.formalName)
                }
            }
            // Every page build adds one more observer tied to viewLifecycleOwner. On each
            // successful baggage result it looks up the Timatic validation for this pass again and
            // redraws the card on this page's view. Unlike the block above, it runs whatever the
            // Mexico and feature checks say.
            mainViewModel.baggageLiveData.observe(viewLifecycleOwner, { res ->
                if (res.isSuccessful) {
                    val passengerNumber = when (item.passenger.paxType) {
                        TmaPaxType.INF.name -> {
                            booking?.passengers?.firstOrNull { it.travellingWith == item.passenger.passengerNumber }?.passengerNumber
                                ?: 0
                        }

                        else -> item.passenger.passengerNumber
                    }
                    val updatedPaxValidation =
                        mainViewModel.findTimaticValidation(item.journeyReference ?: "", passengerNumber.toString())
                    // Nothing is redrawn while the lookup still returns null, so the card keeps
                    // its current state.
                    if (updatedPaxValidation != null) {
                        showTimaticValidationCard(view, updatedPaxValidation, item.passenger.paxType == TmaPaxType.INF.name, item.passenger.formalName)
                    }
                }
            })
            // Infants keep the Timatic badge but lose the documents card. When Timatic does not
            // apply, both the documents card and the verification badge are hidden.
            if (!mainViewModel.isMexicoJourney(firstJourney) && mainViewModel.isTimaticEnabled) {
                if (item.passenger.paxType == TmaPaxType.INF.name)
                    view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv).visibility =
                        View.GONE
            } else {
                view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv).visibility =
                    View.GONE
                view.findViewById<TextView>(R.id.timatic_verification).visibility = View.GONE
            }
            // The click listener is attached even when the card was hidden above.
            view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv).setOnClickListener {
                onClick()
            }

            // When encodeAsBitmap returns null, the QR image is left empty and the page is still
            // built.
            val qrCode = item.barcodeData
            QRCodeUtil.encodeAsBitmap(qrCode)?.let {
                view.findViewById<ImageView>(R.id.bp_qr).setImageBitmap(it)
            }

            // isPriority becomes 1 when the first segmentation entry carries MOSP or PRIO.
            // Together with boardingPriority it shows the priority label, and further down it
            // forces the boarding group to 1. Only the first segmentation entry's SSR list is read
            // anywhere in this method.
            var isPriority = 0
            if (item.segmentationInfo.first().ssrList.contains(("MOSP")) ||
                item.segmentationInfo.first().ssrList.contains(("PRIO"))
            ) {
                isPriority = 1
            }

            // The precheck logo is only ever switched on here, so passes without a matching travel
            // document keep the layout's default visibility.
            val isPrecheck =
                item.passenger.travelDocs.any { it.knownTravellerNumber == "3" }
            if (isPrecheck) {
                view.findViewById<AppCompatImageView>(R.id.bp_tsa_precheck_logo).visibility =
                    View.VISIBLE
            }

            // The header reads x of y for this passenger: x is the page position minus the index
            // of the passenger's first pass, plus one, and y is the passenger's pass count.
            // Example: first pass at index 2, this is page 3 and there are three passes, giving 2
            // of 3.
            view.findViewById<TextView>(R.id.bp_header_x_of_x).text =
                view.context.getString(
                    R.string.boarding_pass_x_of_x,
                    (position + 1 - boardingPasses.indexOfFirst {
                        it.passenger.formalName == item.passenger.formalName && it.passenger.paxType == item.passenger.paxType
                    }).toString(),
                    boardingPasses.count {
                        if (it.passenger.passengerNumber != null) it.passenger.passengerNumber == item.passenger.passengerNumber else it.passenger.firstName == item.passenger.firstName && it.passenger.paxType == item.passenger.paxType
                    }.toString()
                )

            // Same count as y in the header, computed again for the page dots.
            val size = boardingPasses.count {
                if (it.passenger.passengerNumber != null) it.passenger.passengerNumber == item.passenger.passengerNumber else it.passenger.firstName == item.passenger.firstName && it.passenger.paxType == item.passenger.paxType
            }

            // Passes the zero-based index within this passenger's passes, which is position minus
            // the first index; with the example above that is 1.
            refreshIndicators(
                size,
                position + 1 - boardingPasses.indexOfFirst { it.passenger.formalName == item.passenger.formalName && it.passenger.paxType == item.passenger.paxType } - 1,
                view
            )

            // The cross-border disclaimer is only switched on; other pages keep the layout
            // default.
            if (isTJX)
                view.findViewById<ConstraintLayout>(R.id.bp_cbx_disclaimer).visibility =
                    View.VISIBLE

            // The up-right plane icon is used when the pass departs from the first journey's
            // origin. The up-left icon is used otherwise, including when there is no booking or no
            // journey.
            if (item.flightInfo.departureStationCode == (booking?.journeys?.firstOrNull()?.origin
                    ?: true)
            )
                view.findViewById<AppCompatImageView>(R.id.bp_header_flight_ic)
                    .setImageResource(R.drawable.ic_plane_right_up) else view.findViewById<AppCompatImageView>(
                R.id.bp_header_flight_ic
            ).setImageResource(R.drawable.ic_plane_left_up)

            // bp_priority shows for flagged or SSR-priority passes. Its text is set near the end
            // of the method, and for infants the same label is reused to show the infant wording.
            view.findViewById<TextView>(R.id.bp_priority).visibility =
                if (item.boardingPriority || isPriority == 1) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.bp_recordlocator).text = item.reference
            view.findViewById<TextView>(R.id.bp_name).text = item.passenger.formalNameComplete
            // The date is reformatted from the server format to the booking-card pattern, with the
            // departure station code passed along.
            view.findViewById<TextView>(R.id.bp_flight_date).text = mainViewModel.convertDateFormat(
                item.flightInfo.departureTime,
                TMADateUtils.SERVER_DATE_FORMAT,
                TMADateUtils.formatBookingCard.toPattern(),
                item.flightInfo.departureStationCode
            )

            // The booking class comes from the first fare of the first product of the first
            // journey, so every page in the pager uses the same class whatever its passenger or
            // leg.
            val bookingClassForPax =
                booking?.journeys?.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass
            // These locals gather texts across the fare loop, the SSR branches and the warning
            // check. They are rendered only after the baggage sections, and any that are still
            // null become empty text.
            var fareDescription: String? = null
            var selectedProduct: String? = null
            val bookingClass = bookingClassForPax
            var zoneName: String? = null
            var carryOnSubText: String? = null
            var personalItemSelection: String? = null
            // isDomestic means the first journey is a Mexico journey. It selects domesticFares
            // instead of fares and the localized boarding-pass descriptions throughout the rest of
            // the method.
            val isDomestic = mainViewModel.isMexicoJourney(firstJourney)


            // Only the catalogue entry whose code equals the booking class is used. Its first fare
            // gives the product name and description. On domestic journeys, the second fare, if
            // there is one, gives the personal item name and the carry-on text. A FARE_6_DOMESTIC
            // or FARE_7_DOMESTIC fare supplies the zone name and shows the zone label.
            bookingClasses.forEach {
                if (it.code == bookingClass) {
                    val fares = if (isDomestic) it.domesticFares else it.fares
                    selectedProduct = fares.first().name
                    fareDescription = if (isDomestic) mainViewModel.getLocalizedValue("fare_description_FARE_10_DOMESTIC_boardingPass") else fares.first().description
                    // BASIC shows the first fare's name under carry-on and the other classes show
                    // its description; the domestic block and the SSR branches below may replace
                    // it.
                    carryOnSubText = if (it.code == FareProducts.BASIC.key) fares.first().name else fares.first().description

                    if (isDomestic) {
                        if (fares.size > 1) {
                            personalItemSelection = fares[1].name
                            // Domestic BASIC and VCLUB_BASIC use a fixed localized description
                            // instead of the second fare's own description.
                            carryOnSubText = if (it.code == FareProducts.BASIC.key || it.code == FareProducts.VCLUB_BASIC.key) mainViewModel.getLocalizedValue("fare_description_FARE_1_DOMESTIC_boardingPass") else fares[1].description
                        }
                        val fareOrientation = fares.firstOrNull { it.code == "FARE_6_DOMESTIC" || it.code == "FARE_7_DOMESTIC" }
                        if (fareOrientation != null) {
                            zoneName = fareOrientation.name
                            view.findViewById<AppCompatTextView>(R.id.boardin_zone).visibility = View.VISIBLE
                        }

                    } else {
                        // International PLUS and VCLUB_PLUS take the zone name from the fourth
                        // fare, which is null when there are fewer than four; other classes get
                        // boarding_zone_one. The zone label is hidden here either way. It comes
                        // back only through the banner block for PLUS classes or through the INV
                        // SSR check.
                        zoneName = if (it.code == FareProducts.PLUS.key || it.code == FareProducts.VCLUB_PLUS.key) fares.getOrNull(3)?.name else view.context.getString(R.string.boarding_zone_one)
                        view.findViewById<AppCompatTextView>(R.id.boardin_zone).visibility = View.GONE
                    }

                }
            }

            // Sets banner colours for each known class code: purple pairs for BASIC, CLASSIC and
            // PLUS, and blue pairs for the VCLUB classes. An unlisted or null class keeps the
            // layout colours. PLUS and VCLUB_PLUS also show the zone label, which overrides the
            // international hide above.
            if (bookingClass == FareProducts.BASIC.key) {
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.regular_basic_secondar_purple
                    )
                )
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.regular_basic_primar_purple
                        )
                    )

            } else if (bookingClass == FareProducts.CLASSIC.key) {
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.regular_classic_secondar_purple
                    )
                )
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.regular_classic_primar_purple
                        )
                    )

            } else if (bookingClass == FareProducts.PLUS.key) {
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.regular_plus_secondar_purple
                    )
                )
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.regular_plus_primar_purple
                        )
                    )
                view.findViewById<AppCompatTextView>(R.id.boardin_zone).visibility = View.VISIBLE

            } else if (bookingClass == FareProducts.VCLUB_BASIC.key) {
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.club_basic_secondar_blue
                    )
                )
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.club_basic_primar_blue
                        )
                    )

            } else if (bookingClass == FareProducts.VCLUB_CLASSIC.key) {
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.club_classic_secondar_blue
                    )
                )
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.club_classic_primar_blue
                        )
                    )
            } else if (bookingClass == FareProducts.VCLUB_PLUS.key) {
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.club_plus_secondar_blue
                    )
                )
                view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.club_plus_primar_blue
                        )
                    )
                view.findViewById<AppCompatTextView>(R.id.boardin_zone).visibility = View.VISIBLE

            }

            // Any of INV0, INV1 or INV2 forces the zone label on. It replaces the zone name with
            // the localized FARE_7 name, or with boarding_zone_one_domestic on domestic journeys.
            if (item.segmentationInfo.first().ssrList.isNotEmpty()) {
                if (item.segmentationInfo.first().ssrList.contains("INV0") || item.segmentationInfo.first().ssrList.contains(
                        "INV1"
                    ) || item.segmentationInfo.first().ssrList.contains("INV2")
                ) {
                    view.findViewById<AppCompatTextView>(R.id.boardin_zone).visibility = View.VISIBLE
                    zoneName = mainViewModel.getLocalizedValue("fare_name_FARE_7")
                    if (isDomestic) zoneName = context.getString(R.string.boarding_zone_one_domestic)
                }
            }

            // Three SSR facts drive the carry-on section. crrSSR is the first CRRB or CRRY.
            // cbx1or2SSR keeps every CRB1 or CRP1, repeats included. invSSR is true when there is
            // an INV code on a domestic journey.
            val crrSSR: String? =
                item.segmentationInfo.first().ssrList.firstOrNull { it == "CRRB" || it == "CRRY" }
            val cbx1or2SSR: List<String> =
                item.segmentationInfo.first().ssrList.filter { it == "CRB1" || it == "CRP1" }
            val invSSR: Boolean =
                (item.segmentationInfo.first().ssrList.contains(("INV0")) || item.segmentationInfo.first().ssrList.contains(
                    ("INV1")
                ) || item.segmentationInfo.first().ssrList.contains(("INV2"))) && isDomestic

            val hasCarryOnConfirmed = crrSSR != null

            // The selection line shows when any carry-on SSR exists; the branches below may switch
            // it on again.
            if (hasCarryOnConfirmed || cbx1or2SSR.isNotEmpty()) {
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).visibility =
                    View.VISIBLE
            } else {
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).visibility =
                    View.GONE
            }

            // First branch: no CRRB or CRRY, a CRB1/CRP1 count other than one or two, and no
            // domestic INV code; it shows the missing icon with greyed text. Second branch: no
            // CRRB or CRRY and a count other than two that the first branch did not take, such as
            // a single CRB1 or a domestic INV code alone; it shows one carry-on. Third branch:
            // CRRB or CRRY present, or exactly two entries; it shows two carry-ons.
            if (!hasCarryOnConfirmed && cbx1or2SSR.size != 2 && cbx1or2SSR.size != 1 && !invSSR) {
                view.findViewById<AppCompatImageView>(R.id.bp_carry_img)
                    .setImageResource(R.drawable.ic_carry_on_missing)
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).text = ""
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_sub).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray_inactive
                    )
                )
                // International passes without a carry-on use the second BASIC fare's name as the
                // sub text; domestic passes keep the text from the fare loop.
                if (!isDomestic)
                    carryOnSubText =
                        bookingClasses.firstOrNull { it.code == FareProducts.BASIC.key }?.fares?.get(
                            1
                        )?.name ?: ""
                view.findViewById<AppCompatTextView>(R.id.bp_personal_item_selection).visibility =
                    View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.bp_personal_item_desc).visibility =
                    View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_personal_img).visibility =
                    View.VISIBLE
            } else if (!hasCarryOnConfirmed && cbx1or2SSR.size != 2) {
                if (isDomestic)
                    // The localized CRRB name is split on newlines. With two or more lines, the
                    // second line minus its first character is used; otherwise the first line is
                    // used. Example: "A\n B" gives "B".
                    personalItemSelection = if (mainViewModel.getLocalizedValue("ssr_domestic_name_CRRB").split("\n").size > 1)
                            mainViewModel.getLocalizedValue("ssr_domestic_name_CRRB").split("\n")[1].substring(1) else mainViewModel.getLocalizedValue("ssr_domestic_name_CRRB").split("\n")[0]

                view.findViewById<AppCompatImageView>(R.id.bp_carry_img)
                    .setImageResource(R.drawable.ic_carry_on)
                // The one-carry-on label comes from a localized fare name on domestic journeys and
                // from a string resource otherwise, and is parsed as HTML.
                val carryOnText = if (isDomestic) mainViewModel.getLocalizedValue("fare_name_FARE_2_DOMESTIC") else view.context.getString(R.string.bp_one_carry_on)
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).text = Html.fromHtml(carryOnText)
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_sub).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.almost_black
                    )
                )

                // Sub text is the second CLASSIC fare's description internationally and a fixed
                // localized description on domestic journeys.
                if (!isDomestic) {
                    carryOnSubText =
                        bookingClasses.firstOrNull { it.code == FareProducts.CLASSIC.key }?.fares?.get(
                            1
                        )?.description ?: ""
                } else {
                    carryOnSubText = mainViewModel.getLocalizedValue("fare_description_FARE_2_DOMESTIC_boardingPass")
                }

                // Domestic passes show the personal item text and icon. International passes hide
                // the personal item image and description but leave the selection line as it was.
                if (isDomestic) {
                    view.findViewById<AppCompatTextView>(R.id.bp_personal_item_selection).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.bp_personal_item_desc).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatImageView>(R.id.bp_personal_img)
                        .setImageResource(R.drawable.ic_personal_item)
                } else{
                view.findViewById<AppCompatImageView>(R.id.bp_personal_img).visibility =
                    View.GONE
                view.findViewById<AppCompatTextView>(R.id.bp_personal_item_desc).visibility =
                    View.GONE}
            } else {
                view.findViewById<AppCompatImageView>(R.id.bp_carry_img)
                    .setImageResource(R.drawable.ic_two_carry_ons)
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).text =
                    view.context.getString(R.string.bp_two_carry_on)
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_sub).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.almost_black
                    )
                )

                // Domestic: from the booking class's domesticFares, keep those in the groups bag,
                // cabin_bags or carry_on_baggage, then take the second match when there are two or
                // more, otherwise the first, otherwise empty text. Example: matches [A, B, C] give
                // B. International passes use selectedProduct.
                personalItemSelection = if (isDomestic)
                    (bookingClasses.firstOrNull { it.code == bookingClass }?.domesticFares?.filter {
                        (it.group == "bag" || it.group == "cabin_bags" || it.group == "carry_on_baggage")
                    }?.let {
                        if (it.size > 1) it.getOrNull(1)?.name else it.firstOrNull()?.name
                    }) ?: ""
                else selectedProduct

                // Domestic PLUS classes use a fixed localized description. Other domestic classes
                // take the description from the same filtered fare pick as above. International
                // passes use the second PLUS fare's description.
                if (isDomestic) {
                    if (bookingClass == FareProducts.PLUS.key || bookingClass == FareProducts.VCLUB_PLUS.key) {
                        carryOnSubText = mainViewModel.getLocalizedValue("fare_description_FARE_3_DOMESTIC_boardingPass")
                    } else {
                        carryOnSubText = (bookingClasses.firstOrNull { it.code == bookingClass }?.domesticFares?.filter {
                            (it.group == "bag" || it.group == "cabin_bags" || it.group == "carry_on_baggage")
                        }?.let { if (it.size > 1) it.getOrNull(1)?.description else it.firstOrNull()?.description }) ?: ""
                    }
                } else {
                    carryOnSubText = bookingClasses.firstOrNull { it.code == FareProducts.PLUS.key }?.fares?.get(1)?.description ?: ""
                }

                view.findViewById<AppCompatTextView>(R.id.bp_personal_item_selection).visibility =
                    View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.bp_personal_item_desc).visibility =
                    View.VISIBLE

                // Domestic passes force the whole carry-on block visible and switch back to the
                // single carry-on icon, replacing the two-carry-on icon set above.
                if (isDomestic) {
                    view.findViewById<AppCompatTextView>(R.id.bp_carry_on_sub).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.bp_personal_item_selection).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.bp_personal_item_desc).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatImageView>(R.id.bp_carry_img)
                        .setImageResource(R.drawable.ic_carry_on)
                }
            }
            // This check runs after the carry-on branches, so its icon choice overrides theirs.
            // Because && binds tighter than ||, the light icon is used for class B without a
            // domestic INV code, and for class BVC in every case; any other class gets the
            // standard icon.
            if (showDomesticWarning(view, item)) {
                if (!invSSR && bookingClass == "B" || bookingClass == "BVC")
                    view.findViewById<AppCompatImageView>(R.id.bp_carry_img)
                        .setImageResource(R.drawable.ic_light_carry_on)
                else
                    view.findViewById<AppCompatImageView>(R.id.bp_carry_img)
                        .setImageResource(R.drawable.ic_carry_on)

                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_sub).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.almost_black
                    )
                )
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).visibility =
                    View.VISIBLE
            }

            // Checked bags are counted from the first segmentation entry's SSR list with repeats
            // included, so [BGP1, BGP1] counts as 2.
            val desiredBag: List<String> = listOf("BGP1", "BGB1", "BGBN", "BGPN", "FBG1", "FBG2", "FBG3", "FBG4", "FBG5")
            val bgpBags: List<String> = item.segmentationInfo.first().ssrList.filter { it in desiredBag }

            // The count label shows only when at least one bag SSR exists.
            val show: Boolean = bgpBags.isNotEmpty()
            view.findViewById<AppCompatTextView>(R.id.bp_checked_count).visibility =
                if (show) View.VISIBLE else View.GONE

            // Both bag branches render the count, the icon and the dark text the same way. The
            // description is the third PLUS fare's description, or on domestic journeys a
            // localized key built from that fare's id, e.g. id F gives
            // fare_description_F_DOMESTIC_boardingPass. With no bags, the greyed missing icon and
            // the third BASIC fare's name are used.
            var checkedBagDescription: String?
            if (bgpBags.size == 1) {
                view.findViewById<AppCompatTextView>(R.id.bp_checked_count).text =
                    view.context.getString(R.string.bp_x_checked_bag, bgpBags.size.toString())
                view.findViewById<AppCompatImageView>(R.id.bp_checked_img)
                    .setImageResource(R.drawable.ic_checked_bag)
                view.findViewById<AppCompatTextView>(R.id.bp_checked_selection).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.almost_black
                    )
                )
                checkedBagDescription =
                    bookingClasses.firstOrNull { it.code == FareProducts.PLUS.key }?.fares?.get(2)
                        ?.description ?: ""
                if (isDomestic) checkedBagDescription = mainViewModel.getLocalizedValue("fare_description_${bookingClasses.firstOrNull { it.code == FareProducts.PLUS.key }?.fares?.get(2)?.id}_DOMESTIC_boardingPass")

            } else if (bgpBags.size > 1) {
                view.findViewById<AppCompatTextView>(R.id.bp_checked_count).text =
                    view.context.getString(R.string.bp_x_checked_bag, bgpBags.size.toString())
                view.findViewById<AppCompatImageView>(R.id.bp_checked_img)
                    .setImageResource(R.drawable.ic_checked_bag)
                view.findViewById<AppCompatTextView>(R.id.bp_checked_selection).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.almost_black
                    )
                )
                checkedBagDescription =
                    bookingClasses.firstOrNull { it.code == FareProducts.PLUS.key }?.fares?.get(2)
                        ?.description ?: ""
                if (isDomestic) checkedBagDescription = mainViewModel.getLocalizedValue("fare_description_${bookingClasses.firstOrNull { it.code == FareProducts.PLUS.key }?.fares?.get(2)?.id}_DOMESTIC_boardingPass")
            } else {
                view.findViewById<AppCompatTextView>(R.id.bp_checked_count).text = ""
                view.findViewById<AppCompatImageView>(R.id.bp_checked_img)
                    .setImageResource(R.drawable.ic_checked_baggage_missing)
                view.findViewById<AppCompatTextView>(R.id.bp_checked_selection)
                    .setTextColor(ContextCompat.getColor(context, R.color.gray_inactive))
                checkedBagDescription =
                    bookingClasses.firstOrNull { it.code == FareProducts.BASIC.key }?.fares?.get(2)?.name ?: ""
            }

            // All collected texts are rendered here through HtmlCompat, with null becoming empty
            // text. Legacy mode is used for the descriptions and the zone, compact mode for the
            // bold-italic lines.
            view.findViewById<AppCompatTextView>(R.id.bp_personal_item_desc).text =
                HtmlCompat.fromHtml(fareDescription ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            view.findViewById<AppCompatTextView>(R.id.bp_checked_selection).text =
                HtmlCompat.fromHtml(checkedBagDescription ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            view.findViewById<AppCompatTextView>(R.id.boardin_zone).text =
                HtmlCompat.fromHtml(zoneName ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The carry-on sub text is wrapped by boldItalic before it is parsed.
            view.findViewById<AppCompatTextView>(R.id.bp_carry_on_sub).text = HtmlCompat.fromHtml(
                carryOnSubText?.let { it.boldItalic() } ?: "",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            // On domestic journeys the fields cross over: bp_personal_item_selection shows
            // selectedProduct and bp_carry_on_selection shows personalItemSelection, replacing the
            // carry-on label set in the branches above. International passes show
            // personalItemSelection on the personal item line, falling back to selectedProduct.
            if (isDomestic) {
                view.findViewById<AppCompatTextView>(R.id.bp_personal_item_selection).text = Html.fromHtml(selectedProduct?.let { it.boldItalic() } ?: "")
                view.findViewById<AppCompatTextView>(R.id.bp_carry_on_selection).text = HtmlCompat.fromHtml(
                    personalItemSelection?.let { it.boldItalic() } ?: "",
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }else
                view.findViewById<AppCompatTextView>(R.id.bp_personal_item_selection).text =
                    HtmlCompat.fromHtml(
                        personalItemSelection?.let { it.boldItalic() } ?: selectedProduct?.let { it.boldItalic() } ?: "",
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )

            // The banner text is the view model's display name for the class code, parsed as HTML.
            view.findViewById<AppCompatTextView>(R.id.bp_bookingclass_banner).text =
                HtmlCompat.fromHtml(
                    mainViewModel.getBookingClassName(bookingClass ?: ""),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )

            // Tapping the record locator only posts true to showItineraryDialog; whoever observes
            // that value opens the dialog.
            view.findViewById<TextView>(R.id.bp_recordlocator).setOnClickListener() {
                mainViewModel.showItineraryDialog.postValue(true)
            }

            // station to station
            view.findViewById<TextView>(R.id.bp_station_dep).text =
                item.flightInfo.departureStationCode
            view.findViewById<TextView>(R.id.bp_station_arr).text =
                item.flightInfo.arrivalStationCode

            // Station names are resolved from the codes through the view model; for TJX passes
            // they may be replaced just below.
            view.findViewById<TextView>(R.id.bp_station_name_dep).text =
                mainViewModel.resolveStationName(item.flightInfo.departureStationCode)
            view.findViewById<TextView>(R.id.bp_station_name_arr).text =
                mainViewModel.resolveStationName(item.flightInfo.arrivalStationCode)

            // For TJX passes, the TIJ end gets a combined label. A TIJ departure reads the found
            // station's code, then " - TIJ". A TIJ arrival reads "TIJ - ", then that code. The
            // station name on the matching side also gets the CBX marker. findStation must return
            // a station for TJX or the !! throws.
            if (isTJX) {
                val tjxCode: Station = mainViewModel.findStation("TJX")!!
                if (item.flightInfo.departureStationCode == "TIJ") {
                    view.findViewById<TextView>(R.id.bp_station_dep).text =
                        tjxCode.code + " - " + item.flightInfo.departureStationCode
                    view.findViewById<TextView>(R.id.bp_station_name_dep).text =
                        "CBX - " + mainViewModel.resolveStationName(item.flightInfo.departureStationCode)
                } else if (item.flightInfo.arrivalStationCode == "TIJ") {
                    view.findViewById<TextView>(R.id.bp_station_arr).text =
                        item.flightInfo.arrivalStationCode + " - " + tjxCode.code
                    view.findViewById<TextView>(R.id.bp_station_name_arr).text =
                        mainViewModel.resolveStationName(item.flightInfo.arrivalStationCode) + " - CBX"
                }
            }

            view.findViewById<TextView>(R.id.bp_terminal_dep).text =
                mainViewModel.getTerminal(item.flightInfo.departureStationCode)
            view.findViewById<TextView>(R.id.bp_terminal_arr).text =
                mainViewModel.getTerminal(item.flightInfo.arrivalStationCode)

            // Times are converted from the server format to the localized hour-minute pattern
            // using each end's own station code, then passed through capsWithoutDots.
            view.findViewById<TextView>(R.id.bp_time_dep).text = (mainViewModel.convertDateFormat(
                item.flightInfo.departureTime,
                TMADateUtils.SERVER_DATE_FORMAT,
                view.context.getString(R.string.date_format_hours_minutes),
                item.flightInfo.departureStationCode
            ).capsWithoutDots())
            view.findViewById<TextView>(R.id.bp_time_arr).text = (mainViewModel.convertDateFormat(
                item.flightInfo.arrivalTime,
                TMADateUtils.SERVER_DATE_FORMAT,
                view.context.getString(R.string.date_format_hours_minutes),
                item.flightInfo.arrivalStationCode
            ).capsWithoutDots())

            // The seat comes from the first segmentation entry; the flight number is the carrier
            // code, a space and the number.
            view.findViewById<TextView>(R.id.bp_seat).text = item.segmentationInfo.first().seat
            view.findViewById<TextView>(R.id.bp_flight_no).text =
                item.flightInfo.carrierCode + " " + item.flightInfo.flightNumber
            // The boarding sequence is inserted as text into the sequence string resource.
            view.findViewById<TextView>(R.id.bp_sequence).text = view.context.getString(
                R.string.boarding_pass_sequence,
                item.segmentationInfo.first().boardingSequence.toString()
            )

            // Boarding time goes through formatDateTime rather than convertDateFormat, with the
            // departure station code.
            view.findViewById<AppCompatTextView>(R.id.bp_boarding).text =
                mainViewModel.formatDateTime(
                    item.flightInfo.boardingTime,
                    view.context.getString(R.string.date_format_hours_minutes),
                    item.flightInfo.departureStationCode
                )
            // Priority passes always show group 1; other passes show their boardingZone.
            view.findViewById<TextView>(R.id.bp_group).text =
                if (isPriority != 0) "1" else item.segmentationInfo.first().boardingZone.toString()

            // A blank gate is shown as a dash.
            view.findViewById<TextView>(R.id.bp_gate).text =
                item.segmentationInfo.first().boardingGate.let { if (it.isBlank()) "-" else it }
            // A pass counts as an infant when paxType or the name title is INF. Non-infants get
            // the priority wording and the add-ons box. showAddonsText reads the zone label's
            // visibility, so it must run after every step that sets it.
            if (item.passenger.paxType != "INF" && item.passenger.name?.title != "INF") {
                view.findViewById<TextView>(R.id.bp_priority).text =
                    view.context.getString(R.string.boarding_pass_priority)
                showAddonsText(item, view)
            } else {
                // Infants have the add-ons box hidden, and the priority label is forced visible to
                // carry the infant string.
                view.findViewById<ConstraintLayout>(R.id.bp_addons_box).visibility = View.GONE
                view.findViewById<TextView>(R.id.bp_priority).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.bp_priority).text =
                    view.context.getString(R.string.infant)
            }
        }
        // The page must be in the container before it is returned; the returned view is the key
        // that isViewFromObject and destroyItem expect.
        container.addView(view)

        return view
    }

    /**
     * Assigned in instantiateItem before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var walletClient: PayClient

    /**
     * Decides whether the add-to-wallet button shows. With the wallet feature off, the button is
     * hidden at once. Otherwise the availability query runs asynchronously, so its listeners
     * change the button after the page is already on screen. Status 0 shows the button, status 2
     * and any failure hide it, and other statuses leave the layout default.
     */
    private fun fetchCanUseGoogleWalletApi(mainView: View, boardingPass: BoardingPass) {
        if (!mainViewModel.isWalletEnabled()) {
            mainView.findViewById<FrameLayout>(R.id.add_to_google_wallet).visibility =
                View.GONE
            return
        }
        walletClient.getPayApiAvailabilityStatus(2)
            .addOnSuccessListener { status ->
                val passenger = booking?.passengers?.firstOrNull { it.passengerNumber == boardingPass.passenger.passengerNumber }
                // Only the booking passenger with the pass's passengerNumber is sent; with no
                // match or no booking, a default-constructed Passenger is sent instead.
                val listOfPassengers: ArrayList<Passenger> = arrayListOf(passenger ?: Passenger())
                // The journey is chosen by journeyReference, and its segments are filtered to the
                // exact origin and destination of the pass; the list is empty when nothing
                // matches.
                val selectedJourney = booking?.journeys?.firstOrNull { it.reference == boardingPass.journeyReference }
                val currentSegment: ArrayList<Segment> =
                    ArrayList(selectedJourney?.segments?.filter { it.origin == boardingPass.flightInfo.departureStationCode && it.destination == boardingPass.flightInfo.arrivalStationCode }.orEmpty())


                when (status) {
                    0 -> {
                        mainView.findViewById<FrameLayout>(R.id.add_to_google_wallet).apply {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                // Each tap requests the pass for the first leg of the first
                                // matching segment, or null when there is none. It then launches
                                // another collectWalletState coroutine in the view lifecycle scope
                                // with STARTED, this adapter, the button and the page view.
                                // booking must be non-null when the button is tapped.
                                mainViewModel.fetchGoogleWalletPass(booking!!, currentSegment, listOfPassengers, currentSegment.firstOrNull()?.legs?.firstOrNull())
                                viewLifecycleOwner.lifecycleScope.launch(
                                    block = { collectWalletState(
                                        viewLifecycleOwner,
                                        Lifecycle.State.STARTED,
                                        mainViewModel,
                                        this@BoardingPassViewPagerAdapter,
                                        this@apply,
                                        mainView
                                    ) }
                                )

                            }
                        }
                    }

                    2 -> {
                        // Status 2 hides the button, the same outcome as a failed query below.
                        mainView.findViewById<FrameLayout>(R.id.add_to_google_wallet).visibility = View.GONE
                    }
                }
            }
            .addOnFailureListener { e ->
                e.printStackTrace()
                // A failed availability query is printed and the button is hidden.
                mainView.findViewById<FrameLayout>(R.id.add_to_google_wallet).visibility =
                    View.GONE
            }
    }

    /**
     * visaRequired, passportRequired and healthRequired each switch the documents card to the
     * yellow warning look, with the warning icon, the oval and the another_document_needed text.
     */
    private fun visaRequired(view: View) {
        view.findViewById<ImageView>(R.id.documents_required_icon)
            .loadImage(R.drawable.ic_confirmation_warning)
        view.findViewById<ImageView>(R.id.oval).loadImage(R.drawable.ic_oval)
        view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv)
            .setBackgroundResource(R.drawable.background_input_layout_warning_yellow)
        view.findViewById<AppCompatTextView>(R.id.documents_required_text)
            .setText(R.string.another_document_needed)
    }

    private fun passportRequired(view: View) {
        view.findViewById<ImageView>(R.id.documents_required_icon)
            .loadImage(R.drawable.ic_confirmation_warning)
        view.findViewById<ImageView>(R.id.oval).loadImage(R.drawable.ic_oval)
        view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv)
            .setBackgroundResource(R.drawable.background_input_layout_warning_yellow)
        view.findViewById<AppCompatTextView>(R.id.documents_required_text)
            .setText(R.string.another_document_needed)
    }

    private fun healthRequired(view: View) {
        view.findViewById<ImageView>(R.id.documents_required_icon)
            .loadImage(R.drawable.ic_confirmation_warning)
        view.findViewById<ImageView>(R.id.oval).loadImage(R.drawable.ic_oval)
        view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv)
            .setBackgroundResource(R.drawable.background_input_layout_warning_yellow)
        view.findViewById<AppCompatTextView>(R.id.documents_required_text)
            .setText(R.string.another_document_needed)
    }

    /**
     * Shows the documents card with the warning icon and the oval, but leaves its background and
     * text to the layout or to the requirement helper that may be called after it.
     */
    fun showTimaticConditional(view: View) {
        view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv).visibility =
            View.VISIBLE
        view.findViewById<ImageView>(R.id.documents_required_icon)
            .loadImage(R.drawable.ic_confirmation_warning)
        view.findViewById<ImageView>(R.id.oval).loadImage(R.drawable.ic_oval)
    }

    /**
     * Shows the documents card with the filled icon and puts the pink oval background on
     * frameLayout; the card's text and its own background are untouched.
     */
    fun showTimaticYes(view: View) {
        view.findViewById<ConstraintLayout>(R.id.documents_required_text_cv).visibility =
            View.VISIBLE
        view.findViewById<ImageView>(R.id.documents_required_icon).loadImage(R.drawable.ic_fill_1)
        view.findViewById<FrameLayout>(R.id.frameLayout)
            .setBackgroundResource(R.drawable.ic_oval_pink)
    }

    /**
     * Draws the Timatic state from a validation whose result string matches a TimaticResult name;
     * infants get only the badge, never the card. YES gives a green DV badge. CONDITIONAL gives an
     * orange PV badge, shown only while Timatic is enabled, plus the requirement styling. NO swaps
     * the page to the unavailable layout with formalName in the message. Any other result changes
     * nothing.
     */
    fun showTimaticValidationCard(view: View, timaticValidation: TimaticValidation, isInfant: Boolean, formalName: String) {
        if (timaticValidation.result == TimaticResult.YES.name) {
            if (!isInfant) showTimaticYes(view)
            view.findViewById<TextView>(R.id.timatic_verification).apply {
                visibility = View.VISIBLE
                text = "DV"
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.background_round_greenish1
                )
                // Index 0 of compoundDrawablesRelative is the start drawable; the safe call skips
                // tinting when there is none.
                compoundDrawablesRelative[0]?.setTint(ContextCompat.getColor(context, R.color.welrarex_green1))
            }
        } else if (timaticValidation.result == TimaticResult.CONDITIONAL.name) {
            if (!isInfant) showTimaticConditional(view)
            view.findViewById<TextView>(R.id.timatic_verification).apply {
                // The PV badge is hidden when the feature is off, even though a conditional result
                // exists.
                visibility = if (mainViewModel.isTimaticEnabled) View.VISIBLE else View.GONE
                text = "PV"
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.background_round_orangeish
                )
                compoundDrawablesRelative[0]?.setTint(ContextCompat.getColor(context, R.color.notification_warning))
            }
            // Only the first REQUIREMENT section decides the styling. Names other than Visa,
            // Passport and Health leave the card as showTimaticConditional drew it.
            val requiredDoc = timaticValidation.sections.firstOrNull { it.documentParagraph.paragraphType == "REQUIREMENT" }
            when (requiredDoc?.name) {
                "Visa" -> visaRequired(view)
                "Passport" -> passportRequired(
                    view
                )

                "Health" -> healthRequired(
                    view
                )
            }
        } else if (timaticValidation.result == TimaticResult.NO.name) {
            // Same blocked layout as the TIMATIC_NO status path in instantiateItem, so a late NO
            // result can hide a page that was already filled.
            view.findViewById<ConstraintLayout>(R.id.bp_available_container).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.bp_unavailable).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.error_timatic_text).text =
                HtmlCompat.fromHtml(
                    view.context.getString(R.string.timatic_bp_no_message, formalName),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        }
    }

    // The result reflects only the last journey of the booking.
    private fun showDomesticWarning(view: View, boardingPass: BoardingPass): Boolean{
        // Uses the same first-journey, first-fare booking class as instantiateItem, and the SSRs
        // of the pass's first segmentation entry.
        val selectedFares = booking?.journeys?.firstOrNull()?.products?.firstOrNull()?.fares
        val bookingClassForPax = selectedFares?.firstOrNull()?.bookingClass
        val hasCRPBCRB =
            boardingPass.segmentationInfo.first().ssrList.any { it == "CRP1" || it == "CRB1" }
        var domesticDisclaimerShown = false
        // For each journey, the disclaimer shows when that journey is a Mexico journey, the class
        // is basic per isBasicBookingClass, and the pass has neither CRP1 nor CRB1. The label ends
        // in the same state as the returned flag, e.g. journeys [Mexico, non-Mexico] with a basic
        // class leave it hidden.
        booking?.journeys?.forEach {
            if (mainViewModel.isMexicoJourney(it) && bookingClassForPax
                    ?.let { bookingClass -> mainViewModel.isBasicBookingClass(bookingClass) } == true && !hasCRPBCRB
            ) {
                view.findViewById<TextView>(R.id.domestic_warning_text).text =
                    Html.fromHtml(
                        mainViewModel.getLocalizedValue("disclaimer_text_domestic_boardingpass").boldItalic()
                    )
                view.findViewById<LinearLayout>(R.id.domestic_warning).visibility = View.VISIBLE
                domesticDisclaimerShown = true
            } else {
                view.findViewById<LinearLayout>(R.id.domestic_warning).visibility = View.GONE
                domesticDisclaimerShown = false
            }
        }
        return domesticDisclaimerShown
    }

    /**
     * Fills the add-ons box with SSRs that the pass has beyond those already shown elsewhere or
     * bundled with its class.
     */
    private fun showAddonsText(boardingPass: BoardingPass, view: View) {
        view.findViewById<ConstraintLayout>(R.id.bp_addons_box).visibility = View.VISIBLE

        // The box is made visible before this return, so a pass with no SSRs keeps the box showing
        // with its two content views as the layout set them.
        if (boardingPass.segmentationInfo.first().ssrList.isEmpty()) return

        val bookingClassForPax =
            booking?.journeys?.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass
        // included starts from the SSR codes listed for the booking class in the catalogue, or
        // empty when there are none. It then adds the bag and carry-on codes that the baggage
        // sections already show, so those never appear as add-ons.
        val included: MutableList<String> =
            bookingClasses.firstOrNull { it.code == bookingClassForPax }
                ?.ssrs?.map { it.code }?.toMutableList() ?: mutableListOf()
        included.addAll(
            listOf(
                "BGPN",
                "BGBN",
                "BGP1",
                "BGB1",
                "FBG1",
                "FBG2",
                "FBG3",
                "FBG4",
                "FBG5",
                "CRB1",
                "CRP1",
                "CRRB",
                "CRRY"
            )
        )
        val whichAddons = boardingPass.segmentationInfo.first().ssrList

        // Each remaining code appears once here, and repeats are counted below. Example: SSRs [X,
        // X, Y, BGP1] with nothing bundled give rows "2 <X name>" and "<Y name>".
        val futureAddons = (whichAddons.filter { ssr -> !included.contains(ssr) }).distinct()

        if (futureAddons.isNotEmpty()) {
            view.findViewById<AppCompatTextView>(R.id.bp_optional_content).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.bp_optional_content_list).visibility =
                View.VISIBLE

            futureAddons.forEach {
                // Rows are inflated with attachToRoot set to false and added to the list
                // explicitly, with the price hidden.
                val addonView =
                    LayoutInflater.from(context).inflate(
                        R.layout.list_item_cart_addon,
                        view.findViewById<LinearLayout>(R.id.bp_optional_content_list),
                        false
                    )
                addonView.findViewById<TextView>(R.id.addon_name)
                    .setTextColor(ContextCompat.getColor(context, R.color.checkbox_black))
                // repeated counts occurrences in the full SSR list; the number is prefixed only
                // when it is above 1.
                val repeated = whichAddons.filter { ssr -> (ssr == it) }.size
                addonView.findViewById<TextView>(R.id.addon_name).text =
                    if (repeated > 1) repeated.toString() + " " + mainViewModel.getSsrName(it) else mainViewModel.getSsrName(it)
                addonView.findViewById<TextView>(R.id.addon_price).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.bp_optional_content_list).addView(addonView)
            }
        } else {
            // With no extra add-ons, the placeholder text shows only when the zone label is
            // hidden, which is why instantiateItem settles the zone label first.
            view.findViewById<AppCompatTextView>(R.id.bp_optional_content).visibility =
                if (view.findViewById<AppCompatTextView>(R.id.boardin_zone).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            view.findViewById<LinearLayout>(R.id.bp_optional_content_list).visibility = View.GONE
        }
    }


    /**
     * One page per pass, so a passenger with several passes gets several pages.
     */
    override fun getCount(): Int = boardingPasses.size

    /**
     * Identity check, because instantiateItem returns the page view itself as the key object.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    /**
     * Removes the page view that instantiateItem added.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Totals 1 to 6 show that many dots, and positions 0 to 5 mark dot position+1 as active.
     * Values outside those ranges change nothing, so those dots keep the layout defaults. Dots are
     * never set back to inactive, which relies on each page being freshly inflated. Example: total
     * 3 and position 1 show dots 1 to 3 with dot 2 active.
     */
    fun refreshIndicators(total: Int, position: Int, view: View) {

        when (total) {
            1 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_1).visibility = View.VISIBLE
            }
            2 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_1).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_2).visibility = View.VISIBLE
            }
            3 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_1).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_2).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_3).visibility = View.VISIBLE
            }
            4 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_1).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_2).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_3).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_4).visibility = View.VISIBLE
            }
            5 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_1).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_2).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_3).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_4).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_5).visibility = View.VISIBLE
            }
            6 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_1).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_2).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_3).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_4).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_5).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_6).visibility = View.VISIBLE
            }
        }
        when (position) {
            0 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_1)
                    .setImageResource(R.drawable.ic_pager_indicator_active)
            }
            1 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_2)
                    .setImageResource(R.drawable.ic_pager_indicator_active)
            }
            2 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_3)
                    .setImageResource(R.drawable.ic_pager_indicator_active)
            }
            3 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_4)
                    .setImageResource(R.drawable.ic_pager_indicator_active)
            }
            4 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_5)
                    .setImageResource(R.drawable.ic_pager_indicator_active)
            }
            5 -> {
                view.findViewById<AppCompatImageView>(R.id.bp_indicator_6)
                    .setImageResource(R.drawable.ic_pager_indicator_active)
            }
        }
    }

    /**
     * Loads a drawable resource into the image through GlideApp with the view's own context, so
     * the image appears asynchronously instead of being set directly.
     */
    fun ImageView.loadImage(drawable: Int) {
        GlideApp.with(this.context)
            .load(drawable)
            .into(this)
    }
}

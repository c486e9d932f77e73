/*
 * Builds one ViewPager page per boarding pass. instantiateItem inflates a BoardingPassBinding and
 * fills it from the pass, the optional Booking, the fare catalogue in bookingClasses and lookups
 * on MainViewModel, then adds the root to the pager; destroyItem removes it again. A page takes
 * one of three paths: no booking gives a not-available notice, a "TIMATIC_NO" status gives a
 * prepare-documents notice, and otherwise a full pass is drawn. The full pass covers barcode,
 * stations, times, fare and bag rows, an add-on footer from bindSsrSection or bindUkinAddon, and
 * document-check badges from bindTimaticResult. Several checks read the view model's cartRequest,
 * so they reflect the whole cart rather than the single passenger.
 */
package app.boardingpass

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.R
import app.booking.MainViewModel
import app.config.ImageLoader
import app.fare.FareClass
import app.ui.binding.BoardingPassBinding
import app.ui.binding.TwoTextBinding
import app.util.BarcodeGenerator
import app.util.appendBreak
import app.util.fareDescriptionKey
import app.util.fareNameKey
import app.util.getAppLanguage
import app.util.hasCodeShareSegment
import app.util.setHtmlText
import app.util.toHtmlFormatted
import app.util.toUpperNoDots
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayApiAvailabilityStatus
import com.google.android.gms.pay.PayClient
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.Leg
import com.pritarel.Segment
import com.pritarel.tma.base.models.timatic.TimaticValidation
import com.pritarel.tma.base.models.utils.TMADateUtils

/**
 * The adapter holds no per-page state apart from walletClient. booking == null switches every page
 * to the not-available layout. individual shows the banner and relabels TIJ endpoints.
 * viewLifecycleOwner scopes the baggageState observers that pages register. onClick runs when the
 * document-check grid is tapped.
 */
class BoardingPassAdapter(
    private val activity: FragmentActivity,
    private val boardingPasses: List<BoardingPass>,
    private val mainViewModel: MainViewModel,
    private val inflater: LayoutInflater,
    private val individual: Boolean,
    private val booking: Booking?,
    private val context: Context,
    private val bookingClasses: List<BookingClass>,
    private val viewLifecycleOwner: LifecycleOwner,
    private val onClick: () -> Unit
) : PagerAdapter() {

    /**
     * Each entry of boardingPasses is one page, so an empty list gives a pager with no pages.
     */
    override fun getCount(): Int = boardingPasses.size

    /**
     * instantiateItem returns the inflated root view itself as the page key, so reference identity
     * is enough to match a view to its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * This field is assigned again at the start of every instantiateItem, before
     * checkWalletAvailability reads it. Calling that helper before any page has been built would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var walletClient: PayClient

    /**
     * Lint is silenced because several texts below are built by string templates and concatenation
     * instead of resource placeholders.
     */
    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The container is assumed to be a ViewPager; any other ViewGroup throws
        // ClassCastException here.
        val viewPager = container as ViewPager
        // attachToParent is false because each return path adds the root to the pager itself, just
        // before returning it.
        val binding = BoardingPassBinding.inflate(inflater, viewPager, false)
        binding.root.tag = position
        val boardingPass = boardingPasses[position]

        // The client must exist before checkWalletAvailability runs, because that helper calls it
        // to ask whether the wallet API is available.
        walletClient = Pay.getClient(activity)
        checkWalletAvailability(binding, boardingPass)

        // Without a booking, none of the fare, station or SSR binding below can run. The page
        // shows only the not-available message, the position markers and the secondary layout, and
        // then returns early. Because of that early return, the upgraded badge at the end is never
        // considered on this path.
        if (booking == null) {
            binding.footerLayout.visibility = View.GONE
            binding.addToGoogleWallet.visibility = View.GONE
            binding.secondaryLayout.visibility = View.VISIBLE
            binding.errorTimaticText.text =
                binding.root.context.getString(R.string.boarding_pass_not_available_body)
            // Passes of the same passenger are numbered from their first pass
            val indexPass = boardingPasses.indexOfFirst {
                it.passenger.formalName == boardingPass.passenger.formalName &&
                        it.passenger.paxType == boardingPass.passenger.paxType
            }
            // Example: passes [A, A, B, B] at position 3 (B's second pass). indexOfFirst returns
            // 2, so index = 4 - 2 = 2, the 1-based rank of this pass within B's passes. The
            // predicate always matches the pass itself, so indexPass is never -1. The rank is
            // exact only when a passenger's passes are adjacent in the list.
            val index = (position + 1) - indexPass

            // The number of pages that share this passenger is counted by passengerNumber when the
            // pass has one, and otherwise by firstName plus paxType. This key differs from the
            // formalName key used for the index above.
            val count = boardingPasses.count {
                if (it.passenger.passengerNumber != null) {
                    it.passenger.passengerNumber == boardingPass.passenger.passengerNumber
                } else {
                    it.passenger.firstName == boardingPass.passenger.firstName &&
                            it.passenger.paxType == boardingPass.passenger.paxType
                }
            }
            // updateSsrIcons takes a 0-based slot, hence index - 1. It reveals count markers and
            // highlights the slot for this pass.
            updateSsrIcons(count, index - 1, binding)
            updateSsrIcons(count, index - 1, binding)

            viewPager.addView(binding.root)
            return binding.root
        }

        // The fare class is read from the first journey, product and fare of the booking, so every
        // page in the pager shares one class. first() throws NoSuchElementException if any of
        // those lists is empty.
        val bookingClass: String? =
            booking.journeys.first().products.first().fares.first().bookingClass

        // Each tier flag groups the plain class code with its VCLUB counterpart. The flags decide
        // which translated carry-on and bag texts are used further down.
        val isUnlimited =
            listOf(FareClass.VCLUB_PLUS.code, FareClass.PLUS.code).contains(bookingClass)
        val isBasic =
            listOf(FareClass.VCLUB_BASIC.code, FareClass.BASIC.code).contains(bookingClass)
        val isClassic =
            listOf(FareClass.VCLUB_CLASSIC.code, FareClass.CLASSIC.code).contains(bookingClass)

        // A pass counts as an infant's if either the passenger type or the name title equals
        // "INF". This flag drives the OSI check, the infant header and bindUkinAddon.
        val isInfant = boardingPass.passenger.paxType == "INF" || boardingPass.passenger.name?.title == "INF"

        // A "TIMATIC_NO" pass gets no boarding details. The footer is hidden, and the secondary
        // layout shows the prepare-documents text naming the passenger, along with the same
        // position markers as the no-booking path.
        if (boardingPass.status == "TIMATIC_NO") {
            binding.footerLayout.visibility = View.GONE
            binding.secondaryLayout.visibility = View.VISIBLE
            binding.errorTimaticText.setHtmlText(
                binding.root.context.getString(
                    R.string.boarding_pass_prepare_documents,
                    boardingPass.passenger.formalName
                )
            )
            val indexPass = boardingPasses.indexOfFirst {
                it.passenger.formalName == boardingPass.passenger.formalName &&
                        it.passenger.paxType == boardingPass.passenger.paxType
            }
            val index = (position + 1) - indexPass

            val count = boardingPasses.count {
                if (it.passenger.passengerNumber != null) {
                    it.passenger.passengerNumber == boardingPass.passenger.passengerNumber
                } else {
                    it.passenger.firstName == boardingPass.passenger.firstName &&
                            it.passenger.paxType == boardingPass.passenger.paxType
                }
            }
            updateSsrIcons(count, index - 1, binding)
            updateSsrIcons(count, index - 1, binding)
        } else {
            binding.footerLayout.visibility = View.VISIBLE

            // The Mexico check uses only the first journey of the booking. When it is true, the
            // whole Timatic lookup below is skipped, and the document grid and badge are hidden
            // further down.
            val isMX = mainViewModel.isMexicoJourney(booking.journeys?.firstOrNull())
            if (!isMX) {
                // A verified passenger gets the documents warning with the retry text. Otherwise,
                // while the view model reports it is submitting, a cached validation is shown if
                // one exists, or a new validation is requested.
                if (boardingPass.passenger.isVerified == true) {
                    bindDocumentsWarning(binding, boardingPass.passenger.paxType == "INF")
                } else if (mainViewModel.isSubmitting()) {
                    // Infants are validated under the passenger they travel with
                    val passengerNumber = if (boardingPass.passenger.paxType == "INF") {
                        // For an infant, the booking passenger with the same passengerNumber is
                        // looked up, and that passenger's travellingWith value is used instead.
                        // Any missing link falls back to 0.
                        booking.passengers.firstOrNull { it.passengerNumber == boardingPass.passenger.passengerNumber }?.travellingWith ?: 0
                    } else {
                        boardingPass.passenger.passengerNumber ?: 0
                    }
                    val journeyRef = boardingPass.journeyReference ?: ""
                    // Validations are keyed by journey reference and passenger number as a string,
                    // for example ("J1", "3"). A null journey reference is looked up as the empty
                    // string.
                    val timaticResult = mainViewModel.findTimaticValidation(journeyRef, passengerNumber.toString())

                    if (timaticResult != null) {
                        bindTimaticResult(binding, timaticResult, boardingPass.passenger.paxType == "INF", boardingPass.passenger.formalName)
                    } else {
                        // Nothing on this page changes as a direct result of this call. The
                        // baggageState observer below re-reads validations whenever that LiveData
                        // emits.
                        mainViewModel.validateTimatic(booking, passengerNumber, getAppLanguage(binding.root.context).code)
                    }
                }
            }

            // Each instantiated page adds its own observer, tied to viewLifecycleOwner. LiveData
            // also delivers its current value on registration, so the block can run at once.
            // Unlike the lookup above, this one uses the pass's own passenger number, even for
            // infants.
            mainViewModel.baggageState.observe(viewLifecycleOwner) {
                val segment = findSegmentForPass(booking, boardingPass)
                val leg = findLegInSegment(segment, boardingPass)
                val validation = mainViewModel.findTimaticValidation(
                    boardingPass.journeyReference ?: "",
                    (boardingPass.passenger.passengerNumber ?: 0).toString()
                )
                // findLegInSegment returns a leg only when the segment is non-null, so in effect
                // this condition needs a validation and a matching segment.
                if (validation != null && (segment != null || leg != null)) {
                    bindTimaticResult(
                        binding,
                        validation,
                        boardingPass.passenger.paxType == "INF",
                        boardingPass.passenger.formalName
                    )
                }
            }
            // The duration text is shown only when some segmentation entry holds MXVD (for a
            // non-infant) or MXVI (for an infant), and the view model reports that the route is
            // inbound to Mexico.
            val containsOSI = boardingPass.segmentationInfo
                .map { (it.ssrList) }
                .any {
                    ((!isInfant && it.contains("MXVD")) || (isInfant && it.contains("MXVI"))) &&
                            mainViewModel.isInboundToMexico(
                                boardingPass.flightInfo.departureStationCode ?: "",
                                boardingPass.flightInfo.arrivalStationCode ?: ""
                            )
                }
            binding.durationText.visibility = if (containsOSI) View.VISIBLE else View.GONE
            // The document grid is kept for non-Mexico journeys only when Timatic is enabled, and
            // even then it is hidden on infant passes. In every other case both the grid and the
            // status badge are hidden.
            if ((!isMX && mainViewModel.isTimaticEnabled())) {
                if (boardingPass.passenger.paxType == "INF") {
                    binding.gridLayout.visibility = View.GONE
                }
            } else {
                binding.gridLayout.visibility = View.GONE
                binding.emptyText.visibility = View.GONE
            }

            binding.gridLayout.setOnClickListener { onClick() }

            // If the generator returns null, the badge keeps whatever image the layout declares.
            val barcodeBitmap = BarcodeGenerator.createBitmap(boardingPass.barcodeData)
            if (barcodeBitmap != null) {
                binding.iconBadge.setImageBitmap(barcodeBitmap)
            }

            val ssr =
                boardingPass.segmentationInfo.firstOrNull()
            // The Elvis operator binds tighter than ||, so each side defaults to false on its own.
            // The flag is true when the first segment lists MOSP or PRIO. It drives the priority
            // label and forces the boarding zone to "1".
            val containsMOSP = ssr?.ssrList?.contains("MOSP") ?: false ||
                    ssr?.ssrList?.contains("PRIO") ?: false

            // The chevron appears only when a travel document has knownTravellerNumber "3" and the
            // departure station's country is "US".
            val containsCrewId =
                boardingPass.passenger.travelDocs?.any { (it.knownTravellerNumber == "3") } ?: false
            if (containsCrewId) {
                val station = mainViewModel.findStation(boardingPass.flightInfo?.departureStationCode ?: "")
                if (station?.country == "US") {
                    binding.chevronImage.visibility = View.VISIBLE
                }
            }

            // The hint reads as "rank of count" for this passenger. It uses the same index and
            // count formulas as the no-booking path, evaluated inline.
            binding.hintText.setText(
                binding.root.context.getString(
                    R.string.boarding_pass_passenger_of_passenger,
                    ((position + 1) - boardingPasses.indexOfFirst {
                        it.passenger.formalName == boardingPass.passenger.formalName &&
                                it.passenger.paxType == boardingPass.passenger.paxType
                    }).toString(),
                    boardingPasses.count {
                        if (it.passenger.passengerNumber != null) {
                            it.passenger.passengerNumber == boardingPass.passenger.passengerNumber
                        } else {
                            it.passenger.firstName == boardingPass.passenger.firstName &&
                                    it.passenger.paxType == boardingPass.passenger.paxType
                        }
                    }.toString()
                )
            )

            val index = (position + 1) - boardingPasses.indexOfFirst {
                it.passenger.formalName == boardingPass.passenger.formalName &&
                        it.passenger.paxType == boardingPass.passenger.paxType
            }

            val count = boardingPasses.count {
                if (it.passenger.passengerNumber != null) {
                    it.passenger.passengerNumber == boardingPass.passenger.passengerNumber
                } else {
                    it.passenger.firstName == boardingPass.passenger.firstName &&
                            it.passenger.paxType == boardingPass.passenger.paxType
                }
            }
            // Unlike the two early paths, the full pass calls updateSsrIcons once with the same
            // rank and count.
            updateSsrIcons(count, index - 1, binding)

            if (individual) {
                binding.bannerLayout.visibility = View.VISIBLE
            }

            // Elvis binds tighter than ==, so the departure code is compared with the first
            // journey's origin, or with true when there is no journey. The comparison with true is
            // always false. Passes leaving from the booking's origin get the pink background; all
            // others get the gradient.
            if (boardingPass.flightInfo.departureStationCode == booking.journeys?.firstOrNull()?.origin ?: true) {
                binding.thumbnailImage.setImageResource(R.drawable.bg_pink)
            } else {
                binding.thumbnailImage.setImageResource(R.drawable.bg_gradient)
            }
            // This visibility can change again at the end: infant passes force the label visible
            // and replace its text.
            binding.sizeText.visibility =
                if (boardingPass.boardingPriority || containsMOSP) View.VISIBLE else View.GONE
            binding.weightText.text = boardingPass.reference
            binding.messageText.text = boardingPass.passenger.formalNameComplete
            // The departure time is converted from the server format to the booking-card pattern,
            // with the departure station passed along for the conversion.
            binding.statusText.text = mainViewModel.convertDateFormat(
                boardingPass.flightInfo.departureTime,
                TMADateUtils.SERVER_DATE_FORMAT,
                TMADateUtils.formatBookingCard.toPattern(),
                boardingPass.flightInfo.departureStationCode
            )

            // The loop checks every BookingClass whose code equals this booking's class, so if
            // codes repeat, the last match decides. Mexico journeys read domesticFares and a
            // translated description; other journeys read fares and the first fare's own
            // description.
            var fareName: String? = null
            var fareDescription: String? = null
            var otherFareName: String? = null
            for (fare: BookingClass in bookingClasses) {
                if (fare.code == bookingClass) {
                    val fares = if (isMX) fare.domesticFares else fare.fares
                    fareName = fares.firstOrNull()?.name

                    fareDescription = if (isMX) {
                        mainViewModel.translate("FARE_10".fareDescriptionKey(true, true))
                    } else {
                        fares.firstOrNull()?.description
                    }

                    val thirdFareName = fares.getOrNull(2)?.name

                    if (isMX) {
                        if (fares.size > 1) {
                            // On Mexico journeys the second fare's name becomes otherFareName. The
                            // carry-on branches below may overwrite it.
                            otherFareName = fares[1].name
                        }
                        val includedSsr = fares.find {
                            it.code == "FARE_6_DOMESTIC" || it.code == "FARE_7_DOMESTIC"
                        }
                        includedSsr?.let {
                            val includedSsrName = it.name
                            binding.titleText.visibility = View.VISIBLE
                        }
                    } else {
                        val includedSsrName =
                            if (fare.code == FareClass.PLUS.code || fare.code == FareClass.VCLUB_PLUS.code) {
                                fares.getOrNull(3)?.name
                            } else {
                                binding.root.context.getString(R.string.boarding_pass_not_applicable)
                            }

                        binding.titleText.visibility = View.GONE
                    }
                }
            }

            // Each known class gets its own text and background colour pair. Plus classes also
            // show titleText. An unknown or null class keeps the layout's default colours.
            if (bookingClass == FareClass.BASIC.code) {
                binding.bpBookingclassBanner.setTextColor(getColor(context, R.color.basic1))
                binding.bpBookingclassBanner.setBackgroundColor(getColor(context, R.color.basic2))
            } else if (bookingClass == FareClass.CLASSIC.code) {
                binding.bpBookingclassBanner.setTextColor(getColor(context, R.color.classic1))
                binding.bpBookingclassBanner.setBackgroundColor(getColor(context, R.color.classic2))
            } else if (bookingClass == FareClass.PLUS.code) {
                binding.bpBookingclassBanner.setTextColor(getColor(context, R.color.plus1))
                binding.bpBookingclassBanner.setBackgroundColor(getColor(context, R.color.plus2))
                binding.titleText.visibility = View.VISIBLE
            } else if (bookingClass == FareClass.VCLUB_BASIC.code) {
                binding.bpBookingclassBanner.setTextColor(getColor(context, R.color.basic_v1))
                binding.bpBookingclassBanner.setBackgroundColor(getColor(context, R.color.basic_v2))
            } else if (bookingClass == FareClass.VCLUB_CLASSIC.code) {
                binding.bpBookingclassBanner.setTextColor(getColor(context, R.color.classic_v1))
                binding.bpBookingclassBanner.setBackgroundColor(getColor(context, R.color.classic_v2))
            } else if (bookingClass == FareClass.VCLUB_PLUS.code) {
                binding.bpBookingclassBanner.setTextColor(getColor(context, R.color.plus_v1))
                binding.bpBookingclassBanner.setBackgroundColor(getColor(context, R.color.plus_v2))
                binding.titleText.visibility = View.VISIBLE
            }

            val ssrList =
                boardingPass.segmentationInfo.firstOrNull()?.ssrList
            // The INV check reads only the first segmentation entry. Combined with isMX, it
            // decides below whether the carry-on fee message can appear.
            val containsInv = ssrList?.let {
                it.contains("INV0") ||
                        it.contains("INV1") ||
                        it.contains("INV2")
            } ?: false
            if (containsInv) {
                binding.titleText.visibility = View.VISIBLE
                var name = mainViewModel.translate("FARE_7".fareNameKey())
                if (isMX) {
                    name = mainViewModel.translate("FARE_6".fareNameKey(true))
                }
            }

            // On Mexico journeys CRRB is tracked separately as hasCrewId and left out of list. On
            // other journeys CRRB is counted in list together with the other carry-on codes.
            val hasCrewId = ssrList?.find { it == "CRRB" } != null && isMX
            val list =
                ssrList?.filter {
                    if (isMX) {
                        (it == "CRB1" || it == "CRP1" || it == "OBJT" || it == "CRRY")
                    } else {
                        (it == "CRB1" || it == "CRP1" || it == "OBJT" || it == "CRRB" || it == "CRRY")
                    }
                }?.toMutableList() ?: mutableListOf()
            // The carry-on row is shown when any carry-on code is present, or when the class is
            // plain CLASSIC even without codes.
            binding.bpCarryOnSelection.visibility =
                if (hasCrewId || list.isNotEmpty() || bookingClass == FareClass.CLASSIC.code) View.VISIBLE else View.GONE
            val containsInvMX = containsInv && isMX

            // Three cases set carryOnSub. The first covers CRRB on Mexico journeys or exactly two
            // carry-on codes, e.g. [CRB1, OBJT]. The second covers no carry-on codes or a count
            // other than one or two, but excludes Mexico-with-INV and plain CLASSIC; it shows the
            // baggage-fees text. All remaining passes fall through to the last case.
            var carryOnSub: String
            if (hasCrewId || list.size == 2) {
                if (isClassic) {
                    binding.arrowImage.setImageResource(R.drawable.ic_caret_right_blue)
                    binding.bpCarryOnSelection.text = binding.root.context.getString(R.string.boarding_pass_carry_on_bag)
                } else {
                    binding.arrowImage.setImageResource(R.drawable.ic_info)
                    binding.bpCarryOnSelection.text = mainViewModel.translate("FARE_3".fareNameKey(true))
                }

                binding.bpCarryOnSub.setTextColor(getColor(context, R.color.gray4))
                if (isMX) {
                    val fare: BookingClass? = bookingClasses.firstOrNull { it.code == bookingClass }
                    // On Mexico journeys the carry-on name comes from domestic fares in the bag
                    // groups. With two or more such fares the second one's name is used, with one
                    // fare its name, and with no matching class the empty string.
                    val bagFares = fare?.domesticFares?.filter {
                        it.group == "bag" || it.group == "cabin_bags" || it.group == "carry_on_baggage"
                    }
                    otherFareName = if (bagFares != null) {
                        if (bagFares.size > 1) {
                            bagFares.getOrNull(1)?.name ?: ""
                        } else {
                            bagFares.firstOrNull()?.name ?: ""
                        }
                    } else {
                        ""
                    }
                } else {
                    otherFareName = fareName
                }

                // The default sub-text is replaced by the FARE_3 description for Plus-tier
                // classes.
                carryOnSub = mainViewModel.translate("FARE_1".fareDescriptionKey(true, true))
                if (isUnlimited) {
                    carryOnSub = mainViewModel.translate("FARE_3".fareDescriptionKey(true))
                }
                binding.bpPersonalItemSelection.visibility = View.VISIBLE
                binding.bpPersonalItemDesc.visibility = View.VISIBLE

                if (isMX) {
                    binding.bpPersonalItemSelection.visibility = View.VISIBLE
                    binding.bpPersonalItemDesc.visibility = View.VISIBLE
                }
            } else if (list.size != 1 && !containsInvMX && bookingClass != FareClass.CLASSIC.code) {
                binding.arrowImage.setImageResource(R.drawable.ic_caret_right_white)
                carryOnSub = binding.root.context.getString(R.string.boarding_pass_baggage_fees)
                binding.bpCarryOnSub.setTextColor(getColor(context, R.color.gray3))

                binding.bpPersonalItemSelection.visibility = View.VISIBLE
                binding.bpPersonalItemDesc.visibility = View.VISIBLE
                binding.avatarImage.visibility = View.VISIBLE

            } else {
                if (isMX) {
                    val translate =
                        mainViewModel.translate("ssr_domestic_name_CRRB").split("\n")
                    // The translated CRRB name is split on a newline. If there are two or more
                    // parts, the second part without its first character is used; for example
                    // "Bag\n-Carry" gives "Carry". Otherwise the whole first part is used.
                    otherFareName = if (translate.size > 1) translate[1].substring(1) else translate[0]
                }

                binding.arrowImage.setImageResource(R.drawable.ic_caret_right_blue)
                if (isMX) {
                    binding.bpCarryOnSelection.setHtmlText(mainViewModel.translate("FARE_2".fareNameKey(true)))
                } else {
                    binding.bpCarryOnSelection.setHtmlText(
                        binding.root.context.getString(R.string.boarding_pass_carry_on_bag)
                    )
                }

                binding.bpCarryOnSub.setTextColor(getColor(context, R.color.gray4))
                carryOnSub = if (isMX) {
                    mainViewModel.translate("FARE_12".fareDescriptionKey(true, true))
                } else {
                    mainViewModel.translate("FARE_12".fareDescriptionKey(isBoardingPass = true))
                }
                if (isUnlimited) {
                    carryOnSub = mainViewModel.translate("FARE_3".fareDescriptionKey(isBoardingPass = true))
                }
                if (isBasic) {
                    // The check runs against the cart's SSRs, not this passenger's, so a carry-on
                    // bought for anyone in the cart switches a Basic pass to the FARE_2
                    // description.
                    val containsBasicFare = mainViewModel.cartRequest.ssrs.any {
                        listOf("CRB1", "CRP1", "CRRY", "CRRB", "OBJT", "CRRB", "CRRY").contains(it.code)
                    }
                    if (containsBasicFare) {
                        carryOnSub = mainViewModel.translate("FARE_2".fareDescriptionKey())
                    }
                }
                binding.bpPersonalItemSelection.visibility = View.VISIBLE
                binding.bpPersonalItemDesc.visibility = View.VISIBLE
                binding.avatarImage.setImageResource(R.drawable.line_brown)
            }

            // bindDomesticWarning is the left operand, so it always runs and may show its own
            // Mexico tip. The Basic note is set only when that tip was not shown, the class is
            // Basic, and the cart holds no INV code.
            if (!bindDomesticWarning(binding, boardingPass) &&
                listOf(
                    FareClass.BASIC.code,
                    FareClass.VCLUB_BASIC.code
                ).contains(bookingClass)
            ) {
                val containsInvFare = mainViewModel.cartRequest.ssrs.any {
                    listOf(
                        "INV0",
                        "INV1",
                        "INV2"
                    ).contains(it.code)
                }
                if (!containsInvFare) {
                    binding.domesticWarningText.text = context.getString(R.string.boarding_pass_more_about_basic_fare)
                    binding.tabLayout.visibility = View.VISIBLE
                }
            }

            val bagSsrList = arrayListOf(
                "BGP1",
                "BGB1",
                "BGBN",
                "BGPN",
                "FBG1",
                "FBG2",
                "FBG3",
                "FBG4",
                "FBG5"
            )
            val containsXSSR =
                ssrList?.find {
                    it == "XS25"
                } != null
            // Duplicates are kept, so the same bag code listed twice counts as two bags. XS25 is
            // not in bagSsrList and so is never part of this list.
            val containsBag = ssrList?.filter { bagSsrList.contains(it) } ?: arrayListOf()

            binding.dateText.visibility =
                if (containsBag.isNotEmpty()) View.VISIBLE else View.GONE
            var otherFareTitle2: String
            // A single bag code shows the one-bag name. Its description comes from the third fare
            // of the PLUS class, or from a translated key built from that fare's id on Mexico
            // journeys. Plus-tier passes replace it with the FARE_4 or FARE_5 description.
            if (containsBag.size == 1) {
                binding.dateText.text = mainViewModel.translate("ssr_name_BGB1")
                binding.closeImage.setImageResource(R.drawable.ic_detail_door)
                binding.bpCheckedSelection.setTextColor(getColor(context, R.color.gray4))
                val fare = bookingClasses.find { it.code == FareClass.PLUS.code }
                val bagFare = fare?.fares?.get(2)
                otherFareTitle2 = bagFare?.description ?: ""
                if (isMX) {
                    otherFareTitle2 = mainViewModel.translate(bagFare?.id.toString().fareDescriptionKey(true, true))
                }

                if (isUnlimited) {
                    otherFareTitle2 = if (isMX) {
                        mainViewModel.translate("FARE_4".fareDescriptionKey(true, true))
                    } else {
                        mainViewModel.translate("FARE_5".fareDescriptionKey(isBoardingPass = true))
                    }
                }
            } else if (containsBag.size > 1) {
                // An XS25 bag is listed on its own line
                val size = if (containsXSSR) containsBag.size - 1 else containsBag.size
                // Example: two bag codes and no XS25 give size 2, so the more-checked-bags string
                // is filled with "2" and the BGBN name. Two bag codes with XS25 present give size
                // 1, so the one-bag name is shown and buttonText adds a "1 ..." line.
                val translatedBagName = if (size == 1) {
                    mainViewModel.translate("ssr_name_BGB1")
                } else {
                    binding.root.context.getString(
                        R.string.boarding_pass_more_checked_bags,
                        size.toString(),
                        mainViewModel.translate("ssr_name_BGBN")
                    )
                }
                binding.dateText.text = translatedBagName
                if (containsXSSR) {
                    binding.buttonText.visibility = View.VISIBLE
                    val string = mainViewModel.translate("ssr_name_BGBN_with_XS25")
                    binding.buttonText.text = "1 $string"
                } else {
                    binding.buttonText.visibility = View.GONE
                }

                binding.closeImage.setImageResource(R.drawable.ic_detail_door)
                binding.bpCheckedSelection.setTextColor(getColor(context, R.color.gray4))
                val fare = bookingClasses.find { it.code == FareClass.PLUS.code }
                val bagFare = fare?.fares?.get(2)
                otherFareTitle2 = bagFare?.description ?: ""
                if (isMX) {
                    otherFareTitle2 = mainViewModel.translate(bagFare?.id.toString().fareDescriptionKey(true, true))
                }
            } else {
                // With no bag codes the checked row shows the "more" icon, the lighter grey text
                // and the name of the BASIC class's third fare.
                binding.dateText.text = ""
                binding.closeImage.setImageResource(R.drawable.ic_more_blue)
                binding.bpCheckedSelection.setTextColor(getColor(context, R.color.gray3))
                val fare = bookingClasses.find { it.code == FareClass.BASIC.code }
                otherFareTitle2 = fare?.fares?.get(2)?.name ?: ""
            }
            binding.bpPersonalItemDesc.setHtmlText(fareDescription ?: "")
            binding.bpCheckedSelection.setHtmlText(otherFareTitle2)

            binding.titleText.visibility = View.GONE
            // toHtmlFormatted may yield null; the Elvis operator then sets empty text rather than
            // leaving the layout default.
            binding.bpCarryOnSub.setHtmlText(carryOnSub.toHtmlFormatted() ?: "")
            if (isMX) {
                // Mexico journeys show the fare name here. Other journeys prefer otherFareName and
                // fall back to fareName, which applies whenever no carry-on branch assigned
                // otherFareName.
                binding.bpPersonalItemSelection.setHtmlText(fareName?.toHtmlFormatted() ?: "")
            } else {
                binding.bpPersonalItemSelection.setHtmlText(
                    otherFareName?.toHtmlFormatted() ?: fareName?.toHtmlFormatted() ?: ""
                )
            }

            binding.bpBookingclassBanner.setHtmlText(
                mainViewModel.getBookingClassName(
                    bookingClass ?: ""
                )
            )

            binding.weightText.setOnClickListener {
                mainViewModel.addonsLiveData.m(true)
            }
            // Codes and resolved names are set first. The individual block below may then prefix
            // or suffix them for TIJ endpoints.
            binding.modelText.text = boardingPass.flightInfo.departureStationCode
            binding.depthText.text = boardingPass.flightInfo.arrivalStationCode
            binding.serialText.text =
                mainViewModel.resolveStationName(boardingPass.flightInfo.departureStationCode)
            binding.brandText.text =
                mainViewModel.resolveStationName(boardingPass.flightInfo.arrivalStationCode)

            // Only individual mode with a TIJ endpoint relabels. A TIJ departure gets the TJX
            // station code and CBX placed before the departure code and name; otherwise a TIJ
            // arrival gets them after. The departure check wins if both ends were TIJ.
            if (individual) {
                val station = mainViewModel.findStation("TJX")
                if (boardingPass.flightInfo.departureStationCode == "TIJ") {
                    binding.modelText.text = "${station.code} - ${boardingPass.flightInfo.departureStationCode}"
                    binding.serialText.text = "CBX - ${mainViewModel.resolveStationName(boardingPass.flightInfo.departureStationCode)}"
                }
                else if (boardingPass.flightInfo.arrivalStationCode == "TIJ") {
                    binding.depthText.text = "${boardingPass.flightInfo.arrivalStationCode} - ${station.code}"
                    binding.brandText.text = "${mainViewModel.resolveStationName(boardingPass.flightInfo.arrivalStationCode)} - CBX"
                }
            }

            binding.typeText.text =
                mainViewModel.getStationTerminal(boardingPass.flightInfo.departureStationCode)
            binding.versionText.text =
                mainViewModel.getStationTerminal(boardingPass.flightInfo.arrivalStationCode)

            // Departure and arrival times use the hh:mm:ss resource pattern in their own station's
            // context, then pass through toUpperNoDots before display.
            binding.tagText.text = mainViewModel.convertDateFormat(
                boardingPass.flightInfo.departureTime,
                TMADateUtils.SERVER_DATE_FORMAT,
                binding.root.context.getString(R.string.format_hhmmss),
                boardingPass.flightInfo.departureStationCode
            ).toUpperNoDots()
            binding.sizeLabel.text = mainViewModel.convertDateFormat(
                boardingPass.flightInfo.arrivalTime,
                TMADateUtils.SERVER_DATE_FORMAT,
                binding.root.context.getString(R.string.format_hhmmss),
                boardingPass.flightInfo.arrivalStationCode
            ).toUpperNoDots()
            binding.widthText.text = boardingPass.segmentationInfo.firstOrNull()?.seat ?: ""
            // The flight label is carrier code and flight number separated by a space. The
            // sequence number is read from the first segmentation entry and may be null.
            binding.timeText.text = "${boardingPass.flightInfo.carrierCode} ${boardingPass.flightInfo.flightNumber}"
            binding.heightText.text = binding.root.context.getString(
                R.string.format_seqno,
                boardingPass.segmentationInfo.firstOrNull()?.boardingSequence?.toString()
            )
            binding.subtitleText.text = mainViewModel.formatDateTime(
                boardingPass.flightInfo.boardingTime,
                binding.root.context.getString(R.string.format_hhmmss),
                boardingPass.flightInfo.departureStationCode
            )
            // Zone "1" is forced when MOSP or PRIO is present; otherwise the first entry's zone is
            // shown. The gate falls back to "-" when it is blank or missing.
            binding.countText.text = if (containsMOSP) "1" else boardingPass.segmentationInfo.firstOrNull()?.boardingZone?.toString()
            binding.ratingText.text =
                boardingPass.segmentationInfo.firstOrNull()?.boardingGate?.ifBlank { "-" } ?: "-"

            // Infant passes replace the add-on footer with the UKIN-only section. All other passes
            // get the full SSR footer from bindSsrSection.
            if (isInfant) {
                binding.sizeText.visibility = View.VISIBLE
                binding.sizeText.text = binding.root.context.getString(R.string.format_infant_header)
                bindUkinAddon(boardingPass, binding)
            } else {
                binding.sizeText.text = binding.root.context.getString(R.string.boarding_pass_standard)
                bindSsrSection(boardingPass, binding)
            }
        }
        // The default shared preferences are read on every page built on the two booking paths, so
        // changing the flag only affects pages instantiated afterwards.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val optInStatus = prefs.getBoolean("individual_upgraded", false)

        if (optInStatus) {
            binding.upgradedBadge.visibility = View.VISIBLE
        }

        viewPager.addView(binding.root)
        return binding.root
    }

    /**
     * Shows the wallet button only when the view model enables the wallet and the Pay API reports
     * AVAILABLE. The check is asynchronous, so the visibility changes when the task completes,
     * which can be after the page is already on screen. A failed check logs the exception and
     * hides the button.
     */
    private fun checkWalletAvailability(
        binding: BoardingPassBinding,
        boardingPass: BoardingPass
    ) {
        val viewModel = mainViewModel
        if (!viewModel.isWalletEnabled()) {
            binding.addToGoogleWallet.visibility = View.GONE
            return
        }
        walletClient.getPayApiAvailabilityStatus(WALLET_REQUEST_TYPE).addOnSuccessListener { status: Int ->
            binding.addToGoogleWallet.visibility =
                if (status == PayApiAvailabilityStatus.AVAILABLE) View.VISIBLE else View.GONE
        }.addOnFailureListener { it: Exception ->
            it.printStackTrace()
            binding.addToGoogleWallet.visibility = View.GONE
        }
    }

    /**
     * Builds the add-on footer from this pass's first segmentation SSR list and from cart-wide
     * SSRs. If that list is null or empty, only the heading and the error text are shown and the
     * footer row is hidden. Lines are gathered in one StringBuilder and rendered as HTML into a
     * single TwoTextBinding row.
     */
    private fun bindSsrSection(
        boardingPass: BoardingPass,
        binding: BoardingPassBinding
    ) {
        binding.contentLayout.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.VISIBLE
        val ssrs = boardingPass.segmentationInfo.firstOrNull()?.ssrList

        if (!ssrs.isNullOrEmpty()) {
            val bookingClass: String? = booking?.journeys?.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass
            val bClass= bookingClasses.firstOrNull { it.code == bookingClass }

            val selectedSsrs: MutableList<String> =
                bClass?.ssrs?.map { (it.code) }?.toMutableList() ?: mutableListOf()
            selectedSsrs.addAll(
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
                    "CRRY",
                    "XS25",
                    "OBJT"
                )
            )

            binding.errorText.visibility = View.GONE

            binding.footerRow.visibility = View.VISIBLE
            // The row is inflated without attaching. It is added to footerRow near the end, but
            // only on the path that reaches that addView.
            val layoutFooter = TwoTextBinding
                .inflate(LayoutInflater.from(context), binding.footerRow, false)
            layoutFooter.addonName.setTextColor(getColor(context, R.color.boarding_pass_blue))

            // The v.club label, when present, is appended without a leading break. Every later
            // item is preceded by appendBreak.
            val otherFareTitle1 = StringBuilder("")

            val containsInv = mainViewModel.cartRequest.ssrs.any {
                listOf(
                    "INV0",
                    "INV1",
                    "INV2"
                ).contains(it.code)
            }
            // Here the Mexico check reads the cart's first journey, while instantiateItem reads
            // the booking's first journey.
            val isMX = mainViewModel.isMexicoJourney(mainViewModel.cartRequest.journeys?.firstOrNull())

            // containsMX20, containsMX2 and containsMX3 are true for the Plus, Basic and Classic
            // groups respectively, each counting the plain and VCLUB codes.
            val containsMX20 = listOf(
                FareClass.VCLUB_PLUS.code,
                FareClass.PLUS.code
            ).contains(bookingClass)
            val containsMX2 =
                listOf(FareClass.VCLUB_BASIC.code, FareClass.BASIC.code).contains(bookingClass)
            val containsMX3 = listOf(FareClass.VCLUB_CLASSIC.code, FareClass.CLASSIC.code).contains(bookingClass)

            val fareHeader = "FARE_18".fareNameKey(isMX, true)
            var fareHeader2 = ""
            // fareHeader2 takes the first matching source: a domestic boarding-pass FARE_22 on
            // Mexico journeys, then a code-share FARE_22 when the first journey has a code-share
            // segment, then a regular FARE_22. If none match it stays empty.
            if (isMX && mainViewModel.findBookingClass(bookingClass)?.domesticFares?.any {
                    it.code == "FARE_22_DOMESTIC_boardingPass"
                } == true
            ) {
                fareHeader2 = "FARE_22".fareNameKey(true, true)
            } else if (booking?.journeys?.firstOrNull()?.let { hasCodeShareSegment(it) } == true &&
                mainViewModel.findBookingClass(bookingClass)?.codeShareFares?.any {
                    it.code == "FARE_22"
                } == true
            ) {
                fareHeader2 = "FARE_22".fareNameKey(isBoardingPass = true)
            } else if (mainViewModel.findBookingClass(bookingClass)?.fares?.any {
                    it.code == "FARE_22"
                } == true
            ) {
                fareHeader2 = "FARE_22".fareNameKey(isBoardingPass = true)
            }

            // All journey breakdown maps are merged into one map, where a later duplicate key
            // wins. The result is the taxes-and-services list of the first pax entry with this
            // pass's type, for this pass's journey reference.
            val fareTitle1 = mainViewModel.cartRequest.priceBreakdown.journeyBreakDown
                .flatMap { it.entries }
                .associate { it.key to it.value }
                .get(boardingPass.journeyReference)?.paxBreakDown?.firstOrNull {
                    it.paxType == boardingPass.passenger.paxType
                }?.taxesAndServices

            val containsVCSSR = listOf(
                "VCA1",
                "VCG1",
                "VCU1",
                "VCU2",
                "VSC1",
                "VUP3",
                "VUP1"
            ).any { list ->
                boardingPass.segmentationInfo.firstOrNull()?.ssrList.run {
                    this?.contains(list) ?: false
                }
            }
            // Example for the individual check: [ADT, INF] or a single passenger gives
            // "Individual"; [ADT, ADT] fails because the types match; three or more passengers
            // always give the group string. The coloured replacement takes effect only if the
            // translation contains the exact lower-case phrase "v.club benefits".
            if (containsVCSSR && containsMX2) {
                val passengers = mainViewModel.cartRequest.passengers
                // A single adult, optionally with an infant, travels as an individual
                val isIndividual = if (passengers.size <= 2) {
                    val passengerTypes = passengers.map { it.paxType }
                    passengerTypes.size == 1 || (passengerTypes.size == 2 && passengerTypes.containsAll(listOf(
                        "ADT",
                        "INF"
                    )) && (passengerTypes[0] != passengerTypes[1]))
                } else {
                    false
                }
                val count =
                    if (isIndividual) {
                        "Individual"
                    } else {
                        context.getString(R.string.boarding_pass_group)
                    }
                val translate = mainViewModel.translate("v.club benefits")
                val value = translate.replace(
                    "v.club benefits",
                    "<font color=\"#5a95cd\">v.club</font> $count",
                    false
                )

                otherFareTitle1.append(value)
            }
            val containsFAPA = mainViewModel.cartRequest.ssrs.any {
                (it.code == "FAPA")
            }
            // The FARE_18 header is added for every non-Basic class with FAPA in the cart. Plus
            // classes with a resolved fareHeader2 add that line as well.
            if (!containsMX2 && containsFAPA) {
                otherFareTitle1.appendBreak().append(mainViewModel.translate(fareHeader))
            }

            if (fareHeader2 != "" && containsMX20) {
                if (mainViewModel.cartRequest.ssrs.any {
                        (it.code == "FAPA")
                    }) {
                    otherFareTitle1.appendBreak().append(mainViewModel.translate(fareHeader2))
                }
            }

            if (containsMX2 || containsMX3) {
                if (containsInv) {
                    otherFareTitle1.appendBreak().append(mainViewModel.translate("FARE_22".fareNameKey(true, true)))
                }
            }

            // Adds the DNI line when any segmentation entry lists DNI and the route is inbound to
            // Mexico.
            val boardingPass1 = boardingPass.segmentationInfo.map { (it.ssrList) }
                .any {
                it.contains("DNI") &&
                    mainViewModel.isInboundToMexico(
                        boardingPass.flightInfo.departureStationCode ?: "",
                        boardingPass.flightInfo.arrivalStationCode ?: ""
                    )
            }
            if (boardingPass1) {
                otherFareTitle1.appendBreak().append(mainViewModel.translate("ssr_name_DNI"))
            }

            val milestoneSsrs = arrayListOf(
                "WCHR",
                "EMOA",
                "SVAN",
                "CTAW",
                "USCR",
                "UMNR",
                "PTAW",
                "TJ1X",
                "TJ2X",
                "PER1",
                "RF10",
                "SPT1",
                "SPT2",
                "WCHC",
                "WCHP",
                "WHBL",
                "PTBW"
            )
            val segments = boardingPass.segmentationInfo.firstOrNull()?.ssrList
            val groupedSegments =
                segments?.filter { milestoneSsrs.contains(it) }?.groupingBy { it }
                    ?.eachCount()
            // Example: [WCHR, WCHR, SVAN] appends "2 " plus the WCHR boarding-pass name, then " "
            // plus the SVAN name. A single occurrence leaves an empty count, followed by the
            // space.
            groupedSegments?.forEach { (ssr, count) ->
                val ssrKey = ssr + "_boardingPass"
                val ssrText = "ssr_name_$ssrKey"
                otherFareTitle1.appendBreak()
                    .append(if (count > 1) count.toString() else "")
                    .append(" ")
                    .append(mainViewModel.translate(ssrText))
            }

            val checkSSRs = listOf("MOFL", "MOSP", "MOBA", "CBX1", "CBX2", "INFB")
            // Each code is matched against the whole cart and adds at most one line, however many
            // passengers hold it.
            checkSSRs.forEach {
                if (mainViewModel.cartRequest.ssrs.any { ssr -> ssr.code == it }) {
                    otherFareTitle1.appendBreak().append(mainViewModel.translateSsrCode(it))
                }
            }

            if (containsInv) {
                otherFareTitle1.appendBreak().append(mainViewModel.translateSsrCode("INV0"))
            }

            val fareKey = "FARE_27".fareNameKey(isMX, true)
            if (fareTitle1?.any { (it.code == "VTS1") } == true) {
                val line = otherFareTitle1.appendBreak()
                // Untranslated keys fall back to the bundled text
                var translatedSSR: String? = mainViewModel.translate(fareKey)
                // A translation equal to its own key is treated as missing. The bundled
                // passport-required string is then used instead.
                translatedSSR = if (translatedSSR == fareKey) null else translatedSSR
                translatedSSR = translatedSSR ?: context.getString(R.string.boarding_pass_passport_required)
                line.append(translatedSSR)
            }
            if (otherFareTitle1.toString() == "DNI") {
                binding.headingText.visibility = View.GONE
                layoutFooter.addonName.visibility = View.GONE
            }
            if (otherFareTitle1.toString() == "MXVD") {
                layoutFooter.addonName.visibility = View.GONE
            }
            // If no line was gathered, the error text is shown; the empty footer row is still
            // added below.
            if (otherFareTitle1.toString().isBlank()) {
                binding.errorText.visibility = View.VISIBLE
            }

            layoutFooter.addonName.setHtmlText(otherFareTitle1.toString())

            layoutFooter.addonExtra.visibility = View.GONE
            binding.footerRow.addView(layoutFooter.root)

            // A Plus-class Mexico journey with INV1 or INV2 in the cart shows the bundle layout,
            // sets the checked-bag row to the plus-included text, and returns before the
            // non-Mexico Plus block.
            if (mainViewModel.cartRequest.ssrs.any {
                    (it.code == "INV1" || it.code == "INV2")
                }) {
                if (containsMX20 && isMX) {
                    binding.bundleLayout.visibility = View.VISIBLE

                    binding.bundleText.visibility = View.VISIBLE
                    binding.bundleText.setHtmlText(
                        binding.bundleText.context.getString(R.string.boarding_pass_plus_included)
                    )

                    binding.bpCheckedSelection.setHtmlText(
                        context.getString(R.string.boarding_pass_plus_included)
                    )
                    return
                }
            }

            // Non-Mexico Plus passes hide the extra bag line and bold the weight and size figures.
            // This happens only if the translated text contains the exact phrase "55 lbs and 62
            // linear in".
            if (!isMX && containsMX20) {
                binding.buttonText.visibility = View.GONE

                binding.bpCheckedSelection.setHtmlText(
                    mainViewModel.translate("FARE_5".fareDescriptionKey(isBoardingPass = true))
                        .replace(
                            "55 lbs and 62 linear in",
                            "<strong>55 lbs</strong> and <strong>62 linear in</strong>"
                        )
                )
            }
            return
        } else {
            binding.headingText.visibility = View.VISIBLE
            binding.errorText.visibility = View.VISIBLE
            binding.footerRow.visibility = View.GONE
            return
        }
    }

    /**
     * Returns whether the Mexico Basic tip is showing, and sets tabLayout to match. The tip needs
     * a Mexico journey, a Basic class and none of CRP1, CRB1 or OBJT in the first segmentation
     * entry. With no booking or no journeys, the result is false and tabLayout is left untouched.
     */
    private fun bindDomesticWarning(
        binding: BoardingPassBinding,
        boardingPass: BoardingPass
    ): Boolean {
        val bookingClass: String? = booking?.journeys?.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass
        val ssrs =
            boardingPass.segmentationInfo.firstOrNull()?.ssrList
                .run {
                    !isNullOrEmpty() && any {
                        it == "CRP1" || it == "CRB1" || it == "OBJT"
                    }
                }

        // The result reflects the last journey of the booking
        var tipVisible = false
        // Example: the first journey qualifies and the second is not Mexican. The second iteration
        // hides tabLayout and returns false, even though the domestic text was already set.
        booking?.journeys?.forEach { journey ->
            val mx: Boolean = mainViewModel.isMexicoJourney(journey)
            if (mx && bookingClass != null && mainViewModel.isBasicBookingClass(bookingClass) && !ssrs) {
                binding.domesticWarningText.setHtmlText(
                    mainViewModel.translate(
                        "disclaimer_text_domestic_boardingpass"
                    ).toHtmlFormatted()
                )
                binding.tabLayout.visibility = View.VISIBLE
                tipVisible = true
            } else {
                binding.tabLayout.visibility = View.GONE
                tipVisible = false
            }
        }
        return tipVisible
    }

    /**
     * For infant passes the main SSR content is hidden and the header kept. A single footer line
     * with the UKIN name is added only when some segmentation entry lists UKIN and the route is
     * inbound to Mexico; otherwise heading and footer are hidden.
     */
    private fun bindUkinAddon(
        boardingPass: BoardingPass,
        binding: BoardingPassBinding
    ) {
        binding.contentLayout.visibility = View.GONE
        binding.headerLayout.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE

        val ssrs = boardingPass.segmentationInfo
            .map {
                it.ssrList
            }
        val containsOSI = ssrs.any { ssr ->
            ssr.contains("UKIN") &&
                    mainViewModel.isInboundToMexico(
                        boardingPass.flightInfo.departureStationCode ?: "",
                        boardingPass.flightInfo.arrivalStationCode ?: ""
                    )
        }

        if (containsOSI) {
            binding.headingText.visibility = View.VISIBLE
            binding.footerRow.visibility = View.VISIBLE
            val layoutFooter = TwoTextBinding
                .inflate(LayoutInflater.from(context), binding.footerRow, false)
            layoutFooter.addonName.setTextColor(getColor(context, R.color.boarding_pass_blue))
            layoutFooter.addonExtra.visibility = View.GONE
            layoutFooter.addonName.setHtmlText(mainViewModel.translate("ssr_name_UKIN") + "<br>")
            binding.footerRow.addView(layoutFooter.root)
        } else {
            binding.headingText.visibility = View.GONE
            binding.footerRow.visibility = View.GONE
        }
    }

    /**
     * "YES" shows the "DV" badge with a ruby start icon and, for non-infants, the
     * documents-required grid. "NO" replaces the footer with the prepare-documents notice.
     * "CONDITIONAL" shows "PV" only when Timatic is enabled and picks icons from the first
     * REQUIREMENT section. Any other result only hides the retry text.
     */
    private fun bindTimaticResult(binding: BoardingPassBinding, result: TimaticValidation, isInfant: Boolean, passengerFormalName: String?) {
        binding.retryText.visibility = View.GONE

        when (result.result) {
            "YES" -> {
                if (!isInfant) bindDocumentsRequired(binding)

                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.text = "DV"
                binding.emptyText.background = getDrawable(binding.emptyText.context, R.drawable.bg_rounded_pinkish)
                // compoundDrawablesRelative puts the start drawable first. It is null when the
                // view has none, hence the safe call.
                val leftDrawable = binding.emptyText.compoundDrawablesRelative[0]
                leftDrawable?.setTint(getColor(binding.emptyText.context, R.color.ruby))
            }

            "NO" -> {
                binding.footerLayout.visibility = View.GONE
                binding.secondaryLayout.visibility = View.VISIBLE
                binding.errorTimaticText.setHtmlText(binding.root.context.getString(R.string.boarding_pass_prepare_documents, passengerFormalName))
            }

            "CONDITIONAL" -> {
                if (!isInfant) bindConditionalIcons(binding)

                binding.emptyText.visibility = if (mainViewModel.isTimaticEnabled()) View.VISIBLE else View.GONE
                binding.emptyText.text = "PV"
                binding.emptyText.background = getDrawable(binding.emptyText.context, R.drawable.bg_rounded_yellow)
                val leftDrawable = binding.emptyText.compoundDrawablesRelative[0]
                leftDrawable?.setTint(getColor(binding.emptyText.context, R.color.departure))

                val sectionName = result.sections
                    .find { it.documentParagraph.paragraphType == "REQUIREMENT" }
                    ?.name

                // Section names other than "Visa", "Passport" and "Health", or no REQUIREMENT
                // section at all, leave the icons set by bindConditionalIcons.
                when (sectionName) {
                    "Visa" -> bindVisaIcons(binding)
                    "Passport" -> bindPassportIcons(binding)
                    "Health" -> bindHealthIcons(binding)
                }
            }
        }
    }

    /**
     * Infants skip the document icons, but still get the retry text; the status badge is hidden in
     * either case.
     */
    private fun bindDocumentsWarning(binding: BoardingPassBinding, isInfant: Boolean) {
        if (!isInfant) bindDocumentsRequired(binding)
        binding.retryText.visibility = View.VISIBLE
        binding.emptyText.visibility = View.GONE
    }

    /**
     * Makes the grid visible, so this also overrides the grid-hiding done earlier in
     * instantiateItem, for example for the Mexico case or infants.
     */
    private fun bindDocumentsRequired(binding: BoardingPassBinding) {
        binding.gridLayout.visibility = View.VISIBLE
        binding.documentsRequiredIcon.loadIcon(R.drawable.ic_document_alert)
        binding.overlayFrame.setBackgroundResource(R.drawable.bg_circle_red)
    }

    private fun bindConditionalIcons(binding: BoardingPassBinding) {
        binding.gridLayout.visibility = View.VISIBLE
        binding.documentsRequiredIcon.loadIcon(R.drawable.ic_scroll)
        binding.oval.loadIcon(R.drawable.ic_direction_switch)
    }

    private fun bindPassportIcons(binding: BoardingPassBinding) {
        binding.documentsRequiredIcon.loadIcon(R.drawable.ic_scroll)
        binding.oval.loadIcon(R.drawable.ic_direction_switch)
        binding.gridLayout.setBackgroundResource(R.drawable.bg_circle_blue)
        binding.footnoteText.setText(R.string.text_circle_c_round)
    }

    private fun bindHealthIcons(binding: BoardingPassBinding) {
        binding.documentsRequiredIcon.loadIcon(R.drawable.ic_scroll)
        binding.oval.loadIcon(R.drawable.ic_direction_switch)
        binding.gridLayout.setBackgroundResource(R.drawable.bg_circle_blue)
        binding.footnoteText.setText(R.string.text_circle_c_round)
    }

    /**
     * Produces the same icons, blue circle background and footnote as bindPassportIcons and
     * bindHealthIcons.
     */
    private fun bindVisaIcons(binding: BoardingPassBinding) {
        binding.documentsRequiredIcon.loadIcon(R.drawable.ic_scroll)
        binding.oval.loadIcon(R.drawable.ic_direction_switch)
        binding.gridLayout.setBackgroundResource(R.drawable.bg_circle_blue)
        binding.footnoteText.setText(R.string.text_circle_c_round)
    }

    /**
     * Loads the drawable through ImageLoader, using the view's own context.
     */
    private fun ImageView.loadIcon(resId: Int) {
        ImageLoader.with(context).load(resId).into(this)
    }

    /**
     * A count of 1 to 6 reveals that many markers in the order star, menu, circle, pin, heart,
     * flag; any other count reveals none. An index of 0 to 5 sets the shield on that slot.
     * Example: count 3 and index 1 show star, menu and circle, with the shield on menu.
     */
    private fun updateSsrIcons(
        count: Int,
        index: Int,
        binding: BoardingPassBinding
    ) {
        when (count) {
            1 -> {
                binding.starImage.visibility = View.VISIBLE
            }
            2 -> {
                binding.starImage.visibility = View.VISIBLE
                binding.menuImage.visibility = View.VISIBLE
            }
            3 -> {
                binding.starImage.visibility = View.VISIBLE
                binding.menuImage.visibility = View.VISIBLE
                binding.circleImage.visibility = View.VISIBLE
            }
            4 -> {
                binding.starImage.visibility = View.VISIBLE
                binding.menuImage.visibility = View.VISIBLE
                binding.circleImage.visibility = View.VISIBLE
                binding.pinImage.visibility = View.VISIBLE
            }
            5 -> {
                binding.starImage.visibility = View.VISIBLE
                binding.menuImage.visibility = View.VISIBLE
                binding.circleImage.visibility = View.VISIBLE
                binding.pinImage.visibility = View.VISIBLE
                binding.heartImage.visibility = View.VISIBLE
            }
            6 -> {
                binding.starImage.visibility = View.VISIBLE
                binding.menuImage.visibility = View.VISIBLE
                binding.circleImage.visibility = View.VISIBLE
                binding.pinImage.visibility = View.VISIBLE
                binding.heartImage.visibility = View.VISIBLE
                binding.flagImage.visibility = View.VISIBLE
            }
        }
        when (index) {
            0 -> binding.starImage.setImageResource(R.drawable.ic_shield)
            1 -> binding.menuImage.setImageResource(R.drawable.ic_shield)
            2 -> binding.circleImage.setImageResource(R.drawable.ic_shield)
            3 -> binding.pinImage.setImageResource(R.drawable.ic_shield)
            4 -> binding.heartImage.setImageResource(R.drawable.ic_shield)
            5 -> binding.flagImage.setImageResource(R.drawable.ic_shield)
        }
    }

    /**
     * Removes the view that instantiateItem added to the pager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Only segments with more than one leg are searched, for a leg with the pass's departure and
     * arrival codes. Single-leg or null segments return null.
     */
    private fun findLegInSegment(segmentInfo: Segment?, boardingPass: BoardingPass): Leg? {
        if (segmentInfo != null && segmentInfo.legs.size > 1) {
            return segmentInfo.legs.find { leg ->
                leg.origin == boardingPass.flightInfo.departureStationCode
                        && leg.destination == boardingPass.flightInfo.arrivalStationCode
            }
        }
        return null
    }

    /**
     * Finds the journey whose reference equals the pass's journey reference, then the first
     * segment it matches. A multi-leg segment matches if any of its legs has the pass's endpoints;
     * a single-leg segment matches on its own origin and destination.
     */
    private fun findSegmentForPass(booking: Booking?, boardingPass: BoardingPass): Segment? {
        return if (booking == null) {
            null
        } else {
            booking.journeys
                ?.find { it.reference == boardingPass.journeyReference }
                ?.segments
                ?.find { segment ->
                    if (segment.legs.size > 1) {
                        segment.legs.any { leg ->
                            leg.origin == boardingPass.flightInfo.departureStationCode &&
                                    leg.destination == boardingPass.flightInfo.arrivalStationCode
                        }
                    } else {
                        segment.origin == boardingPass.flightInfo.departureStationCode &&
                                segment.destination == boardingPass.flightInfo.arrivalStationCode
                    }
                }
        }
    }

    private companion object {
        /**
         * This constant is the request type passed to getPayApiAvailabilityStatus in
         * checkWalletAvailability.
         */
        private const val WALLET_REQUEST_TYPE = 2
    }
}

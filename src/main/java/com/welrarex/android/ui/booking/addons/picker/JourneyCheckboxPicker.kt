/*
 * Shows a bottom sheet where the user ticks one SSR sub group's add-on per passenger and journey,
 * with optional "all passengers" and "all flights" modes. newInstance stores its inputs in fields
 * and in the arguments bundle. onViewCreated then adds the header, an optional selection header,
 * the row grid and the footer. Each checkbox change is written through the PickerViewModel and
 * followed by a total price refresh read back from the same view model. Toggling either mode
 * rebuilds the rows from scratch, and confirming calls applySelection before dismissing, which
 * runs the optional callback.
 */
package com.welrarex.android.ui.booking.addons.picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.booking.addons.widget.PickerRowCheckbox
import com.welrarex.android.ui.booking.addons.widget.PickerRowHeader
import com.welrarex.android.utils.nameOrType
import com.welrarex.android.utils.roundDecimal

/**
 * A bottom sheet fragment whose state lives in the fields below and in vm; the header, rows and
 * footer are added to containers inside the layout inflated in onCreateView.
 */
class JourneyCheckboxPicker : BaseBottomSheet() {

  /**
   * A fragment-scoped view model holding the booking, passengers, journeys, currency and selection
   * state that every row queries and updates.
   */
  val vm: PickerViewModel by viewModels()

  private var ssr: SSR? = null
  private var subGroup: SSRSubGroup? = null
  /**
   * Decides in onViewCreated whether the selection header is shown.
   */
  private var flow: TMAFlowType? = null
  /**
   * Set in onCreateView and read by refreshRows and updateTotalPrice, so those must only run after
   * the view exists.
   */
  lateinit var root: View
  /**
   * Every row built is appended here, and onClearButtonClicked walks these rows to uncheck their
   * non-sticky checkboxes.
   */
  private var checkBoxRows = mutableListOf<PickerRowCheckbox>()
  /**
   * Invoked on every dismissal and after a clear.
   */
  private var callback: (() -> Unit)? = null
  /**
   * When set, this text replaces the sub group's description in the header.
   */
  private var customDesc: String? = null

  companion object {
    val TAG = "JourneyCheckboxPicker"

    fun newInstance(
      ssr: SSR?,
      subGroup: SSRSubGroup?,
      flow: TMAFlowType?,
      callback: (() -> Unit)?,
      customDesc: String? = null,
    ) = JourneyCheckboxPicker().apply {
      // The SSR, sub group, flow and description also go into the arguments, so a fragment
      // recreated by the system takes them back in onCreate; the callback cannot, and stays null.
      this.ssr = ssr
      this.subGroup = subGroup
      this.flow = flow
      this.customDesc = customDesc
      arguments = Bundle().apply {
        putString("ssr", Gson().toJson(ssr))
        putString("subGroup", Gson().toJson(subGroup))
        putSerializable("flow", flow)
        putString("customDesc", customDesc)
      }
      // A null callback leaves the field null, so dismissal and clear then do nothing extra.
      callback?.let { this.callback = it }
    }
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The arguments are read back only on recreation; on first creation newInstance has already
    // set the fields directly.
    if (savedInstanceState != null) arguments?.run {
      ssr = Gson().fromJson(getString("ssr"), SSR::class.java)
      subGroup = Gson().fromJson(getString("subGroup"), SSRSubGroup::class.java)
      // The nullable cast lets an absent flow come back as null instead of throwing.
      flow = getSerializable("flow") as TMAFlowType?
      customDesc = getString("customDesc")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Kept in root because the later helpers look views up through it rather than through the view
    // passed to onViewCreated.
    root = inflater.inflate(R.layout.addon_picker_layout, container, false)
    return root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)


    // Only the left close button is shown; confirmation goes through the addon_picker_confirm view
    // wired just below.
    showClearButton(false)
    showLeftClose(true)
    showRightConfirm(false)

    // picker confirmation button
    root.findViewById<AppCompatTextView>(R.id.addon_picker_confirm)
      .setOnClickListener {
        // Commits the pending choices for this sub group; dismiss then triggers onDismiss, which
        // runs the callback.
        vm.applySelection(subGroup?.code)
        dismiss()
      }

    // Runs before any row is built, so the state queries made by buildSelection see whatever state
    // it leaves for this sub group.
    vm.refreshForNewPicker(subGroup?.code)

    // Domestic is judged from the outbound journey only; otherwise the title from getTitleText
    // stays.
    if(vm.isDomesticFlight(vm.booking.outBoundJourney())) {
      updateTitle(title = subGroup?.domesticTitle ?: "")
    }

    // Example: a services_bridge sub group in ADD_EXTRAS with two journeys gives true. The same
    // sub group with one journey, or in CHECKIN, gives false, and so does any other sub group
    // code.
    val showSelectionHeader = subGroup?.code == "services_bridge" && (flow != TMAFlowType.CHECKIN && (flow != TMAFlowType.ADD_EXTRAS || vm.journeys.size != 1))
    addHeader(root)
    if (showSelectionHeader) {
      addSelectionHeader(root)
    }

    // The first build uses both modes off, which matches the mode checkboxes starting unchecked.
    buildSelection(root)
    addFooter(root)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs on every dismissal, whether it came from confirm or from close.
    callback?.invoke()
  }

  private fun addHeader(root: View) {
    val headerContainer = root.findViewById<LinearLayout>(R.id.addon_picker_header_container)
    val headerView =
      LayoutInflater.from(context).inflate(R.layout.addon_picker_header, headerContainer, false) as ViewGroup
    // A custom description wins; otherwise the domestic or the standard description is picked from
    // the outbound journey.
    if (customDesc != null) {
      headerView.findViewById<AppCompatTextView>(R.id.addon_picker_header_description).text =
        customDesc
    } else {
      val isDomesticFlight = vm.isDomesticFlight(vm.booking.outBoundJourney())
      headerView.findViewById<AppCompatTextView>(R.id.addon_picker_header_description).text =
        if (isDomesticFlight) subGroup?.domesticDescription else subGroup?.description
    }
    headerContainer.addView(headerView)
  }

  private fun addSelectionHeader(root: View) {
    val selectionHeaderContainer = root.findViewById<LinearLayout>(R.id.addon_picker_selection_header_container)
    val selectionHeaderView =
      LayoutInflater.from(context).inflate(R.layout.addon_picker_selection_header, selectionHeaderContainer, false) as ViewGroup
    selectionHeaderView.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_flights).apply {
      // Each mode checkbox triggers a full rebuild that reads both checkboxes' current state, so
      // the two modes combine.
      setOnCheckedChangeListener { _, _ ->
        refreshRows()
      }
    }

    selectionHeaderView.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_passengers).apply {
      setOnCheckedChangeListener { _, _ ->
        refreshRows()
      }
    }

    selectionHeaderContainer.addView(selectionHeaderView)
  }

  private fun addFooter(root: View) {
    val footerContainer = root.findViewById<LinearLayout>(R.id.addon_picker_footer_container)
    val footerView =
      LayoutInflater.from(context).inflate(R.layout.addon_picker_footer, footerContainer, false) as ViewGroup
    footerView.findViewById<AppCompatTextView>(R.id.addon_picker_footer_price_for).text =
      getString(R.string.addon_price_per_flight)

    footerView.findViewById<AppCompatTextView>(R.id.addon_picker_footer_price).text = getString(
      R.string.price_format_help,
      vm.currencySymbol,
      vm.priceFromGeneric(subGroup?.code ?: "")
    )
    // The bottom bar title sits outside the footer, so it is found through root.
    root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_title).text =
      getString(R.string.cart_total_currency, vm.currency)
    footerContainer.addView(footerView)
  }

  private fun refreshRows() {
    // Reads the mode checkboxes through root; they exist only after addSelectionHeader ran, which
    // is also the only way their listeners can fire.
    buildSelection(
      root,
      selectForAllPax = root.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_passengers).isChecked,
      selectForAllFlights = root.findViewById<AppCompatCheckBox>(R.id.addon_selection_header_all_flights).isChecked)
  }

  private fun buildSelection(
    root: View,
    selectForAllPax: Boolean = false,
    selectForAllFlights: Boolean = false
  ) {
    val rowsContainer: ViewGroup = root.findViewById<LinearLayout>(R.id.addon_picker_container)
    // Clearing first keeps repeated rebuilds from stacking a second header and second set of rows.
    rowsContainer.removeAllViews()

    // add header row
    val header = PickerRowHeader(requireContext())
    // In all-flights mode the header has one booking column instead of one column per journey,
    // matching the single cell each row then gets.
    if (selectForAllFlights) {
      header.initForBooking()
    } else {
      header.initForJourneys(vm.journeys)
    }
    rowsContainer.addView(header)

    // add the rows for each pax/journey
    addRows(rowsContainer, selectForAllPax, selectForAllFlights)

    // update total price
    updateTotalPrice()
  }

  private fun addRows(
    root: ViewGroup,
    selectForAllPax: Boolean = false,
    selectForAllFlights: Boolean = false
  ) {
    // create and add the row for the pax
    if (selectForAllPax) {
      // One shared row labelled for all passengers replaces the per-passenger rows.
      addInnerRows2(root, selectForAllPax, selectForAllFlights)
    } else {
      // Infants get no row of their own.
      val paxWithValidAge = vm.passengers.filter { it.paxType != "INF" }
      paxWithValidAge.forEach { passenger ->
        addInnerRows2(root, selectForAllPax, selectForAllFlights, passenger)
      }
    }
    updateTotalPrice()
  }

  private fun addInnerRows2(
    rowsContainer: ViewGroup,
    selectForAllPax: Boolean,
    selectForAllFlights: Boolean,
    passenger: Passenger? = null
  ) {
    // Without an explicit passenger, the state checks use the first non-infant passenger; if there
    // is none, the !! throws.
    val pax = passenger ?: vm.passengers.firstOrNull { it.paxType != "INF" }!!
    val row = PickerRowCheckbox(requireContext())
    row.setPassengerInfo(
      passenger?.nameOrType(context, vm.passengers) ?: getString(R.string.addon_all_passengers)
    )

    // In per-journey mode, one checkbox cell is added per journey, each writing amount 1 or 0 for
    // this passenger, that journey and its first segment.
    if(!selectForAllFlights) {
      // loop through journeys
      vm.journeys.forEach { j ->
        val disabled = vm.isMoreSSRsSelectableGeneric(
          ssrGroup = getGroup(),
          paxNum = pax.passengerNumber ?: 0,
          journeyReference = j.reference,
          segmentReference = j.segments.first().reference,
          specificSSR = ssr?.code
        )

        // The view model is only asked about each journey's first segment.
        val selected = vm.isStickyGeneric(
          ssrGroup = getGroup(),
          paxNum = pax.passengerNumber ?: 0,
          journeyReference = j.reference,
          segmentReference = j.segments.first().reference,
          specificSSR = ssr?.code
        )

        // we add the checkbox on the cell
        row.addCellCheckbox(
          isSelected = !disabled,
          sticky = selected && !disabled,
          paxNum = pax.passengerNumber ?: 0,
          reference = j.reference,
          isDomestic = vm.isDomesticFlight(j),
          callback = {
            // in the callback we update the viewmodel and refresh the total
            vm.selectAddonGeneric(
              ssrGroup = getGroup(),
              paxNum = pax.passengerNumber ?: 0,
              journeyReference = j.reference,
              segmentReference = j.segments.first().reference,
              amount = if (it) 1 else 0,
              specificSSR = ssr?.code
            )
            updateTotalPrice()
          },
          selectionText = when {
            (subGroup?.code == "carry_on_baggage") -> {
              requireContext().getString(R.string.add_10kg)
            }
            subGroup?.code == "services_bridge" -> {
              "CBX"
            }
            else -> {
              ssr?.code
            }
          }
        )
        checkBoxRows.add(row)
      }
      rowsContainer.addView(row)
      // Returning here skips the single-cell path for all-flights mode below.
      return
    }

    // In all-flights mode, the one cell's starting state is taken from the first journey and its
    // first segment.
    val disabled = vm.isMoreSSRsSelectableGeneric(
      ssrGroup = getGroup(),
      paxNum = pax.passengerNumber ?: 0,
      journeyReference = vm.journeys.first().reference,
      segmentReference = vm.journeys.first().segments.first().reference,
      specificSSR = ssr?.code
    )

    val selected = vm.isStickyGeneric(
      ssrGroup = getGroup(),
      paxNum = pax.passengerNumber ?: 0,
      journeyReference = vm.journeys.first().reference,
      segmentReference = vm.journeys.first().segments.first().reference,
      specificSSR = ssr?.code
    )

    // we add the checkbox on the cell
    row.addCellCheckbox(
      isSelected = !disabled,
      sticky = selected && !disabled,
      paxNum = passenger?.passengerNumber ?: 0,
      reference = vm.journeys.first().reference,
      isDomestic = vm.isDomesticFlight(vm.journeys.first()),
      callback = {
        // in the callback we update the viewmodel and refresh the total
        vm.journeys.forEach { journey ->
          onCheck(it, selectForAllPax, selectForAllFlights, journey, pax)
        }
        updateTotalPrice()
      },
      selectionText = when {
        (subGroup?.code == "carry_on_baggage") -> {
          requireContext().getString(R.string.add_10kg)
        }
        subGroup?.code == "services_bridge" -> {
          "CBX"
        }
        else -> {
          ssr?.code
        }
      }
    )

    checkBoxRows.add(row)

    // add the row to the container
    rowsContainer.addView(row)
  }

  /**
   * Applies a bulk tick or untick for one journey. A tick writes amount 1 only where
   * isMoreSSRsSelectableGeneric returns true, and an untick writes 0 only where the add-on is not
   * sticky. Example: unticking while one passenger's add-on is sticky leaves that passenger's
   * selection unchanged.
   */
  private fun onCheck(check: Boolean, selectForAllPax: Boolean, selectForAllFlights: Boolean, j: Journey, pax: Passenger) {
    // In "all passengers" mode every non-infant passenger is updated, matching the row list
    // which skips infants.
    if(selectForAllPax) {
      vm.passengers.filter { it.paxType != "INF" }.forEach { p ->
        val selected = vm.isStickyGeneric(
          ssrGroup = getGroup(),
          paxNum = p.passengerNumber ?: 0,
          journeyReference = j.reference,
          segmentReference = j.segments.first().reference,
          specificSSR = ssr?.code
        )
        if (vm.isMoreSSRsSelectableGeneric(ssrGroup = getGroup(), paxNum = p.passengerNumber ?: 0, journeyReference = j.reference, segmentReference = j.segments.first().reference, specificSSR = ssr?.code) && check) {
          selectForJourneyAndPax(check, p, j)
        } else if(!selected && !check) {
          selectForJourneyAndPax(check, p, j)
        }
      }
    } else {
      val disabled = vm.isMoreSSRsSelectableGeneric(
        ssrGroup = getGroup(),
        paxNum = pax.passengerNumber ?: 0,
        journeyReference = j.reference,
        segmentReference = j.segments.first().reference,
        specificSSR = ssr?.code
      )

      val selected = vm.isStickyGeneric(
        ssrGroup = getGroup(),
        paxNum = pax.passengerNumber ?: 0,
        journeyReference = j.reference,
        segmentReference = j.segments.first().reference,
        specificSSR = ssr?.code
      )
      // Same rule as above, applied to the single passenger.
      if (disabled && check) {
        selectForJourneyAndPax(check, pax, j)
      } else if(!selected && !check) {
        selectForJourneyAndPax(check, pax, j)
      }
    }
  }

  private fun selectForJourneyAndPax(
    select: Boolean,
    pax: Passenger,
    j: Journey
  ) {
    // The selection is always made on the journey's first segment, with amount 1 to add and 0 to
    // remove.
    vm.selectAddonGeneric(
      ssrGroup = getGroup(),
      paxNum = pax.passengerNumber ?: 0,
      journeyReference = j.reference,
      segmentReference = j.segments.first().reference,
      amount = if (select) 1 else 0,
      specificSSR = ssr?.code
    )
  }

  private fun addInnerRows(
    j: Journey,
    paxNum: Int?,
    row: PickerRowCheckbox
  ) {

    val addonPaxAndJourneyConditions = vm.isSSRSelectedGeneric(
      ssrGroup = getGroup(),
      paxNum = paxNum ?: 0,
      journeyReference = j.reference,
      segmentReference = j.segments.first().reference
    )

    // we check if there is already an addon applied for this pax + journey selection
    val disabled = vm.isMoreSSRsSelectableGeneric(
      ssrGroup = getGroup(),
      paxNum = paxNum ?: 0,
      journeyReference = j.reference,
      segmentReference = j.segments.first().reference,
      specificSSR = ssr?.code
    )

    val selected = vm.isStickyGeneric(
      ssrGroup = getGroup(),
      paxNum = paxNum ?: 0,
      journeyReference = j.reference,
      segmentReference = j.segments.first().reference,
      specificSSR = ssr?.code
    )

    // we add the checkbox on the cell
    row.addCellCheckbox(
      isSelected = !disabled,
      sticky = selected && !disabled,
      paxNum = paxNum ?: 0,
      reference = j.reference,
      isDomestic = vm.isDomesticFlight(j),
      callback = {
        // in the callback we update the viewmodel and refresh the total
        vm.selectAddonGeneric(
          ssrGroup = getGroup(),
          paxNum = paxNum ?: 0,
          journeyReference = j.reference,
          segmentReference = j.segments.first().reference,
          amount = if (it) 1 else 0,
          specificSSR = ssr?.code
        )
        updateTotalPrice()
      },
      selectionText = when {
        (subGroup?.code == "carry_on_baggage") -> {
         requireContext().getString(R.string.add_10kg)
        }
        subGroup?.code == "services_bridge" -> {
          "CBX"
        }
        else -> {
          ssr?.code
        }
      }
    )

    // we keep track of the rows for the clear button
    checkBoxRows.add(row)
  }

  private fun updateTotalPrice() {
    // The total comes from the view model for this SSR group and is rounded for the currency, so
    // it reflects every write made by the callbacks.
    val roundedPrice = vm.getTotalPriceGeneric(getGroup()).roundDecimal(vm.currency)
    // Formatted as the currency symbol, a space, then the display price.
    val formattedPrice = "${vm.currencySymbol} ${roundedPrice.displayPrice()}"

    root.findViewById<AppCompatTextView>(R.id.addon_picker_bottom_bar_total_price).text = formattedPrice
  }

  /**
   * The group key used by every view model call here, taken from the SSR.
   */
  private fun getGroup(): String = ssr?.group ?: ""

  private fun updatePickerTitle() {
    ssr?.code?.let { code ->
      val productName = vm.getSSRName(code)
      if (productName != null) {
        updateTitle(productName)
      }
    }
  }

  /**
   * Uses the same outbound-journey domestic test as onViewCreated, so the base sheet title and the
   * override agree.
   */
  override fun getTitleText(): String? {
    return if(vm.isDomesticFlight(vm.booking.outBoundJourney())) {
      subGroup?.domesticTitle
    } else {
      subGroup?.title
    }
  }


  /**
   * Unchecks every non-sticky checkbox in the tracked rows and then runs the callback, without
   * calling applySelection.
   */
  override fun onClearButtonClicked() {
    checkBoxRows.forEach { row ->
      row.checkboxList.forEach { checkBox ->
        if (!checkBox.isSticky()) {
          checkBox.isChecked(false)
        }
      }
    }
    callback?.invoke()
  }
}

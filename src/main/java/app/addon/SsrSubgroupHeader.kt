/*
 * Builds and refreshes the header shown above one add-on sub-group. attachHeader must run first,
 * because it sets the lateinit binding that the other two methods write to; calling them earlier
 * throws UninitializedPropertyAccessException. updateTitleAndIcon picks the international or
 * domestic title and image depending on whether every active journey is international.
 * updateSummary chooses one of three header states from the selected count and presentation type:
 * a selected price with action-button rules, a seats section, or a starting price with the action
 * hidden.
 */
package app.addon

import addons.AddOnsViewModel
import app.res.IntResourceIds
import app.ui.binding.SsrSubgroupHeaderBinding
import app.util.AppHelpers
import helpers.isSeatEligible
import helpers.normalizeAmount
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.Journey
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.ssr.domesticTitleForFlow
import com.pritarel.tma.base.models.ssr.titleForFlow
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal

// SsrSubgroupHeader: binds the header UI elements of the add-ons page for a sub-group
class SsrSubgroupHeader(
    private val viewModel: AddOnsViewModel,
    private val subGroup: SSRSubGroup,
    private val flow: TMAFlowType,
    private val activeJourneys: List<Journey>
) {
    private val lastMinuteFlowTag = "_flow_last_minute"
    private val bookingFlowTag  = "_flow_booking"
    private val addExtrasFlowTag = "_flow_add_extras"
    private val checkinFlowTag   = "_flow_checkin"
    private val changeFlightFlowTag = "_flow_change_flight"
    /**
     * Assigned only in attachHeader; every other method reads it.
     */
    private lateinit var headerBinding: SsrSubgroupHeaderBinding

    // Attach header layout into parent container
    fun attachHeader(parent: ViewGroup) {
        // Inflated with attachToParent false and then added once at the addView below, so the
        // parent's layout params apply without the view being attached twice.
        headerBinding = SsrSubgroupHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        parent.addView(headerBinding.root)
    }

    // Bind title and icon
    fun updateTitleAndIcon() {
        // all on an empty journey list returns true, so no active journeys takes the international
        // title and image.
        val allInternational = activeJourneys.all { viewModel.isInternational(it) }
        if(allInternational){
            headerBinding.titleText.text = subGroup.titleForFlow(flow)
            val iconView = headerBinding.addonSubgroupIcon
            val url = subGroup.image
            AppHelpers.loadImageUrl(
                iconView,
                headerBinding.root.context,
                url
            )
        }
        else{
            headerBinding.titleText.text = subGroup.domesticTitleForFlow(flow)
            val iconView = headerBinding.addonSubgroupIcon
            val url = subGroup.domesticImage
            AppHelpers.loadImageUrl(
                iconView,
                headerBinding.root.context,
                url
            )
        }

    }

    // Update summary UI based on selected count and visibility rules
    fun updateSummary(countSelected: Int, totalItems: Int) {

        // If selected, show price
        if (countSelected > 0) {
            headerBinding.priceText.visibility = View.VISIBLE
            headerBinding.priceLabel.visibility = View.VISIBLE
            // Full cart price for this sub-group's code, passed through normalizeAmount with the
            // cart currency before it is shown and compared with zero.
            val int =  viewModel.cart.getFullPrice(subGroup.code)
            val amount  = normalizeAmount(int, viewModel.cartCurrency)
            headerBinding.priceLabel.text = headerBinding.root.context
                .getText(IntResourceIds.selectedPriceLabel)
            headerBinding.priceText.text = headerBinding.root.context.getString(IntResourceIds.currencyPriceFormat, viewModel.currencyDisplay, amount.displayPrice())
            headerBinding.priceText.isSelected = true
            //Check if there are auto-assigned seats
            val seats = viewModel.cart.seats
            val allSeatDetails = mutableListOf<SeatDetail>()

            // Flattens seat details from every seat in the cart, so one auto-assigned seat
            // anywhere makes isAutoAssigned true, not only seats of this sub-group.
            for(seat in seats){
                allSeatDetails.addAll(seat.seatDetails)
            }

            // A null autoAssigned counts as false. In the check below, CHECKIN with amount 0 and
            // one auto-assigned seat hides the action. BOOKING never meets the unassigned-seats
            // clause. compareTo is used because BigDecimal equals also compares scale, so 0.00
            // equals ZERO is false while compareTo gives 0.
            val isAutoAssigned = allSeatDetails.any{it.autoAssigned == true}

            // Seat add-ons: suppressed when free and auto-assigned at check-in, or outside booking without unassigned seats
            if (subGroup.presentationType == "seats" && ((amount.compareTo(BigDecimal.ZERO) == 0 && isAutoAssigned && flow == TMAFlowType.CHECKIN) || (flow != TMAFlowType.BOOKING && !viewModel.hasUnassignedSeats()))) {
                // Hide the action button for the whole sub-group
                headerBinding.actionButton.visibility = View.GONE
                // Hide its container as well
                headerBinding.actionButtonContainer.visibility = View.GONE

            } else {
                // Everything in this non-seat subgroup is selected and already in the cart:
                // show the default action text and hide the action container.
                if (countSelected == totalItems && subGroup.presentationType != "seats" && viewModel.hasSelectedSsr(subGroup.code)) {
                    // Example: 2 of 2 items selected in a non-seat sub-group already in the cart.
                    // Here countSelected is above 0 and equals totalItems, so totalItems > 0
                    // always holds and priceText stays selected.
                    headerBinding.actionButton.text =
                        headerBinding.root.context.getString(IntResourceIds.actionDefaultText)
                    headerBinding.priceText.isSelected = totalItems > 0
                    headerBinding.actionButton.setSelected(false)
                    headerBinding.actionButtonContainer.visibility = View.GONE
                } else {
                    // Reached for seat sub-groups that are not suppressed or for a partial
                    // selection, such as 1 of 3.
                    headerBinding.actionButton.text =
                        headerBinding.root.context.getString(IntResourceIds.actionSelectedText)
                    // Set back to VISIBLE explicitly because an earlier call on the same views may
                    // have set it to GONE.
                    headerBinding.actionButton.visibility = View.VISIBLE
                    headerBinding.priceText.isSelected = true
                    headerBinding.actionButton.setSelected(true)
                    headerBinding.actionButtonContainer.visibility = View.VISIBLE
                }
            }


        } else if(activeJourneys.all { isSeatEligible(it) } && subGroup.presentationType == "seats"){

            // Seat sub-group: show the seats section
            headerBinding.seatsLabel.visibility = View.VISIBLE
            // Reached only with nothing selected, a seats presentation type and every journey
            // seat-eligible.
            headerBinding.seatsContainer.visibility = View.VISIBLE

            // Hide price label and action button
            headerBinding.actionButton.visibility = View.GONE
            headerBinding.actionButtonContainer.visibility = View.GONE
            // Only the label is hidden here; priceText keeps whatever visibility and text it had.
            headerBinding.priceLabel.visibility = View.GONE
        } else {
            // Not selecting
            val minAmount = normalizeAmount(viewModel.getSsrMinAmount(subGroup.code), viewModel.cartCurrency)
            // Tests the code rather than presentationType. A zero minimum for any other code still
            // shows a price.
            if (minAmount.compareTo(BigDecimal.ZERO) == 0 && subGroup.code == "seats") {
                headerBinding.priceText.visibility = View.GONE
                headerBinding.priceLabel.visibility = View.GONE
                headerBinding.priceText.setSelected(false)
            } else {
                // Getting prices in the correct currency
                headerBinding.priceText.text = headerBinding.root.context
                    .getString(
                        IntResourceIds.currencyPriceFormat,
                        viewModel.currencyDisplay,
                        viewModel.getSsrDisplayPrice(subGroup.code)
                    )
                // The label switches to the minimum-price wording, while the text above uses
                // getSsrDisplayPrice rather than minAmount.
                headerBinding.priceLabel.text = headerBinding.root.context
                    .getString(IntResourceIds.minPriceLabel)
                headerBinding.priceText.setSelected(false)
            }
            headerBinding.actionButton.text =
                headerBinding.root.context.getString(IntResourceIds.actionDefaultText)
            // Only the selection state and text are reset here; the button's own visibility is
            // left unchanged while its container is hidden.
            headerBinding.actionButton.setSelected(false)
            // Hide the action container for the whole sub-group
            headerBinding.actionButtonContainer.visibility = View.GONE
        }
    }
}

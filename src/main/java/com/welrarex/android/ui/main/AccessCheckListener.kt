/*
 * Decides what happens after an eligibility check completes, driven by the booking view model's
 * current booking action. Ineligible users or carts without a basic fare reset the session, and an
 * access result already marked as handled stops here. Otherwise each action opens its own alert,
 * bottom sheet, member picker or membership dialog. Dismissal callbacks either reset the session
 * or navigate back.
 */
package com.welrarex.android.ui.main

import app.dialogs.MembershipDialogs
import java.math.BigDecimal
import app.util.BookingAction
import util.hasBasicOrVclubBasicFare

/**
 * Checks access for the current booking action and navigates accordingly.
 *
 * Routes the user to member picker, alert, bottom sheet, or dialog based on action.
 */
@Suppress("LongMethod")
internal class AccessCheckListener(
    private val activity: MainActivity,
) : (Boolean) -> Unit {
    override fun invoke(isEligible: Boolean) {
        when {
            // Checked before the handled flag, so an ineligible result resets the session even
            // when access was already handled.
            !isEligible || !activity.bookingViewModel.cartRequest.hasBasicOrVclubBasicFare() -> activity.resetSession()
            // Only an explicit true skips routing; a null or false flag falls through to the
            // action switch.
            activity.bookingViewModel.accessHandledLiveData.value == true -> return
            else ->
                when (val action = activity.bookingViewModel.bookingAction()) {
                    BookingAction.webmemberBuysInd -> activity.showAlertDialog("ind")
                    BookingAction.webmemberBuysGroup -> activity.showAlertDialog("group")
                    BookingAction.signUpIndividual -> activity.showBottomSheet("ind")
                    BookingAction.signUpGroup -> activity.showBottomSheet("group")
                    // The fee is rounded to whole units with banker's rounding, so 12.5 shows as
                    // $12 and 13.5 as $14; dismissing resets the session.
                    BookingAction.upgrade ->
                        MembershipDialogs.showUpgradeDialog(
                            activity,
                            "\$" + activity.bookingViewModel.fetchVcupFee().setScale(0, BigDecimal.ROUND_HALF_EVEN),
                            { activity.resetSession() },
                            currency = activity.bookingViewModel.currency
                        )
                    BookingAction.renewIndividual -> activity.showMemberPicker()
                    BookingAction.renewGroup -> activity.showMemberPicker(isGroup = true)
                    BookingAction.renewAndUpgrade ->
                        MembershipDialogs.showExpiryDialog(
                            activity,
                            { activity.resetSession() },
                            activity.todayDateText,
                            activity.bookingViewModel.currentUser.username
                        )
                    // Both restriction actions share one screen, which is passed the action
                    // itself.
                    BookingAction.blockDowngrade,
                    BookingAction.blockedPaxlimit,
                    -> activity.showMemberRestriction(action)
                    // These two actions differ only in the key passed to the dialog; its callback
                    // navigates back instead of resetting the session.
                    BookingAction.downgrade ->
                        MembershipDialogs.showOptionDialog(
                            activity,
                            { activity.backNavigator.navigateBack() },
                            "sa_one_expired"
                        )
                    BookingAction.flightWMinors ->
                        MembershipDialogs.showOptionDialog(
                            activity,
                            { activity.backNavigator.navigateBack() },
                            "minor_buying_basic"
                        )
                    else -> activity.resetSession()
                }
        }
    }
}

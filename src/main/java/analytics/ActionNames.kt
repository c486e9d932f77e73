package analytics

import com.ralrimex.android.analytics.TMAAnalyticsAction

/**
 * Action names under the names this layer calls them by; each is the TMAAnalyticsAction name of
 * the same step.
 */
object ActionNames {
    /**
     * Several functions here return the same action. Each caller keeps its own name, so changing
     * one return moves only that caller's events to another step.
     */
    fun flightSearch() = TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT
    fun searchFlight() = TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT
    fun getSearchFlight() = TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT
    fun searchAction() = TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT
    fun flightSelect() = TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT
    fun selectFlight() = TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT
    fun selectAction() = TMAAnalyticsAction.TMA_ACTION_PASSENGERS_NEXT
    fun manageCheckIn() = TMAAnalyticsAction.TMA_ACTION_PASSENGERS_NEXT
    fun addons() = TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT
    fun tripExtras() = TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT
    fun addAction() = TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT
    fun userEventName() = TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT
    /**
     * Begin and complete checkout are separate actions: checkoutAction and removeAction return the
     * first, and the five functions after them return the second.
     */
    fun checkoutAction() = TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT
    fun removeAction() = TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT
    fun purchaseAction() = TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT
    fun updateAction() = TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT
    fun passengerPayment() = TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT
    fun completePayment() = TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT
    fun valueEventName() = TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT
    fun payAction() = TMAAnalyticsAction.TMA_ACTION_CONFIRMATION
    fun objectEventName() = TMAAnalyticsAction.TMA_ACTION_CONFIRMATION
    fun confirmAction() = TMAAnalyticsAction.TMA_ACTION_DISCLAIMER_NEXT
    fun viewAction() = TMAAnalyticsAction.TMA_ACTION_CHECKIN_PASSENGERS
    fun cancelAction() = TMAAnalyticsAction.TMA_ACTION_MY_BOOKING_BOARDING_PASS
    fun screenEventName() = TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_VIEW_ITEM
}

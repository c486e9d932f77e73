package analytics

import com.ralrimex.android.analytics.TMAAnalyticsPage

/**
 * Page names under the names the screens and mappers of this layer call them by; each is the
 * TMAAnalyticsPage name of the same page.
 */
object PageNames {
    /**
     * These properties are set once when PageNames is first used. ADDONS and promoDetail return
     * the same pages as addons() and promotions().
     */
    val ADDONS = TMAAnalyticsPage.TMA_VIEW_ADDONS
    val MemberPage = TMAAnalyticsPage.TMA_VIEW_PROFILE
    val orderConfirmation = TMAAnalyticsPage.TMA_VIEW_CONFIRMATION
    val promoDetail = TMAAnalyticsPage.TMA_VIEW_PROMOTIONS

    /**
     * ONBOARDING.screenName() and onboarding() return the same page, for callers that reach it
     * through the nested object.
     */
    object ONBOARDING {
        fun screenName() = TMAAnalyticsPage.TMA_VIEW_ONBOARDING
    }

    /**
     * Most pages have two or three names here. Nothing links the aliases, so retargeting one
     * function changes the page only for its own callers.
     */
    fun home() = TMAAnalyticsPage.TMA_VIEW_HOME
    fun homePage() = TMAAnalyticsPage.TMA_VIEW_HOME
    fun onboarding() = TMAAnalyticsPage.TMA_VIEW_ONBOARDING
    fun myTrips() = TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS
    fun searchReservation() = TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS_SEARCH
    fun reservationSummary() = TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT
    fun flightStatus() = TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS
    /**
     * menu, profileList and loginPage all report the profile page, as MemberPage does.
     */
    fun menu() = TMAAnalyticsPage.TMA_VIEW_PROFILE
    fun profileList() = TMAAnalyticsPage.TMA_VIEW_PROFILE
    fun loginPage() = TMAAnalyticsPage.TMA_VIEW_PROFILE
    fun profileDetails() = TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS
    fun profileDetailsEdit() = TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS_EDIT
    fun registerAccount() = TMAAnalyticsPage.TMA_VIEW_REGISTER_ACCOUNT
    fun signUpPageName() = TMAAnalyticsPage.TMA_VIEW_REGISTER_ACCOUNT
    fun promotions() = TMAAnalyticsPage.TMA_VIEW_PROMOTIONS
    fun promotionPage() = TMAAnalyticsPage.TMA_VIEW_PROMOTIONS
    fun more() = TMAAnalyticsPage.TMA_VIEW_MORE
    fun messageList() = TMAAnalyticsPage.TMA_VIEW_MESSAGES_LIST
    fun settings() = TMAAnalyticsPage.TMA_VIEW_SETTINGS
    fun settingsScreen() = TMAAnalyticsPage.TMA_VIEW_SETTINGS
    fun destinations() = TMAAnalyticsPage.TMA_VIEW_DESTINATIONS
    fun stationListScreen() = TMAAnalyticsPage.TMA_VIEW_DESTINATIONS
    fun destinationDetails() = TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS
    fun destinationPage() = TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS
    fun routeMap() = TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP
    fun routeMapScreen() = TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP
    fun faqHome() = TMAAnalyticsPage.TMA_VIEW_FAQ
    fun getFaqs() = TMAAnalyticsPage.TMA_VIEW_FAQ
    fun faqDetails() = TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS
    fun faqPage() = TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS
    fun termsAndConditions() = TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS
    fun extraPageName() = TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS
    fun flightSearch() = TMAAnalyticsPage.TMA_VIEW_SEARCH_FLIGHT
    fun flightSelect() = TMAAnalyticsPage.TMA_VIEW_SELECT_FLIGHT
    fun support() = TMAAnalyticsPage.TMA_VIEW_SELECT_FLIGHT
    fun cart() = TMAAnalyticsPage.TMA_VIEW_SHOPPING_CART
    fun addons() = TMAAnalyticsPage.TMA_VIEW_ADDONS
    fun tripExtras() = TMAAnalyticsPage.TMA_VIEW_ADDONS
    /**
     * Booking passengers and check-in passport send the same page, so the page name alone does not
     * tell the two flows apart.
     */
    fun passengersPage() = TMAAnalyticsPage.TMA_VIEW_PASSENGERS
    fun checkinPassport() = TMAAnalyticsPage.TMA_VIEW_PASSENGERS
    fun payment() = TMAAnalyticsPage.TMA_VIEW_PAYMENT
    fun paymentPage() = TMAAnalyticsPage.TMA_VIEW_PAYMENT
    fun confirmation() = TMAAnalyticsPage.TMA_VIEW_CONFIRMATION
    fun checkInConfirmation() = TMAAnalyticsPage.TMA_VIEW_CONFIRMATION
    fun hazardousMaterials() = TMAAnalyticsPage.TMA_VIEW_DISCLAIMER
    fun checkInExtras() = TMAAnalyticsPage.TMA_VIEW_DISCLAIMER
    fun checkInPassengers() = TMAAnalyticsPage.TMA_VIEW_CHECKIN_PASSENGERS
    fun getPageName() = TMAAnalyticsPage.TMA_VIEW_CHECKIN_PASSENGERS
    fun manageCheckIn() = TMAAnalyticsPage.TMA_VIEW_CHECKIN_OVERVIEW
    fun boardingPass() = TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS
    fun checkInBoardingPass() = TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS
}

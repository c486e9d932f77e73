package com.welrarex.android.ui.more

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.booking.BookingViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.misavex.android.viewpager.IndicatedPager
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.flightStatus.FlightStatusFragment
import com.welrarex.android.ui.home.HomeFragment
import com.welrarex.android.ui.home.HomeStationAdapter
import com.welrarex.android.ui.home.promotion.PromotionsPagerAdapter
import com.welrarex.android.ui.home.support.SupportFragment
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.home.destinations.DestinationsListFragment
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.splash.SplashActivity
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The content tabs after a start through the launcher (which loads the middleware's content): the
 * Flight status tab shows the flight status page, the More tab opens its pages, in the app language.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTabsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The app's tap windows are process-wide; the test process outlives one test's clock.
        for ((holder, field) in listOf("app.util.ViewUtilsKt" to "lastClickTime", "com.welrarex.android.utils.ViewExtensionsKt" to "mLastClickTime",
                "com.pritarel.tma.base.utils.View_extensionKt" to "mLastClickTime"))
            Class.forName(holder).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /** The launcher, once it has the content, opens the main screen. */
    private fun startMain(): MainActivity {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Screens.keep(Robolectric.buildActivity(SplashActivity::class.java)).setup().get()
        val content = ViewModelProvider(splash)[BookingViewModel::class.java]
        var next: Intent? = null
        waitFor("the launcher to open the main screen with the content") {
            next = next ?: shadowOf(splash).nextStartedActivity
            next != null && content.getLocalizedString("flight_status", splash).isNotEmpty()
        }
        return Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup().get()
    }

    @Test
    fun flightStatusAndTheMorePagesOpenTheirPagesInTheAppLanguage() {
        val main = startMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = R.id.navigation_flight_status
        shadowOf(Looper.getMainLooper()).idle()
        val status = main.supportFragmentManager.fragments.filterIsInstance<FlightStatusFragment>().first()
        val web = status.requireView().findViewById<WebView>(R.id.webviewContent)
        assertEquals("https://www.welrarex.example/en/flight-status", shadowOf(web).lastLoadedUrl)

        nav.selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().first()
        more.requireView().findViewById<android.view.View>(R.id.group_service_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = more.childFragmentManager.fragments.filterIsInstance<WebviewFragmentDialog>().first()
        val pageWeb = page.requireView().findViewById<WebView>(R.id.webview_content)
        assertEquals("https://www.welrarex.example/en/groups", shadowOf(pageWeb).lastLoadedUrl)
    }

    /**
     * More → Destinations and route map lists the countries and a chosen country's stations; a
     * station tapped there, or on the Home tab, shows as the Booking tab's destination.
     */
    @Test
    fun aStationTappedInTheDestinationsOrOnHomeIsTheBookingTabsDestination() {
        val main = startMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val content = ViewModelProvider(main)[BookingViewModel::class.java]
        waitFor("the destination pages from content") { content.getDestinations().isNotEmpty() }
        nav.selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().first()
        more.requireView().findViewById<View>(R.id.destination_route_item).performClick()
        var list: DestinationsListFragment? = null
        waitFor("the destinations page") {
            list = main.supportFragmentManager.fragments.filterIsInstance<DestinationsListFragment>().firstOrNull()
            list?.view != null
        }
        val countries = list!!.requireView().findViewById<RecyclerView>(R.id.states_list)
        val stations = list!!.requireView().findViewById<RecyclerView>(R.id.destinations_list)
        for (l in listOf(countries, stations)) { l.measure(0, 0); l.layout(0, 0, 1000, 4000) }
        assertEquals(listOf("Mexico", "United States"), (0 until countries.adapter!!.itemCount).map {
            countries.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.country_name).text.toString() })
        countries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CUN", "GDL", "MEX", "MTY"), (stations.adapter as HomeStationAdapter).stations.map { it.code }.sorted())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300)) // the app's double-tap guard
        countries.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("LAX"), (stations.adapter as HomeStationAdapter).stations.map { it.code })
        stations.measure(0, 0)
        stations.layout(0, 0, 1000, 4000)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300)) // the app's double-tap guard
        stations.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_booking, nav.selectedItemId)
        assertEquals("LAX", bookingDestination(main))

        nav.selectedItemId = R.id.navigation_home
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val homeStations = home.requireView().findViewById<RecyclerView>(R.id.home_stations_list)
        homeStations.measure(0, 0)
        homeStations.layout(0, 0, 1000, 4000)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300))
        homeStations.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_booking, nav.selectedItemId)
        assertEquals((homeStations.adapter as HomeStationAdapter).stations[0].code, bookingDestination(main))
    }

    /** The station code the Booking tab's search form shows as its destination ("" while it reads Select). */
    private fun bookingDestination(main: MainActivity): String {
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchFlightFragment>().first { it.view != null }
        val shown = search.requireView().findViewById<TextView>(R.id.textViewDestination)
        return if (search.requireView().findViewById<View>(R.id.textViewDestinationEmpty).visibility == View.VISIBLE) ""
            else shown.text.toString().substringBefore(" ")
    }

    /** The FAQ from content: questions of the app language only, grouped by topic in title order. */
    @Test
    fun theFaqListsTheContentsQuestionsOfTheAppLanguageByTopic() {
        val main = startMain()
        val content = ViewModelProvider(main)[BookingViewModel::class.java]
        waitFor("the FAQ topics from content") {
            content.loadContent2()
            shadowOf(Looper.getMainLooper()).idle()
            content.getGroupedContent().isNotEmpty()
        }
        val topics = content.getGroupedContent()
        assertEquals(listOf("Baggage", "Check-in"), topics.map { it.topic })
        assertEquals(listOf("Can I carry a personal item?", "How much does a checked bag weigh?"),
            topics[0].questionList.map { it.summary })
        assertEquals(listOf("When does online check-in open?"), topics[1].questionList.map { it.summary })
    }

    /**
     * Promotions and support from content: Home's carousel shows the promotions; a tap opens the
     * promotion's dialog, whose book button starts a booking search with its promo code to its
     * station; More opens the promotions too; Home's support dialog lists the FAQ topics and a
     * question opens its answer.
     */
    @Test
    fun homeShowsThePromotionsAndItsSupportTheFaqAndMoreOpensThePromotions() {
        val main = startMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val content = ViewModelProvider(main)[BookingViewModel::class.java]
        var home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val pager = home.requireView().findViewById<ViewPager>(R.id.home_promotions_pager)
        waitFor("the promotions on Home") {
            content.loadContent2()
            shadowOf(Looper.getMainLooper()).idle()
            pager.adapter!!.count > 0
        }
        assertEquals(listOf("CUN", "LAX"), (pager.adapter as PromotionsPagerAdapter).promotionData.map { it.code })
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1000, 600)
        shadowOf(Looper.getMainLooper()).idle()
        val item = home.childFragmentManager.fragments.filterIsInstance<PromotionsPagerAdapter.PromotionItem>().first { it.promotion?.code == "CUN" }
        item.requireView().findViewById<View>(R.id.list_item_promotion_book_now).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = home.childFragmentManager.findFragmentByTag("ContentFragmentDialog") as PromotionsFragmentDialog
        assertEquals("<h1>Cancun from 999 MXN</h1><p>Fly to the beach this spring: 10% off base fares with the promo code.</p>",
            shadowOf(dialog.requireView().findViewById<WebView>(R.id.webContent)).lastLoadDataWithBaseURL.data)
        dialog.requireView().findViewById<View>(R.id.bottom_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_booking, nav.selectedItemId)
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        assertEquals("SPRING10" to "CUN", form.promoCode to form.destination)

        nav.selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().first()
        more.requireView().findViewById<View>(R.id.promotion_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val promotions = more.childFragmentManager.findFragmentByTag(PromotionsFragmentDialog.tag) as PromotionsFragmentDialog
        assertEquals(listOf("CUN", "LAX"), promotions.mPromo.map { it.code })
        assertEquals("<h1>Cancun from 999 MXN</h1><p>Fly to the beach this spring: 10% off base fares with the promo code.</p>",
            shadowOf(promotions.requireView().findViewById<WebView>(R.id.webContent)).lastLoadDataWithBaseURL.data)
        promotions.dismiss()

        nav.selectedItemId = R.id.navigation_home
        shadowOf(Looper.getMainLooper()).idle()
        home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        home.requireView().findViewById<View>(R.id.home_support_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val support = home.childFragmentManager.findFragmentByTag(SupportFragment.tag) as SupportFragment
        val topics = support.requireView().findViewById<RecyclerView>(R.id.faq_topic_list)
        val layOut = { topics.measure(0, 0); topics.layout(0, 0, 1000, 4000) }
        layOut()
        assertEquals(listOf("Baggage", "Check-in"), (0 until topics.childCount).map {
            topics.getChildAt(it).findViewById<TextView>(R.id.faq_topic).text.toString() })
        topics.getChildAt(0).findViewById<View>(R.id.faq_topic).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        layOut()
        val questions = topics.getChildAt(0).findViewById<RecyclerView>(R.id.faq_question_list)
        assertEquals("Can I carry a personal item?", questions.getChildAt(0).findViewById<TextView>(R.id.faq_question).text.toString())
        questions.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val answer = home.childFragmentManager.findFragmentByTag("ContentFragmentDialog") as PromotionsFragmentDialog
        assertEquals(main.getString(R.string.faqs), answer.requireView().findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("<p>Can I carry a personal item?</p>",
            shadowOf(answer.requireView().findViewById<WebView>(R.id.webContent)).lastLoadDataWithBaseURL.data)
    }

    /**
     * A promotion of type "webview" holds its page's address in html: swiping the promotions
     * dialog to it loads that page, as opening the dialog on it does.
     */
    @Test
    fun aWebviewPromotionSwipedToLoadsItsPage() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().first()
        more.requireView().findViewById<View>(R.id.promotion_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val promotions = more.childFragmentManager.findFragmentByTag(PromotionsFragmentDialog.tag) as PromotionsFragmentDialog
        val cun = promotions.mPromo.first()
        promotions.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val page = ContentFirestoreBase(code = "LAX", type = "webview", html = "https://www.welrarex.example/en/promotions/lax",
            images = cun.images)
        PromotionsFragmentDialog.build(listOf(cun, page), null).show(more.childFragmentManager, PromotionsFragmentDialog.tag)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = more.childFragmentManager.findFragmentByTag(PromotionsFragmentDialog.tag) as PromotionsFragmentDialog
        dialog.requireView().findViewById<IndicatedPager>(R.id.pgImage).mPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.welrarex.example/en/promotions/lax",
            shadowOf(dialog.requireView().findViewById<WebView>(R.id.webContent)).lastLoadedUrl)
    }

    /** The in-flight menu opens from the More tab and pages the menu PDF (two pages). */
    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun theInFlightMenuOpensFromTheMoreTabWithTheMenusPages() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().first()
        more.requireView().findViewById<View>(R.id.menu_onboard_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = more.childFragmentManager.fragments.filterIsInstance<InValmeLioFragment>().first()
        val pager = menu.requireView().findViewById<ViewPager>(R.id.in_valme_lio_pager)
        assertEquals(2, pager.adapter!!.count)
        waitFor("the first page's image") {
            val image = pager.findViewWithTag<View>(0)?.findViewById<ImageView>(R.id.in_flight_image)
            (image?.drawable as? BitmapDrawable)?.bitmap != null
        }
    }
}

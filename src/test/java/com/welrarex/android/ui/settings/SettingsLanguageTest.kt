package com.welrarex.android.ui.settings

import app.booking.BookingViewModel
import android.app.Activity
import addons.AddonsFragment
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.SharedViewModel
import org.junit.Assert.assertTrue
import java.time.Duration
import java.util.Calendar
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Settings from the More tab: Spanish chosen in the language row is what the main screen speaks once settings is closed. */
@RunWith(RobolectricTestRunner::class)
class SettingsLanguageTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /** Waits until [screen] opens the next screen (the launcher's loads answer first). */
    private fun opened(screen: Activity): Intent {
        var next: Intent? = null
        Screens.waitFor("${screen.javaClass.simpleName} opened no screen") {
            next = shadowOf(screen).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** The settings row titled [title]. */
    private fun row(screen: SettingsActivity, title: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        val rows = screen.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<SettingsFragmentPreferences>().first().listView as RecyclerView
        val all = (0 until rows.childCount).map { rows.getChildAt(it) }
        return all.firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }
            ?: throw AssertionError("no row $title: " + all.map { it.findViewById<TextView>(android.R.id.title)?.text })
    }

    /** More -> settings -> Language: Spanish; Back; the main screen relaunches (launcher, then the main screen) in Spanish. */
    private fun spanishMainScreen(): MainActivity {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val mainScreen = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup()
        val main = mainScreen.get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.toolbar_settings_icon).performClick()
        val settings = Screens.keep(Robolectric.buildActivity(SettingsActivity::class.java, opened(main))).setup().get()
        mainScreen.pause().stop()

        row(settings, "Language").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        shadowOf(choices as ListView).clickFirstItemContainingText("Spanish")
        shadowOf(Looper.getMainLooper()).idle()

        // Settings reopens in Spanish; Back closes it and the main screen comes back to the front.
        val again = Screens.keep(Robolectric.buildActivity(SettingsActivity::class.java, opened(settings))).setup().get()
        again.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        mainScreen.restart().resume()

        val splash = Screens.keep(Robolectric.buildActivity(SplashActivity::class.java, opened(main))).setup().get()
        return Screens.keep(Robolectric.buildActivity(MainActivity::class.java, opened(splash))).setup().get()
    }

    @Test
    fun spanishChosenInSettingsIsTheMainScreensLanguage() {
        val spanish = spanishMainScreen()
        val nav = spanish.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(listOf("Inicio", "Reservar", "Mis viajes", "Estado de vuelo", "Más"),
            (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        nav.selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Buscar vuelos", spanish.findViewById<Button>(R.id.button_search_flight).text.toString())
    }

    /** A tap after the app's single-click window (1.2 s; the test clock starts near 0). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T : Fragment> shown(main: MainActivity): T {
        var found: T? = null
        Screens.waitFor("${T::class.java.simpleName} did not open") {
            found = main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
            found != null
        }
        return found!!
    }

    /** Focuses a picker field and hands the picker (a dialog of [payment]) to [pick]. */
    private inline fun <reified T : Fragment> pick(payment: PaymentFragment, field: View, use: (T) -> Unit) {
        if (!field.requestFocus()) field.onFocusChangeListener.onFocusChange(field, true)
        shadowOf(Looper.getMainLooper()).idle()
        use((payment.childFragmentManager.fragments + payment.parentFragmentManager.fragments).filterIsInstance<T>().last { it.isAdded })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The country picker's row [position] (Mexico, United States, Costa Rica, ...). */
    private fun country(payment: PaymentFragment, field: View, position: Int) = pick<CountryPickerDialog>(payment, field) {
        val list = it.requireView().findViewById<RecyclerView>(R.id.list_countries)
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(position))
        list.adapter!!.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    private fun date(payment: PaymentFragment, field: View, year: Int) = pick<TmaDatePickerDialog>(payment, field) {
        it.requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(year, 4, 10)
        it.dismiss()
    }

    /** One adult, the contact, a card and its billing address in Costa Rica, then Pay. */
    private fun payByCard(main: MainActivity, payment: PaymentFragment) {
        val root = payment.requireView()
        fun type(panel: Int, id: Int, text: String) = root.findViewById<View>(panel).findViewById<EditText>(id).setText(text)
        val pax = root.findViewById<View>(R.id.panel_passengers_container)
        type(R.id.panel_passengers_container, R.id.input_pax_first, "Ana")
        type(R.id.panel_passengers_container, R.id.input_pax_last, "Lopez")
        date(payment, pax.findViewById(R.id.input_pax_dob), 1990)
        country(payment, pax.findViewById(R.id.input_pax_nationality), 0)
        for ((id, text) in listOf(R.id.input_first_name to "Ana", R.id.input_last_name to "Lopez",
                R.id.input_contact_email to "ana@example.com", R.id.input_contact_phone to "5512345678")) type(R.id.panel_contact_container, id, text)
        country(payment, root.findViewById<View>(R.id.panel_contact_container).findViewById(R.id.input_contact_nationality), 0)
        val card = root.findViewById<View>(R.id.panel_card_container)
        card.findViewById<CheckBox>(R.id.radioButtonCreditCard).isChecked = true
        type(R.id.panel_card_container, R.id.inputCardNumberCreditCardPayment, "4111111111111111")
        date(payment, card.findViewById(R.id.inputCardExpiration), Calendar.getInstance().get(Calendar.YEAR) + 2)
        type(R.id.panel_card_container, R.id.inputCardCvv, "123")
        for ((id, text) in listOf(R.id.input_first_name to "Ana", R.id.input_last_name to "Lopez", R.id.input_billing_address to "Reforma 222",
                R.id.input_billing_city to "San Jose", R.id.input_billing_postcode to "10101", R.id.input_contact_email to "ana@example.com",
                R.id.input_contact_phone to "88123456")) type(R.id.panel_billing_container, id, text)
        country(payment, root.findViewById<View>(R.id.panel_billing_container).findViewById(R.id.input_billing_country), 2)
        root.findViewById<CheckBox>(R.id.payment_toc_checkbox).isChecked = true
        Screens.waitFor("Pay stays disabled") { main.findViewById<Button>(R.id.continue_button).isEnabled }
        tap(main.findViewById(R.id.continue_button))
    }

    /** In Spanish, a domestic Basic booking's add-ons step reads the middleware's Spanish baggage note, and its confirmation its Spanish price summary. */
    @Test
    fun aBookingInSpanishReadsTheAddonsNoteAndThePriceSummaryInSpanish() {
        com.pritarel.tma.base.utils.mLastClickTime = 0
        com.welrarex.android.utils.mLastClickTime = 0L
        Class.forName("app.util.ViewUtilsKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val main = spanishMainScreen()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        val shared = ViewModelProvider(main)[SharedViewModel::class.java]
        Screens.waitFor("no countries") { shared.countryList().isNotEmpty() }
        val form = shared.getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        form.isReturn = false
        tap(main.findViewById<Button>(R.id.button_search_flight))
        val list = { main.findViewById<RecyclerView>(R.id.outbound_list) }
        Screens.waitFor("no flights") { (list()?.childCount ?: 0) > 0 }
        tap(DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list().getChildAt(0))!!.tab1)
        val cont = main.findViewById<Button>(R.id.continue_button)
        Screens.waitFor("the fare was not chosen") { cont.isEnabled }
        // The choice is priced in the background; the cart that Continue sends on must carry that price.
        Screens.waitFor("the fare was not priced") { ViewModelProvider(main)[BookingViewModel::class.java].cart.priceBreakdown.total.signum() > 0 }
        tap(cont)

        val step = shown<AddonsFragment>(main)
        val note = step.requireView().findViewById<TextView>(R.id.domestic_warning)
        assertTrue(note.isShown)
        assertTrue(note.text.toString(), note.text.startsWith("En vuelos dentro de México, tu tarifa Básica incluye un artículo personal"))
        // The step bar and the page title name the step alike.
        val bar = step.requireView().findViewById<ViewGroup>(R.id.tab_addons).getChildAt(0) as TextView
        assertEquals(listOf("Complementos", "Complementos"),
            listOf(bar.text.toString(), step.requireView().findViewById<TextView>(R.id.addonGroupTitle).text.toString()))

        // On: the weight question a domestic Basic fare asks once, then payment and the confirmation.
        tap(cont)
        var asked: DialogFragment? = null
        val paying = { main.supportFragmentManager.fragments.any { it is PaymentFragment } }
        Screens.waitFor("neither the weight question nor payment") { asked = step.childFragmentManager.findFragmentByTag("DeleteProfileDialog") as? DialogFragment; asked?.dialog != null || paying() }
        asked?.let { tap(it.requireDialog().window!!.decorView.findViewById(R.id.white_button)) }
        payByCard(main, shown<PaymentFragment>(main))
        val confirmation = shown<ConfirmationFragment>(main).requireView()
        assertEquals("Resumen de precios", confirmation.findViewById<TextView>(R.id.layout_header).text.toString())
    }
}

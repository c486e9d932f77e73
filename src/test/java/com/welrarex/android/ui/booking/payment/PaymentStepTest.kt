package com.welrarex.android.ui.booking.payment

import android.os.Looper
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.tma.base.models.booking.BookingState
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import hostkeystore.AndroidKeyStoreStandIn
import android.view.View
import android.widget.LinearLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.util.Calendar

/** The payment step of the booking flow, opened from the main screen on a cart the earlier steps priced. */
@RunWith(RobolectricTestRunner::class)
class PaymentStepTest {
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
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun waitFor(what: String, seconds: Int = 20, test: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /** Search MEX-CUN from the Booking tab, choose the first flight's first fare, then open the payment step. */
    private fun paymentStep(): Pair<MainActivity, PaymentFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        form.origin = "MEX"
        form.destination = "CUN"
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        main.findViewById<Button>(R.id.button_search_flight).performClick()
        val list = { main.findViewById<RecyclerView>(R.id.outbound_list) }
        waitFor("no flights") { (list()?.childCount ?: 0) > 0 }
        DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list().getChildAt(0))!!.tab1.performClick()
        waitFor("the fare was not chosen") { main.findViewById<Button>(R.id.continue_button).isEnabled }
        main.displayFlowFragment(BookingState.PAYMENT)
        var payment: PaymentFragment? = null
        waitFor("the payment step did not open") {
            payment = main.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().firstOrNull { it.isResumed }
            payment != null
        }
        return main to payment!!
    }

    @Test
    fun thePaymentStepOpens() {
        val (_, payment) = paymentStep()
        val view = payment.requireView()
        assertEquals(1, view.findViewById<LinearLayout>(R.id.panel_passengers_container).childCount)
        assertNotNull(view.findViewById<View>(R.id.input_contact_email))
        assertNotNull(view.findViewById<View>(R.id.radioButton_voucher))
    }
}

package com.welrarex.android.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.BookingViewModel
import app.profile.SignUpFragment
import app.ui.binding.FormInputBinding
import app.ui.binding.MemberScreenBinding
import app.ui.binding.RelativeActionBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.signup.SignUpActivity
import com.welrarex.android.ui.trips.TripsFragment
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.welrarex.android.ui.Screens
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration
import java.util.Locale

/**
 * The member's profile list (My trips' user row, logged in): the member's own profile and the
 * saved passengers open the edit screen, whose Save keeps the changes.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // the click guards keep the last click time of the process; each test's clock starts anew
        Class.forName("app.util.ViewUtilsKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.welrarex.android.utils.mLastClickTime = 0L
        com.pritarel.tma.base.utils.mLastClickTime = 0L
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

    /** Taps past the app's tap guards (they read the main looper's clock). */
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T =
        Screens.keep(Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))).setup().get()

    /** My trips' user row: the profile picker (logged out) or the member screen (logged in). */
    private fun userRow(): Pair<MainActivity, Intent?> {
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_my_trips
        shadowOf(Looper.getMainLooper()).idle()
        val trips = main.supportFragmentManager.fragments.filterIsInstance<TripsFragment>().first()
        click(trips.requireView().findViewById(R.id.layout_username))
        return main to shadowOf(main).nextStartedActivity
    }

    /** Signs Ana up through the picker's add button (which logs her in), then opens her member screen's profile list. */
    private fun memberScreen(): MemberActivity {
        val main = userRow().first
        // the content the splash screen loads (countries for the pickers), as it loads it
        ViewModelProvider(main)[BookingViewModel::class.java].refreshData(main)
        waitFor("the countries") { ViewModelProvider(main)[SharedViewModel::class.java].countryList().isNotEmpty() }
        var picker: ProfileListDialog? = null
        waitFor("the profile picker") {
            picker = main.supportFragmentManager.fragments.filterIsInstance<ProfileListDialog>().firstOrNull { it.isAdded }
            picker != null
        }
        click(picker!!.requireView().findViewById(R.id.member_second_action_button))
        val signUp = open(shadowOf(main).nextStartedActivity, SignUpActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val form = signUp.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().first()
        val b = DataBindingUtil.getBinding<FormInputBinding>(form.requireView().findViewById(R.id.content))!!
        b.inputFirstName.setText("Ana")
        b.inputLastName.setText("Ruiz")
        b.inputEmail.setText("ana@example.com")
        b.inputPassword.setText("Secreto#2027")
        click(b.buttonSignUp)
        waitFor("the sign-up confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the log-in after the sign-up") { signUp.supportFragmentManager.fragments.none { it is SignUpFragment } }

        val member = open(userRow().second!!, MemberActivity::class.java)
        list(member)
        return member
    }

    /** The profile list, once the member's record has come (her name shows and her row opens her profile). */
    private fun list(member: MemberActivity): MemberScreenBinding {
        var screen: MemberScreenBinding? = null
        waitFor("the profile list") {
            screen = member.supportFragmentManager.fragments.filterIsInstance<MemberFragment>().firstOrNull { it.isAdded && it.view != null }
                ?.let { MemberScreenBinding.bind(it.requireView()) }
            screen?.footerTextFour?.text?.isNotBlank() == true
        }
        return screen!!
    }

    private fun editScreen(member: MemberActivity): View {
        var edit: EditInformationFragment? = null
        waitFor("the edit screen") {
            edit = member.supportFragmentManager.fragments.filterIsInstance<EditInformationFragment>().firstOrNull { it.isAdded }
            edit != null
        }
        return edit!!.requireView()
    }

    private fun save(member: MemberActivity) =
        click(RelativeActionBinding.bind(member.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).footerBar.footerText)

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun mainProfile() = server.data.users["ana@example.com"]!!.getAsJsonArray("profiles")[0].asJsonObject

    @Test
    fun aMemberEditsHerProfileAndTheServerAndTheScreenKeepIt() {
        val member = memberScreen()
        click(list(member).contentLayout)
        val edit = editScreen(member)
        edit.type(R.id.input_contact_phone, "5512345678")
        // the nationality picker's first row is Mexico
        click(edit.findViewById(R.id.input_pax_nationality))
        val countries = member.supportFragmentManager.fragments.filterIsInstance<CountryPickerDialog>().last()
            .requireView().findViewById<RecyclerView>(R.id.list_countries)
        val row = countries.adapter!!.createViewHolder(countries, countries.adapter!!.getItemViewType(0))
        countries.adapter!!.bindViewHolder(row, 0)
        click(row.itemView)
        save(member)

        waitFor("the saved profile on the server") { mainProfile().get("nationality")?.takeUnless { it.isJsonNull }?.asString == "MX" }
        assertEquals("5512345678", mainProfile().getAsJsonArray("phones")[0].asJsonObject.get("nationalNumber").asString)
        assertEquals("Ana", mainProfile().getAsJsonObject("name").get("first").asString)

        click(list(member).contentLayout)
        val again = editScreen(member)
        waitFor("the profile shown again") { again.findViewById<EditText>(R.id.input_contact_phone).text.toString() == "5512345678" }
        assertEquals(Locale("", "MX").displayName, again.findViewById<EditText>(R.id.input_pax_nationality).text.toString())
    }

    @Test
    fun herProfileIsNotSavedWithoutANationality() {
        val member = memberScreen()
        click(list(member).contentLayout)
        val edit = editScreen(member)
        edit.type(R.id.input_contact_phone, "5512345678")
        save(member)

        assertNotNull(edit.findViewById<TextInputLayout>(R.id.input_layout_pax_nationality).error)
        assertTrue(member.supportFragmentManager.fragments.any { it is EditInformationFragment && it.isAdded })
        assertFalse(mainProfile().toString().contains("5512345678"))
    }

    /** A row that showed a passenger's passport, reused for one without, shows no passport. */
    @Test
    fun aReusedRowShowsNoPassportOfTheFormerPassenger() {
        val passport = TravelDocument(documentNumber = "G1234567", documentTravelType = "P", expiryDate = "2030-01-31")
        val adapter = ProfilePickerAdapter {}
        adapter.setProfiles(listOf(Profile(name = Name("Ana", "Ruiz"), travelDocuments = arrayListOf(passport)), Profile(name = Name("Luis", "Perez"))))
        val row = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(row, 1)
        val shown = app.ui.binding.TextRowsBinding.bind(row.itemView)
        assertEquals("", shown.fifthText.text.toString())
        assertEquals(View.GONE, shown.secondText.visibility)
    }

    /** A passenger added from the add row shows as a row with the name, which opens the passenger's edit screen. */
    @Test
    fun aSavedPassengerIsAddedAndListed() {
        val member = memberScreen()
        // the member screen's rows read as words
        assertEquals(member.getString(R.string.member3_password_and_security), list(member).emptyText.text.toString())
        assertEquals(member.getString(R.string.member3_saved_cards_title), list(member).errorText.text.toString())
        assertEquals(member.getString(R.string.member_add_profile_label), list(member).footerTextOne.text.toString())
        click(list(member).footerTextOne)
        val edit = editScreen(member)
        edit.type(R.id.input_pax_first, "Luis")
        edit.type(R.id.input_pax_last, "Perez")
        save(member)

        var names = emptyList<String>()
        waitFor("the passenger in the list") {
            val screen = list(member)
            val adapter = screen.itemList.adapter as ProfilePickerAdapter
            names = (0 until adapter.itemCount).map { adapter.getProfileName(it) }
            "Luis Perez" in names
        }
        assertTrue(member.supportFragmentManager.fragments.none { it is EditInformationFragment && it.isAdded })
        var row: View? = null
        waitFor("the passenger's row") {
            val rows = list(member).itemList
            row = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { app.ui.binding.TextRowsBinding.bind(it).firstText.text.toString() == "Luis Perez" }
            row != null
        }
        click(row!!)
        val again = editScreen(member)
        waitFor("the passenger's edit screen") { again.findViewById<EditText>(R.id.input_pax_last).text.toString() == "Perez" }
    }
}

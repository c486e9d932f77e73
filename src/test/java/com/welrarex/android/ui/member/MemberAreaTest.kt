package com.welrarex.android.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.signup.SignUpActivity
import app.profile.SignUpFragment
import app.ui.binding.FormInputBinding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ButtonImageBinding
import app.ui.binding.ButtonDataBinding
import app.ui.binding.DialogFormBinding
import app.ui.binding.ResetEmailBinding
import androidx.databinding.ViewDataBinding
import app.ui.binding.ContentFormBinding
import app.ui.binding.RelativeActionBinding
import android.view.ViewGroup
import com.welrarex.android.ui.trips.TripsFragment
import androidx.preference.PreferenceManager
import hostkeystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.welrarex.android.ui.Screens
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * The member area from the main screen: My trips' user row opens the profile picker, whose buttons
 * open sign-up and log-in; the member screen logs out.
 */
@RunWith(RobolectricTestRunner::class)
class MemberAreaTest {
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
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun waitFor(what: String, seconds: Int = 60, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /** Clicks past the app's shared 1.2 s double-tap guard (it reads the main looper's clock). */
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openTrips(main: MainActivity): TripsFragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_my_trips
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<TripsFragment>().first()
    }

    /** My trips' user row -> the profile picker -> its log-in or add [button]; returns the screen it opens. */
    private fun fromProfilePicker(button: Int): Intent {
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        click(openTrips(main).requireView().findViewById(R.id.layout_username))
        var picker: ProfileListDialog? = null
        waitFor("the profile picker") {
            picker = main.supportFragmentManager.fragments.filterIsInstance<ProfileListDialog>().firstOrNull { it.isAdded }
            picker != null
        }
        click(picker!!.requireView().findViewById(button))
        return shadowOf(main).nextStartedActivity
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T =
        Screens.keep(Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type))).setup().get()

    /** Signs up through the picker's add button and the sign-up screen's form; returns that screen. */
    private fun signUp(email: String, password: String, first: String = "Ana"): SignUpActivity =
        signUpForm(email, password, first).first

    private fun signUpForm(email: String, password: String, first: String): Pair<SignUpActivity, FormInputBinding> {
        val intent = fromProfilePicker(R.id.member_second_action_button)
        assertEquals(SignUpActivity::class.java.name, intent.component?.className)
        val screen = open(intent, SignUpActivity::class.java)
        Screens.waitFor("the sign-up form did not open") { screen.supportFragmentManager.fragments.any { it is SignUpFragment } }
        val form = screen.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().first()
        val b = DataBindingUtil.getBinding<FormInputBinding>(form.requireView().findViewById(R.id.content))!!
        b.inputFirstName.setText(first)
        b.inputLastName.setText("Ruiz")
        b.inputEmail.setText(email)
        b.inputPassword.setText(password)
        click(b.buttonSignUp)
        return screen to b
    }

    /** Presses OK on the alert the screen shows last. */
    private fun confirmAlert(what: String) {
        waitFor(what) { ShadowDialog.getLatestDialog()?.isShowing == true }
        when (val d = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            else -> (d as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun signedUp(email: String, password: String): SignUpActivity {
        val screen = signUp(email, password)
        confirmAlert("the sign-up confirmation")
        waitFor("the sign-up screen to close after the log-in") {
            screen.supportFragmentManager.fragments.none { it is SignUpFragment }
        }
        return screen
    }

    /** The member screen's log-in form: types the credentials and presses log in. */
    private fun logIn(member: MemberActivity, email: String, password: String) {
        val login = member.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().first()
        val form = DataBindingUtil.getBinding<ContentFormBinding>(login.requireView())!!
        form.fieldUsername.setText(email)
        form.fieldPassword.setText(password)
        click(form.buttonLogIn)
    }

    /** Logged in [member]: My trips' user row opens the member screen's profile list, whose footer logs out. */
    private fun logOut(member: SignUpActivity) {
        // The main and the member screen each load the user again; a load answered after the log-out would bring the user back.
        val user = ViewModelProvider(member)[LoginViewModel::class.java].getUserResult()
        var loaded = user.value
        val answered = { waitFor("the user loaded again") { user.value !== loaded }.also { loaded = user.value } }
        val profiles = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get().let { main ->
            answered()
            click(openTrips(main).requireView().findViewById(R.id.layout_username))
            open(shadowOf(main).nextStartedActivity, MemberActivity::class.java).also { answered() }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(profiles.supportFragmentManager.fragments.any { it is MemberFragment })
        val bar = RelativeActionBinding.bind((profiles.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        click(bar.footerBar.footerText)
        confirmAlert("the log-out question")
        assertFalse(profiles.memberViewModel.isUserLoggedIn())
    }

    @Test
    fun aNewMemberSignsUpAndIsLoggedIn() {
        val screen = signedUp("ana@example.com", "Secreto#2027")
        assertTrue(ViewModelProvider(screen)[LoginViewModel::class.java].isUserLoggedIn())
    }

    @Test
    fun signUpRefusesAnEmptyRequiredFieldAndAnEmailAlreadyRegistered() {
        val (empty, emptyForm) = signUpForm("luis@example.com", "Secreto#2027", "")
        assertNotNull(emptyForm.firstNameLayout.error)
        val model = ViewModelProvider(empty.supportFragmentManager.fragments.first { it is SignUpFragment })[com.welrarex.android.ui.signup.SignUpViewModel::class.java]
        assertNull(model.registerResult.value)

        logOut(signedUp("ana@example.com", "Secreto#2027"))
        val (again, form) = signUpForm("ana@example.com", "Otra#clave2027", "Ana")
        val second = ViewModelProvider(again.supportFragmentManager.fragments.first { it is SignUpFragment })[com.welrarex.android.ui.signup.SignUpViewModel::class.java]
        waitFor("the refused sign-up") { second.registerResult.value != null }
        assertFalse(second.registerResult.value!!.isSuccessful)
        assertTrue(form.buttonSignUp.isEnabled)
        assertFalse(ViewModelProvider(again)[LoginViewModel::class.java].isUserLoggedIn())
    }

    @Test
    fun aMemberLogsOutAndLogsInAgainButNotWithAWrongPassword() {
        logOut(signedUp("ana@example.com", "Secreto#2027"))

        // logged out: the picker's log-in button opens the log-in form
        val intent = fromProfilePicker(R.id.member_first_action_button)
        val member = open(intent, MemberActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        logIn(member, "ana@example.com", "Secreto#2028")
        var refused: ButtonDataBinding? = null
        waitFor("the wrong e-mail or password dialog") {
            refused = ShadowDialog.getLatestDialog()?.window?.decorView?.let { bindingUnder(ButtonDataBinding::class.java, it) }
            refused != null
        }
        assertEquals(member.getString(R.string.error_bad_username_pass), ((refused!!.root as ViewGroup).getChildAt(0) as TextView).text.toString())
        assertFalse(member.memberViewModel.isUserLoggedIn())
        assertTrue(member.supportFragmentManager.fragments.any { it is LoginFragment && it.isAdded })
        click(refused!!.button)

        logIn(member, "ana@example.com", "Secreto#2027")
        waitFor("the profile list after the log-in") {
            member.supportFragmentManager.fragments.any { it is MemberFragment && it.isAdded }
        }
        assertTrue(member.memberViewModel.isUserLoggedIn())
    }

    @Test
    fun theInvexCreditDialogIsRecreatedWithItsCredit() {
        signedUp("carmen@example.com", "Secreto#2027")
        val member = Screens.keep(Robolectric.buildActivity(MemberActivity::class.java)).setup().get()
        waitFor("the Invex credit option") { member.findViewById<View>(R.id.invex_credit_option)?.visibility == View.VISIBLE }
        click(member.findViewById(R.id.invex_credit_option))
        val fm = member.supportFragmentManager
        val amount = { dialog: Fragment -> dialog.requireView().findViewById<TextView>(R.id.invex_balance_amount).text.toString() }
        val shown = fm.findFragmentByTag("InvexeCreditFragment") as InvexeCreditFragment
        val before = amount(shown)

        // as the system recreates it on a configuration change or process restore: an empty instance given the saved state
        val state = fm.saveFragmentInstanceState(shown)
        shown.dismiss()
        val again = fm.fragmentFactory.instantiate(member.classLoader, InvexeCreditFragment::class.java.name) as InvexeCreditFragment
        again.setInitialSavedState(state)
        again.show(fm, "InvexeCreditFragment")
        waitFor("the recreated Invex credit dialog") { again.view != null }
        assertEquals("4631860000000006", again.invexCredit.accountNumber)
        assertEquals(before, amount(again))
    }

    /** The first data-binding of [type] in the view tree under [root]. */
    private fun <T : ViewDataBinding> bindingUnder(type: Class<T>, root: View): T? {
        DataBindingUtil.getBinding<ViewDataBinding>(root)?.let { if (type.isInstance(it)) return type.cast(it) }
        if (root is ViewGroup) for (i in 0 until root.childCount) bindingUnder(type, root.getChildAt(i))?.let { return it }
        return null
    }

    /** Log-in's forgotten password -> the e-mail step -> the new-password form it opens for ana@example.com. */
    private fun resetForm(): Pair<MemberActivity, ChangePasswordFragment> {
        logOut(signedUp("ana@example.com", "Secreto#2027"))
        val member = open(fromProfilePicker(R.id.member_first_action_button), MemberActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val login = member.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().first()
        click(DataBindingUtil.getBinding<ContentFormBinding>(login.requireView())!!.textForgetPassword)

        val reset = member.supportFragmentManager.fragments.filterIsInstance<ResetEmailFragment>().first()
        ResetEmailBinding.bind(reset.requireView()).emailField.setText("ana@example.com")
        val bar = RelativeActionBinding.bind(member.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        click(bar.actionButton)
        var change: ChangePasswordFragment? = null
        waitFor("the new-password form") {
            change = member.supportFragmentManager.fragments.filterIsInstance<ChangePasswordFragment>().firstOrNull()
            change != null
        }
        return member to change!!
    }

    /** Fills [change]'s form with the mailed code and a new password, submits it and returns the result dialog. */
    private fun submitReset(change: ChangePasswordFragment): ButtonImageBinding {
        val form = DataBindingUtil.getBinding<DialogFormBinding>(change.requireView())!!
        form.inputOne.setText(server.mailedResetCode("ana@example.com"))
        form.inputTwo.setText("Nueva#2027x")
        assertFalse("submit is on before the new password is confirmed", form.submitButton.isEnabled)
        form.inputThree.setText("Nueva#2027x")
        click(form.submitButton)
        var result: ButtonImageBinding? = null
        waitFor("the reset result") {
            result = ShadowDialog.getLatestDialog()?.window?.decorView?.let { bindingUnder(ButtonImageBinding::class.java, it) }
            result != null
        }
        return result!!
    }

    @Test
    fun aForgottenPasswordIsResetWithTheMailedCode() {
        val (member, change) = resetForm()
        click(submitReset(change).button)

        logIn(member, "ana@example.com", "Nueva#2027x")
        waitFor("the profile list after the log-in") {
            member.supportFragmentManager.fragments.any { it is MemberFragment && it.isAdded }
        }
    }

    @Test
    fun aRecreatedNewPasswordFormStillResetsThePassword() {
        val (member, shown) = resetForm()
        // as the system recreates it: an empty instance given its arguments and saved state
        val fm = member.supportFragmentManager
        val args = shown.arguments
        val state = fm.saveFragmentInstanceState(shown)
        shown.dismiss()
        val again = fm.fragmentFactory.instantiate(member.classLoader, ChangePasswordFragment::class.java.name) as ChangePasswordFragment
        again.arguments = args
        again.setInitialSavedState(state)
        again.show(fm, "ChangePasswordFragment")
        waitFor("the recreated form") { again.view != null }
        assertEquals(member.getString(R.string.member_reset_success_title), submitReset(again).title.text.toString())
    }
}

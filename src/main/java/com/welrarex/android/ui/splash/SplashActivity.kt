/*
 * Shows a loading screen while it seeds the language and currency preferences, starts the booking
 * view model's loading, sets up analytics and listens for AppsFlyer deep links. A found deep link
 * is only stored in fields. When the view model's insurance state emits, the stored flow and link
 * are read and reset, then passed to the main or the onboarding screen depending on a saved
 * onboarding flag. A link that arrives after that emission stays stored until the next emission.
 */
package com.welrarex.android.ui.splash

import com.ralrimex.android.analytics.TMAAnalytics
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityOptionsCompat
import androidx.preference.PreferenceManager
import com.welrarex.android.analytics.TMAFirebaseProviderFactory as AnalyticsListener
import app.booking.BookingViewModel
import app.booking.dates.InstallationId
import com.pritarel.tma.base.utils.LocaleHelper
import com.bumptech.glide.Glide
import com.welrarex.android.R
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.LoadingBinding
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.google.gson.Gson
import com.welrarex.android.ui.integrity.IntegrityBlockActivity
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.onboarding.OnBoardingActivity
import java.util.Locale

class SplashActivity : ErrorHandlingActivity() {
    private val viewModel by viewModels<BookingViewModel>()
    /**
     * Name of the flow passed on to the next screen; "Open" is the plain launch, and only
     * "Booking" or "MyTrips" add deep-link extras to the launched intent.
     */
    private var deepLinkFlow : String = "Open"
    private var deepLink : DeepLink? = null
    /**
     * Set when a link is stored; a deferred link that arrives while this is true clears it instead
     * of replacing the stored link.
     */
    private var deepLinkConsumed: Boolean = false

    override fun resetState() {}
    override fun onRefreshRequested() {}
    override fun onSessionExpired() {}

    private fun initLanguage() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // A stored language wins; with none, a device language of "es" gives "es" and any other
        // gives "en", so a French device gets "en". The result is written back so later launches
        // skip this default.
        var defaultLang = sharedPreferences.getString(getString(R.string.V5), "not_set")
        val isEs = Locale.getDefault().language == "es"

        if (defaultLang.equals("not_set")) {
            defaultLang = if (isEs) "es" else "en"
        }

        sharedPreferences.edit().putString(getString(R.string.V5), defaultLang).apply()
        LocaleHelper.setLocale(this, defaultLang)
    }

    private fun initCurrency() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // With no stored currency, "MXN" is saved; in both branches the view model's search
        // currency is set before loadData runs later in onCreate.
        val currency = sharedPreferences.getString(getString(R.string.T5), "not_set")!!

        if (currency == "not_set") {
            val editor = sharedPreferences.edit()
            val defaultCurrency = "MXN"
            editor.putString(getString(R.string.T5), defaultCurrency)
            editor.apply()
            viewModel.setSearchCurrency(defaultCurrency)
        } else {
            viewModel.setSearchCurrency(currency)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        val binding = LoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        warnIfCompromised()
        initLanguage()
        initCurrency()
        // Every emission opens the integrity block screen whatever its value, and this activity is
        // not finished here.
        viewModel.userResource.observe(this) {
            startActivity(Intent(this, IntegrityBlockActivity::class.java))
        }

        // Picks the splash image from the night-mode bits; any other value, such as undefined,
        // leaves the image unloaded.
        when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> {
                Glide.with(this).load(R.drawable.u1).into(binding.imageOne)
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                Glide.with(this).load(R.drawable.v1).into(binding.imageOne)
            }
        }

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val firstTime = sharedPrefs.getBoolean("hasshownfirsttimestart", false)

        // The message shows only on the first launch, because the flag is saved right away.
        if (!firstTime) {
            binding.messageView.visibility = View.VISIBLE
            sharedPrefs.edit().putBoolean("hasshownfirsttimestart", true).apply()
        }

        // Device id, loading and refresh observation are started before the deep-link
        // subscription, which only stores what it receives.
        viewModel.initDeviceId(this)
        viewModel.loadData()
        viewModel.observeAndRefresh(this)
        subscribeDeepLinks()

        TMAAnalytics.getInstance().initialize(this, AnalyticsListener())
        val installationId = InstallationId.getInstallationId(this)
        // A null installation id is sent as an empty string.
        TMAAnalytics.getInstance().setDeviceId(installationId ?: "")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the activity's intent is replaced; the stored deep-link fields are left as they
        // are.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        // Each emission routes by the saved onboarding flag and takes whatever deep link is stored
        // at that moment.
        viewModel.insuranceState.observe(this) {
            val onBoardingShown = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("hasshownonboarding", false)
            if (onBoardingShown) {
                proceedToMain()
            } else {
                proceedToOnboarding()
            }
        }
    }

    private fun setDeepLink(flow : String, deepLink : DeepLink) {
        deepLinkFlow = flow
        this.deepLink = deepLink
    }

    private fun subscribeDeepLinks() {
        AppsFlyerLib.getInstance()?.subscribeForDeepLink { deepLinkResult ->
            onDeepLinkResult(deepLinkResult)
        }
    }

    private fun onDeepLinkResult(deepLinkResult: DeepLinkResult) {
        // Only FOUND changes state; other statuses leave the stored flow, link and flag as they
        // were.
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                val deep = deepLinkResult.deepLink
                // A deferred link that arrives after one was already taken only resets the flag
                if (deep.isDeferred == true && deepLinkConsumed) {
                    deepLinkConsumed = false
                } else {
                    deepLinkConsumed = true
                    // A link without a value is still stored, but with flow "Open", so the launch
                    // methods treat it as a plain launch and drop it.
                    val deepLinkCheck = deep.deepLinkValue ?: "Open"
                    setDeepLink(deepLinkCheck, deep)
                }
            }
            else -> {}
        }
    }

    private fun proceedToMain() {
        // Copying and then resetting means a second emission launches with "Open" and no link
        // unless a new link has arrived in between.
        val flow = deepLinkFlow
        val link = deepLink
        deepLinkFlow = "Open"
        deepLink = null
        launchMain(flow, link)
    }

    private fun launchMain(flow : String, link : DeepLink?) {
        // For "Booking" or "MyTrips" the link goes along as Gson JSON next to the flow name; any
        // other flow starts the main screen with no extras.
        when (flow) {
            "Booking", "MyTrips" -> {
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    android.R.anim.fade_in,
                    0
                ).toBundle()

                val newIntent = Intent(applicationContext, MainActivity::class.java)
                newIntent.putExtra("deep_link_flow", flow)
                // A null link is passed to Gson as well, so the extra holds whatever Gson makes of
                // null.
                newIntent.putExtra("deep_link_obj", Gson().toJson(link))

                startActivity(
                    newIntent,
                    options
                )
            }
            else -> {
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    android.R.anim.fade_in,
                    0
                ).toBundle()

                startActivity(
                    Intent(
                        this,
                        MainActivity::class.java
                    ),
                    options
                )
            }
        }
    }

    private fun proceedToOnboarding() {
        // Same take-and-reset as in proceedToMain, so a link is handed to one screen at most once.
        val flow = deepLinkFlow
        val link = deepLink
        deepLinkFlow = "Open"
        deepLink = null
        launchOnboarding(flow, link)

    }

    private fun launchOnboarding(flow: String, link: DeepLink?) {

        // Mirrors launchMain, with the onboarding screen as the target.
        when (flow) {
            "Booking", "MyTrips" -> {
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    android.R.anim.fade_in,
                    0
                ).toBundle()

                val newIntent = Intent(applicationContext, OnBoardingActivity::class.java)
                newIntent.putExtra("deep_link_flow", flow)
                // The extra keys are the same as for the main screen, so whichever screen opens
                // reads the same two extras.
                newIntent.putExtra("deep_link_obj", Gson().toJson(link))

                startActivity(
                    newIntent,
                    options
                )
            }
            else -> {
                // A flow other than "Booking" or "MyTrips" starts onboarding with a fade and drops
                // any stored link.
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    android.R.anim.fade_in,
                    0
                ).toBundle()

                startActivity(
                    Intent(
                        this,
                        OnBoardingActivity::class.java
                    ),
                    options
                )
            }
        }
    }

    companion object
}

/*
 * Runs the first-launch walkthrough by building four OnBoardingPageFragment pages in a pager and
 * acting as their OnBoardingNavigator. Each page's continue and skip buttons call back into
 * onNextClick and onSkipClick. Deep-link extras received in onCreate are held until
 * navigateToMain, which records that onboarding was shown, forwards the extras to MainActivity and
 * finishes this activity. Session, refresh and reset callbacks from ErrorHandlingActivity do
 * nothing here.
 */
package com.welrarex.android.ui.onboarding

import app.ui.base.ErrorHandlingActivity
import app.ui.binding.IndicatedPagerBinding
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.app.ActivityOptionsCompat
import androidx.preference.PreferenceManager
import com.welrarex.android.ui.main.MainActivity
import onboarding.OnBoardingNavigator
import onboarding.OnBoardingPagerAdapter
import com.welrarex.android.data.local.preferences.WelrarexPreferences
import javax.inject.Inject

class OnBoardingActivity : ErrorHandlingActivity(),
    OnBoardingNavigator {

    @Inject
    lateinit var welrarexPreferences: WelrarexPreferences

    private lateinit var activityBinding: IndicatedPagerBinding
    private lateinit var onBoardingPagerAdapter: OnBoardingPagerAdapter

    private var deepLinkFlow: String = ""
    private var deepLinkObj: String = ""


    companion object {

        /**
         * The same key names are read from the incoming intent and written onto the intent sent to
         * MainActivity.
         */
        private const val EXTRA_DEEP_LINK_FLOW = "deep_link_flow"
        private const val EXTRA_DEEP_LINK_OBJECT = "deep_link_obj"
    }

    override fun onRefreshRequested() = Unit
    override fun onSessionExpired() = Unit
    override fun resetState() = Unit

    override fun onResume() {
        super.onResume()
        warnIfCompromised()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = IndicatedPagerBinding.inflate(layoutInflater)

        setContentView(activityBinding.root)

        //create pager adapter
        val listOfPageFragment = arrayListOf<OnBoardingPageFragment>().apply {
            // Pages are numbered from 1 while pager indices start at 0, so page 4 sits at index 3,
            // which onNextClick treats as the last page.
            add(OnBoardingPageFragment.newInstance(true, 1, this@OnBoardingActivity))
            add(OnBoardingPageFragment.newInstance(true, 2, this@OnBoardingActivity))
            add(OnBoardingPageFragment.newInstance(true, 3, this@OnBoardingActivity))
            add(OnBoardingPageFragment.newInstance(true, 4, this@OnBoardingActivity))
        }

        onBoardingPagerAdapter = OnBoardingPagerAdapter(supportFragmentManager).apply {
            pages = listOfPageFragment
        }

        //set pager adapter
        activityBinding.pager.apply {
            setAdapter(onBoardingPagerAdapter)
        }


        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend beyond the screen bounds,
        // including under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 0 means "light" for the status bar icons
            window.decorView.systemUiVisibility = 0
        }

        // Both extras must be present for either to be kept; orEmpty turns a null string into an
        // empty one.
        if (intent.hasExtra(EXTRA_DEEP_LINK_FLOW) && intent.hasExtra(EXTRA_DEEP_LINK_OBJECT)) {
            deepLinkFlow = intent.getStringExtra(EXTRA_DEEP_LINK_FLOW).orEmpty()
            deepLinkObj = intent.getStringExtra(EXTRA_DEEP_LINK_OBJECT).orEmpty()
        }

    }

    private fun navigateToMain() {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so the flag is set even though finish follows immediately.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("hasshownonboarding", true).apply()
        // MainActivity fades in as it enters, and 0 means this activity gets no exit animation.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this,
            android.R.anim.fade_in,
            0
        ).toBundle()
        val mainIntent = Intent(this, MainActivity::class.java)
        // Extras are forwarded only when both values are non-empty, matching how onCreate stored
        // them.
        if (deepLinkFlow.isNotEmpty() && deepLinkObj.isNotEmpty()) {
            mainIntent.putExtra(EXTRA_DEEP_LINK_FLOW, deepLinkFlow)
            mainIntent.putExtra(EXTRA_DEEP_LINK_OBJECT, deepLinkObj)
        }
        startActivity(mainIntent, options)
        finish()
    }

    override fun onNextClick() {
        // Example: on index 1 the pager moves to 2, on index 3 onboarding ends, and any other
        // index does nothing.
        when (activityBinding.pager.mPager.currentItem) {
            0, 1, 2 -> {
                activityBinding.pager.mPager.currentItem = activityBinding.pager.mPager.currentItem + 1
            }

            3 -> {
                navigateToMain()
            }
        }
    }

    override fun onSkipClick() {
        navigateToMain()
    }
}

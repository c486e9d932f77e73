/*
 * Renders one onboarding page whose content depends on the INITIAL and POSITION arguments, and
 * relays its continue and skip buttons to an OnBoardingNavigator. Pages 1 to 3 show a title, a
 * body text and an image chosen by device language. Page 4 hides those and instead shows
 * permission links for location and, on API 33 and later, notifications. Permission links go
 * through requestPermission, which either reports that the permission is already held or launches
 * the runtime request registered when the fragment is constructed. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.welrarex.android.ui.onboarding

import com.welrarex.android.R
import app.ui.base.BaseFragment
import com.welrarex.android.databinding.FragmentOnboardingBinding as ItemDetailBinding
import util.underlineText
import analytics.PageNames
import onboarding.OnBoardingNavigator
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.Locale

class OnBoardingPageFragment : BaseFragment() {

    /**
     * initial and position start at true and 0; onCreate overwrites them from the arguments and
     * keeps the current value when a key is missing.
     */
    private var initial: Boolean = true

    private var position: Int = 0
    private var binding: ItemDetailBinding? = null

    /**
     * Set directly by newInstance. If it is null when the system creates the fragment again,
     * onCreate looks it up from the parent fragment or the activity.
     */
    private var listener: OnBoardingNavigator? = null

    /**
     * Registered as a property initialiser so that registration happens before the fragment is
     * created, which registerForActivityResult requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
            onPermissionResult(granted)
        }

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private fun getBinding(): ItemDetailBinding = binding!!

    private fun onPermissionClick(permission: String, view: View) {
        requestPermission(permission)
    }

    private fun onNextClick(view: View) {
        listener?.onNextClick()
    }

    private fun onSkipClick(view: View) {
        listener?.onSkipClick()
    }

    private fun requestPermission(permission: String) {
        // Already have the permission?
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(requireContext(), "Permission already added.", Toast.LENGTH_SHORT).show()
            return
        }

        // Launch the permission launcher
        try {
            permissionLauncher.launch(permission)
        } catch (e: IllegalStateException) {
            // Launch failures are ignored.
        }
    }

    private fun onPermissionResult(granted: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            initial = it.getBoolean("INITIAL", initial)
            position = it.getInt("POSITION", position)
        }
        if (listener == null) {
            // as? yields null when neither host implements OnBoardingNavigator, and then the
            // continue and skip buttons have no effect.
            listener = (parentFragment ?: activity) as? OnBoardingNavigator
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The translucent status flag is added to the shared activity window each time any page's
        // view is created.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // A default language of es selects the _es variants of the page images; every other
        // language uses the plain ones.
        val isSpanish = Locale.getDefault().language == "es"

        val bundle = arguments
        // Reads the arguments directly rather than the fields. Without arguments, or with INITIAL
        // false, no page content is filled in and only the button listeners below are set.
        if (bundle != null && bundle.getBoolean("INITIAL")) {
            //set current position
            when (bundle.getInt("POSITION")) {
                1 -> {
                    //headline text
                    getBinding().onboardingTitle.text = getString(R.string.onboarding_title_1)

                    //body
                    getBinding().onboardingDescription.text = getString(R.string.onboarding_text_1)

                    //graphic
                    if (isSpanish) {
                        getBinding().onboardingImage.setImageResource(R.drawable.onboarding_image_1_es)
                    } else {
                        getBinding().onboardingImage.setImageResource(R.drawable.onboarding_image_1)
                    }
                }

                2 -> {
                    //headline text
                    getBinding().onboardingTitle.text = getString(R.string.onboarding_title_2)

                    //body
                    getBinding().onboardingDescription.text = getString(R.string.onboarding_text_2)

                    //graphic
                    if (isSpanish) {
                        getBinding().onboardingImage.setImageResource(R.drawable.onboarding_image_2_es)
                    } else {
                        getBinding().onboardingImage.setImageResource(R.drawable.onboarding_image_2)
                    }
                }

                3 -> {
                    //headline text
                    getBinding().onboardingTitle.text = getString(R.string.onboarding_title_3)

                    //body
                    getBinding().onboardingDescription.text = getString(R.string.onboarding_text_3)

                    //graphic
                    if (isSpanish) {
                        getBinding().onboardingImage.setImageResource(R.drawable.onboarding_image_3_es)
                    } else {
                        getBinding().onboardingImage.setImageResource(R.drawable.onboarding_image_3)
                    }
                }

                4 -> {
                    //headline text
                    getBinding().onboardingTitle.text = getString(R.string.onboarding_title_4)

                    //body
                    getBinding().onboardingDescription.visibility = View.GONE
                    getBinding().onboardingImage.visibility = View.GONE

                    // POST_NOTIFICATIONS is a runtime permission from API 33, so the notification
                    // views are made visible only there; on older versions they keep their
                    // layout's visibility.
                    if (Build.VERSION.SDK_INT >= 33) {
                        getBinding().onboardingNotificationImage.visibility = View.VISIBLE
                        getBinding().onboardingNotificationTitle.visibility = View.VISIBLE
                        getBinding().onboardingNotificationLink.visibility = View.VISIBLE
                    }

                    getBinding().onboardingFooter.visibility = View.VISIBLE

                    // Each pair links a view to the permission it requests; every link is
                    // underlined, and clicking it calls onPermissionClick with that permission.
                    listOf(
                        getBinding().onboardingLocationLink to Manifest.permission.ACCESS_FINE_LOCATION,
                        getBinding().onboardingNotificationLink to Manifest.permission.POST_NOTIFICATIONS,
                    ).forEach {
                        it.first.underlineText()
                        it.first.setOnClickListener { view ->
                            onPermissionClick(it.second, view)
                        }
                    }
                }
            }
        }

        //click listener
        getBinding().onboardingContinue.setOnClickListener { view ->
            onNextClick(view)
        }

        // Like continue, skip is wired on every page whatever its position.
        getBinding().onboardingSkip.setOnClickListener { view ->
            onSkipClick(view)
        }

    }

    /**
     * Reference to the fragment screen name.
     */
    override fun getScreenName(): String? {
        // Only the first page of the initial flow reports a screen name; for example, position 2
        // returns null.
        return if (initial && position == 1) PageNames.ONBOARDING.screenName() else null
    }

    /**
     * Set initial value.
     *
     * @param initial initial value
     */
    fun setInitial(initial: Boolean) {
        this.initial = initial
    }

    /**
     * Set the listener
     *
     * @param listener Listener
     */
    fun setListener(listener: OnBoardingNavigator) {
        this.listener = listener
    }

    /**
     * Set position of this page.
     *
     * @param position Position
     */
    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflating with attachToRoot false leaves it to the fragment manager to attach the root
        // view.
        this.binding = ItemDetailBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    /**
     * Called when the view previously created by [.onCreateView] has been detached from the fragment.
     *
     * Next onDestroy() will be called.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding drops the reference to the destroyed views, since the fragment
        // instance can outlive its view.
        this.binding = null
    }

    /**
     * OnBoardingPageFactory
     */
    companion object OnBoardingPageFactory {

        /**
         * Create fragment instance.
         *
         * @param initial Initial value
         * @param position Position of this page
         * @param listener Listener
         *
         * @return Fragment instance
         */
        fun newInstance(
            initial: Boolean,
            position: Int,
            listener: OnBoardingNavigator
        ): OnBoardingPageFragment {
            //new instance
            val fragment = OnBoardingPageFragment()

            //new bundle
            val bundle = Bundle()

            //input values
            bundle.putBoolean("INITIAL", initial)
            // Values are stored both in the arguments, which survive recreation, and in the fields
            // through the setters below; the listener set here is not part of the bundle.
            bundle.putInt("POSITION", position)

            //set listener
            fragment.setListener(listener)

            //set bundle arguments
            fragment.arguments = bundle

            //set initial
            fragment.setInitial(initial)

            //set position
            fragment.setPosition(position)

            //return fragment instance
            return fragment
        }
    }
}

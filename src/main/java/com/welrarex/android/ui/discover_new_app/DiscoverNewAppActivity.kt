/*
 * Shows a screen promoting another app: the title and description come from an intent flag, and
 * the image depends on the device language. Its single button launches that app, or opens a store
 * page when it is not installed. The view binding is created in onCreate and cleared in onDestroy,
 * so getBinding only works between those two calls. The back button is swallowed, so the screen
 * can only be left through the button or by other means.
 */
package com.welrarex.android.ui.discover_new_app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import base.BaseActivity
import databinding.ActivityDiscoverNewAppBinding
import extensions.isAppInstalled
import com.welrarex.android.R
import viewmodel.DiscoverNewAppViewModel
import java.util.Locale

class DiscoverNewAppActivity : BaseActivity() {

    private var binding: ActivityDiscoverNewAppBinding? = null
    private val viewModel by viewModels<DiscoverNewAppViewModel>()

    /**
     * Throws if called before onCreate inflates the binding or after onDestroy clears it.
     */
    private fun getBinding() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoverNewAppBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        // When the "is_checkin_flow" extra is true, check-in texts are shown. If it is absent or
        // false, the regular texts are shown.
        if (intent.getBooleanExtra(
                "is_checkin_flow",
                false
            )
        ) return checkInTexts() else regularTexts()
    }

    private fun checkInTexts() {
        getBinding().title.setText(R.string.discover_new_app_checkin_title)
        getBinding().description.setText(R.string.discover_new_app_checkin_description)
        // Only the language code is compared, so any Spanish locale, such as es-MX or es-ES, gets
        // the Spanish image.
        val currentLanguage = Locale.getDefault().language
        if (currentLanguage == "es") {
            getBinding().image.setImageResource(R.drawable.discover_new_app_image_es)
        } else  {
            getBinding().image.setImageResource(R.drawable.discover_new_app_image)
        }
        getBinding().openButton.setOnClickListener { openAppOrStore(it) }
    }

    private fun regularTexts() {
        getBinding().title.setText(R.string.discover_new_app_title)
        getBinding().description.setText(R.string.discover_new_app_description)
        val currentLanguage = Locale.getDefault().language
        if (currentLanguage == "es") {
            getBinding().image.setImageResource(R.drawable.discover_new_app_image_es)
        } else  {
            getBinding().image.setImageResource(R.drawable.discover_new_app_image)
        }
        getBinding().openButton.setOnClickListener { openAppOrStore(it) }
    }

    // Launches the new app when installed, otherwise opens its store page.
    private fun openAppOrStore(it: View) {
        if (isAppInstalled(getString(R.string.new_app_package_name))) {
            startActivity(packageManager.getLaunchIntentForPackage(getString(R.string.new_app_package_name)))
        } else {
            try {
                // The store URL comes from the view model. If no activity can handle it, the catch
                // below retries with a store URL built from the package name.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.getStoreUrl(this))))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${getString(R.string.new_app_package_name)}")))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding so the destroyed view hierarchy is not kept alive by this activity.
        binding = null
    }

    /**
     * Returns without calling super, so the back press does nothing.
     */
    override fun onBackPressed() {
        return
    }

    /**
     * These BaseActivity hooks are left empty, because all setup happens in onCreate.
     */
    override fun initObservers() {
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }
}

/*
 * Shows the sign-up screen by inflating a frame layout, adding a sign-up fragment to its container
 * and setting up the section toolbar with a back arrow and a sign-up title. The fragment is added
 * only on a first creation. The toolbar icon and the home menu item both go back through the
 * back-pressed dispatcher.
 */
package com.welrarex.android.ui.signup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.RelativeFrameBinding
import app.profile.SignUpFragment
import com.welrarex.android.R
import com.welrarex.android.utils.setOnSingleClickListener as setClickListener

/**
 * Allows a user to sign up for an account.
 */
class SignUpActivity : ErrorHandlingActivity() {
    private lateinit var activityBinding: RelativeFrameBinding

    override fun resetState() {
        // No-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = RelativeFrameBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        // After recreation the fragment manager restores the existing fragment itself, so adding
        // another here would give two.
        if (savedInstanceState == null) {
            val fragment = SignUpFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
        setupToolbar()
    }

    /**
     * Returning true for home marks the item as handled; every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Handle "back" clicks on the left menu item of the toolbar
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRefreshRequested() {
        // No-op
    }

    override fun onSessionExpired() {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
        warnIfCompromised()
    }

    /**
     * Reads activityBinding, so it must run after inflation, which is why onCreate calls it last.
     */
    fun setupToolbar() {
        val profileIcon = activityBinding.sectionBinding.iconImage
        profileIcon.setImageResource(R.drawable.ic_arrow_back)
        activityBinding.sectionBinding.footerText.visibility = View.GONE
        activityBinding.sectionBinding.logoImage.visibility = View.GONE
        activityBinding.sectionBinding.titleText.text = resources.getText(R.string.sign_up)
        // setClickListener is the imported alias of setOnSingleClickListener.
        profileIcon.setClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}

/*
 * Shows a titled content screen whose description text can hold clickable links, and closes when
 * the title is tapped. Its three base-class callbacks have empty bodies.
 */
package com.welrarex.android.ui.integrity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.TitledContentBinding

class IntegrityBlockActivity : ErrorHandlingActivity() {

    override fun resetState() {
    }

    override fun onSessionExpired() {
    }

    override fun onRefreshRequested() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootBinding = TitledContentBinding.inflate(layoutInflater)
        setContentView(rootBinding.root)

        // Needed for link spans in the description to respond to taps.
        rootBinding.descriptionText.movementMethod = LinkMovementMethod()

        // Close this screen
        rootBinding.titleText.setOnClickListener { finishActivity() }
    }

    private fun finishActivity() {
        finish()
    }
}

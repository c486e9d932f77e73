/*
 * Switches the wallet area under the pager between its image and a progress bar in response to a
 * boolean loading flag.
 */
package com.welrarex.android.ui.mmb.boardingpass

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.lifecycle.Observer

import com.welrarex.android.R

class BoardingPassWalletObserver (private val pager: FrameLayout): Observer<Boolean> {
    override fun onChanged(showProgress: Boolean) {
        showProgress?.run {
            // true hides the wallet image and shows the progress bar, and false does the reverse,
            // so one of the two is visible after each change.
            pager.findViewById<ImageView>(R.id.image_of_wallet).visibility = if(showProgress){
                View.GONE
            } else {
                View.VISIBLE
            }
            pager.findViewById<ProgressBar>(R.id.test_progress).visibility = if(showProgress){
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}

/*
 * Activity that shows the deepLink builder in use, attaching empty success and error handlers to
 * the link read from its launch intent.
 */
package com.pritarel.tma_deeplink.helpers

import android.os.Bundle
import android.os.PersistableBundle

import androidx.appcompat.app.AppCompatActivity

class Test : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

        deepLink(intent) {
            onSuccess {

            }
            onError {

            }
        }
    }
}

/*
 * Singleton function object that returns a new CompositeDisposable on every call.
 */
package com.welrarex.android.ui.main

import io.reactivex.disposables.CompositeDisposable

internal object CompositeDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}

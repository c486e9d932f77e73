/*
 * Creates a new CompositeDisposable each time it is invoked.
 */
package com.welrarex.android.ui.mmb

import io.reactivex.disposables.CompositeDisposable

private object MMBViewModelDisposables : () -> CompositeDisposable {
    override fun invoke() = CompositeDisposable()
}

package app.booking3

import io.reactivex.disposables.CompositeDisposable

/**
 * Supplies a fresh CompositeDisposable on every call; instances are never shared.
 */
object SsrHolderFactory : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}

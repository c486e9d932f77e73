/*
 * LiveData that delivers each set value once, but to every registered observer rather than just
 * one. Observers are kept in a private set, and only forwardObserver is registered with LiveData
 * itself. It fans a value out only while the pending flag raised in setValue is still set, so a
 * redelivery on lifecycle changes does nothing.
 */
package app.booking.dates

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

import java.util.concurrent.atomic.AtomicBoolean

class MultiObserverLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)
    private val observers = mutableSetOf<Observer<in T>>()
    private val forwardObserver = Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
            for (observer in observers) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        observers.add(observer)
        // Drops the observer from the fan-out set when its owner is destroyed.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer)
            }
        })
        // hasObservers counts only LiveData's own registrations, so forwardObserver is attached
        // once, bound to the first owner's lifecycle; later owners only join the set.
        if (!hasObservers()) {
            super.observe(owner, forwardObserver)
        }
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(t: T) {
        pending.set(true)
        super.setValue(t)
    }
}

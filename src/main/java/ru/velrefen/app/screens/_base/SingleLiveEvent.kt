/*
 * setValue raises the pending flag before storing the value, and the wrapper put around each
 * observer delivers only if it is the first to clear that flag; a stored value met again on
 * re-subscription finds the flag down and is skipped.
 */
package ru.velrefen.app.screens._base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each value once: a value already handled is not delivered again, for example to an
 * observer of a recreated screen. Meant for one observer at a time.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}

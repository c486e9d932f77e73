/*
 * Wraps a SavedStateRegistry for an owner and ties it to the owner's lifecycle. performAttach must
 * run while the lifecycle is still INITIALIZED; it registers a Recreator and attaches the
 * registry. performRestore attaches first if that has not happened yet, and it must run before
 * STARTED. performSave writes the registry's state into the given bundle.
 */
package savedstate.controller

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateController private constructor(private val owner: SavedStateOwner) {
    private var restored = false
    private val registry: SavedStateRegistry = SavedStateRegistry()

    fun getSavedStateRegistry(): SavedStateRegistry = registry

    fun performAttach() {
        val lifecycle: Lifecycle = owner.lifecycle

        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage".toString())
        } else {
            lifecycle.addObserver(Recreator(owner))
            this.registry.performAttach(lifecycle)
            // Set here so that performRestore calls performAttach only when nothing has attached
            // yet.
            restored = true
        }
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            this.performAttach()
        }

        val lifecycle: Lifecycle = owner.lifecycle
        // Any state below STARTED restores; STARTED or RESUMED throws.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            this.registry.performRestore(savedState)
        } else {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}".toString())
        }
    }

    fun performSave(outBundle: Bundle) {
        this.registry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }
}

/*
 * Builds ViewModels from a Dagger-assembled map of ViewModel class to Provider, calling the chosen
 * Provider's get on each create request.
 */
package com.pritarel.tma.base.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(private val viewModelProviders: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // fall back to the first provider registered for a subtype-compatible class
        val viewModelProvider = viewModelProviders[modelClass]
            ?: viewModelProviders.entries.first { modelClass.isAssignableFrom(it.key) }.value
        // The cast holds because the chosen key is modelClass itself or a subtype of it.
        return viewModelProvider.get() as T
    }
}

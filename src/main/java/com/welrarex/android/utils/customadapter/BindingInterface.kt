/*
 * Callback that copies one item's values into its row binding.
 */
package com.welrarex.android.utils.customadapter

import androidx.databinding.ViewDataBinding

interface BindingInterface<T, VM : ViewDataBinding> {
    fun bindData(model: T?, binding: VM)
}

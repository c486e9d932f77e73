/*
 * Dagger map key for provider methods; its ViewModel class becomes the entry key in a multibound
 * map like ViewModelFactory's.
 */
package com.pritarel.tma.base.di.viewmodel

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

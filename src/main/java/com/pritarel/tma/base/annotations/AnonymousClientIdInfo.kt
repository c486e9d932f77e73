/*
 * Runtime-retained qualifier, so only bindings tagged AnonymousClientIdInfo satisfy matching
 * injections.
 */
package com.pritarel.tma.base.annotations

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AnonymousClientIdInfo

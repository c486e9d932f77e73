/*
 * Field-only marker annotation that is kept at runtime, so reflection can detect it.
 */
package com.pritarel.tma.base.models.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude

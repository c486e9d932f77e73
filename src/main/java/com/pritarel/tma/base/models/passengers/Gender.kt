/*
 * Declares a closed set of two gender constants, Male and Female.
 */
package com.pritarel.tma.base.models.passengers

enum class Gender {
    Male, Female
}

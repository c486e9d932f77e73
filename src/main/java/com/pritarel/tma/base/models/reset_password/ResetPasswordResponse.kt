/*
 * Holds a single link string, which is empty when no argument is given.
 */
package com.pritarel.tma.base.models.reset_password

data class ResetPasswordResponse(var link: String = "")

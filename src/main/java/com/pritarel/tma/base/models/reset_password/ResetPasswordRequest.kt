/*
 * Wraps one email string, which is empty when no argument is given.
 */
package com.pritarel.tma.base.models.reset_password

data class ResetPasswordRequest(var email: String = "")

/*
 * Carries the first name, last name, email and language for a newsletter request.
 */
package com.pritarel.tma.base.models.newsletter

data class NewsletterRequest(
  val firstName: String,
  val lastName: String,
  val email: String,
  val language: String
)

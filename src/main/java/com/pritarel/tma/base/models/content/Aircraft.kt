/*
 * Holds an aircraft's code and name as mutable strings, both empty by default.
 */
package com.pritarel.tma.base.models.content

data class Aircraft(
  var code: String = "",
  var name: String = ""
)

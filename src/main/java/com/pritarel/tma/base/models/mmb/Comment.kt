/*
 * Wraps nullable text whose string form is empty when text is null.
 */
package com.pritarel.tma.base.models.mmb

class Comment(
    var text: String? = ""
) {
  override fun toString(): String {
    return text ?: ""
  }
}

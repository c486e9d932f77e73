/*
 * Groups a record locator, last name and Comment list, all defaulting to empty; as a plain class,
 * its equality is by reference.
 */
package com.pritarel.tma.base.models.mmb

class AddCommentRequest(
    val recordLocator: String = "",
    val lastName: String = "",
    val comments: List<Comment> = emptyList(),
)

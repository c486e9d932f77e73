/*
 * Gives the position of the view the SnapHelper would snap to, or NO_POSITION when there is no
 * layout manager or snap view.
 */
package app.booking.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    return findSnapView(layoutManager)
        ?.let(layoutManager::getPosition) ?: RecyclerView.NO_POSITION
}

/*
 * Handles swipe and drag gestures on rows built by ProfilePickerAdapter. It paints a coloured
 * strip with an icon behind a swiped row and reports completed swipes to a SwipeActionListener.
 * Holders are cast to ProfilePickerAdapter.ProfileViewHolder, so using it with another adapter's
 * holders throws ClassCastException. Selection and draw-over work applies to the holder's
 * viewForeground, which the adapter's bind sets; drag and swipe directions come from the
 * constructor.
 */
package com.welrarex.android.ui.member

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.R

class SwipeDeleteCallback(
    dragDirs: Int,
    swipeDirs: Int,
    private val listener: SwipeActionListener,
    private val context: Context
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder, passed when a gesture ends, is ignored; any other holder must be a
        // ProfileViewHolder.
        viewHolder?.let {
            val foregroundView = (it as ProfilePickerAdapter.ProfileViewHolder).viewForeground
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foregroundView)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Passes the holder, the direction and the value of viewHolder.adapterPosition to the listener. This
        // class never changes the adapter itself; removing or restoring the row is up to the
        // listener.
        listener.onItemSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val mBackground = ColorDrawable(
            ContextCompat.getColor(
                context,
                R.color.member_swipe_background
            )
        )
        val icon = ContextCompat.getDrawable(context, R.drawable.member_close)
        val itemView = viewHolder.itemView
        val height = viewHolder.itemView.height

        val intrinsicWidth = icon!!.getIntrinsicWidth()
        val intrinsicHeight = icon.getIntrinsicHeight()

        val background = mBackground
        // Centres the icon vertically and spaces it from the near edge. For example, a 120 px row
        // with a 48 px icon gives 36 px.
        val xMarkMargin = (height - intrinsicHeight) / 2

        // Positive dX is a rightward swipe: the strip runs from the row's left edge to x = dX,
        // with the icon at the left. Otherwise it fills right + dX to right with the icon at the
        // right; right = 1080 and dX = -200 give 880..1080.
        if (dX > 0) {
            background.setBounds(itemView.getLeft(), itemView.getTop(), dX.toInt(), itemView.getBottom())
            icon.setBounds(
                itemView.left + xMarkMargin,
                itemView.top + xMarkMargin,
                itemView.left + xMarkMargin + intrinsicWidth,
                itemView.bottom - xMarkMargin
            )
        } else {
            background.setBounds(
                itemView.right + dX.toInt(),
                itemView.top,
                itemView.right,
                itemView.bottom
            )
            icon.setBounds(
                itemView.right - xMarkMargin - intrinsicWidth,
                itemView.top + xMarkMargin,
                itemView.right - xMarkMargin,
                itemView.bottom - xMarkMargin
            )
            icon.level = 0
        }

        background.draw(canvas)

        // The clip keeps the icon inside the revealed strip, so it appears gradually as the row
        // moves. restore removes the clip before the default drawing translates the row.
        canvas.save()
        if (dX > 0) {
            canvas.clipRect(itemView.left, itemView.top, dX.toInt(), itemView.bottom)

        } else {
            canvas.clipRect(
                itemView.right + dX.toInt(),
                itemView.top,
                itemView.right,
                itemView.bottom
            )
        }
        icon.draw(canvas)
        canvas.restore()
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Hands the foreground view, not the whole row, to the default draw-over step.
        val foregroundView = (viewHolder as ProfilePickerAdapter.ProfileViewHolder).viewForeground
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Accepting every move only matters when dragDirs is non-zero; no list data is reordered
        // here.
        return true
    }

   interface SwipeActionListener {
        /**
         * position is the adapter position when the swipe completed; it is
         * RecyclerView.NO_POSITION if the holder was already detached from its adapter.
         */
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }
}

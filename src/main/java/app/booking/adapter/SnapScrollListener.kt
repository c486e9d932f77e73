/*
 * Reports which item a SnapHelper currently snaps to, and tells the listener only when that
 * position changes. In NOTIFY_ON_SCROLL mode the check runs on every scroll step; in
 * NOTIFY_ON_SCROLL_STATE_IDLE mode it runs once scrolling comes to rest.
 */
package app.booking.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.welrarex.android.ui.trips.adapter.OnSnapPositionChangeListener

class SnapScrollListener(
    private val snapHelper: SnapHelper,
    private var behavior: SnapNotifyMode,
    private var listener: OnSnapPositionChangeListener?
) :
    RecyclerView.OnScrollListener() {

    enum class SnapNotifyMode {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /**
     * Starts at -1, so the first check reports any real position. NO_POSITION is also -1, so
     * having no snap target is not reported at first.
     */
    private var snappedPosition = -1

    private fun dispatchSnap(recyclerView: RecyclerView) {
        val snapPosition: Int = snapHelper.findSnapPosition(recyclerView)
        if (snappedPosition != snapPosition) {
            listener?.onSnapPositionChange(snapPosition)
            snappedPosition = snapPosition
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == SnapNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSnap(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == SnapNotifyMode.NOTIFY_ON_SCROLL) {
            dispatchSnap(recyclerView)
        }
    }
}

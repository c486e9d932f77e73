package com.welrarex.android.ui.mmb.pendingpayment

import app.res.ResourceIds
import app.ui.binding.FrameContainersBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.ProgressTabView

/**
 * Tab strip for the pending-payment flow. It handles only BookingState.PAYMENT; every other state
 * leaves the tabs unchanged.
 */
open class PendingProgressView(
    context: Context,
    attrs: AttributeSet,
) : ProgressTabView<BookingState>(context, attrs), View.OnClickListener {

    /**
     * Assigned by inflateLayout during init. Any call to showState before that throws.
     */
    private lateinit var layoutTabBinding: FrameContainersBinding

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflateLayout(context)
    }

    /**
     * The cast throws ClassCastException if the caller passes anything other than a BookingState.
     */
    override fun selectTab( o: Any) {
        showState(o as BookingState)
    }

    override fun scrollToTab( o: Any, boolean: Boolean) {
        animateToState((o as BookingState), boolean)
    }

    open fun showState(state: BookingState) {
        when (state) {
            BookingState.PAYMENT -> {
                // PAYMENT is shown by selecting the third frame. The second frame was hidden at
                // inflation.
                layoutTabBinding.frameThree.isSelected = true
                layoutTabBinding.divider.visibility = VISIBLE
            }
            else -> {
            }
        }

    }

    open fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        layoutTabBinding = FrameContainersBinding.inflate(inflater)

        // INVISIBLE rather than GONE, so the second frame still takes its space and the other
        // frames keep their positions.
        layoutTabBinding.frameTwo.visibility = View.INVISIBLE

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(layoutTabBinding.rootLayout, LinearLayout.LayoutParams(-1, -2))
    }

    override fun onClick(view: View) {
        val id: Int = view.id
        if (id == ResourceIds.tab_back) {
            // Each branch does nothing when no listener is set. Unknown view ids are ignored.
            if (getMOnProgressTabClickListener() != null) {
                getMOnProgressTabClickListener()!!.onNavigationClick(ProgressTabView.NavigationDirection.BACK)
            }
        } else if (id == ResourceIds.tab_payment) {
            if (getMOnProgressTabClickListener() != null) {
                getMOnProgressTabClickListener()!!.onTabClick(BookingState.PAYMENT)
            }
        } else if (id == ResourceIds.tab_addons) {
            if (getMOnProgressTabClickListener() != null) {
                getMOnProgressTabClickListener()!!.onTabClick(BookingState.ADDONS)
            }
        } else if (id == ResourceIds.tab_forward) {
            if (getMOnProgressTabClickListener() != null) {
                getMOnProgressTabClickListener()!!.onNavigationClick(ProgressTabView.NavigationDirection.FORWARD)
            }
        }

    }

    protected open fun animateToState(state: BookingState, boolean: Boolean) {
        when (state) {
            BookingState.PAYMENT -> {
                val screenWidth: Int = getScreenWidth()
                // The indicator is moved using the full screen width with an offset of 0.
                moveIndicator(
                    BookingState.PAYMENT,
                    screenWidth,
                    boolean,
                    0
                )
            }
            else -> {
            }
        }

    }
}

/*
 * Shows the pending-payment progress bar. During construction it inflates a tab strip into itself,
 * then reacts to the BookingState changes that BaseProgressView passes down. The base class's
 * highlight and moveIndicator hooks go to showState and animateToState, which act only for PAYMENT
 * and leave every other state untouched. onClick turns tab view ids into calls on
 * mOnProgressTabClickListener: the back and forward tabs send a Direction, and the payment and
 * add-ons tabs send a BookingState.
 */
package com.welrarex.android.ui.mmb.pendingpayment

import com.welrarex.android.R
import com.welrarex.android.databinding.FlowBarPendingTabsBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.widgets.BaseProgressView

open class PendingProgressView(
    context: Context,
    attrs: AttributeSet,
) : BaseProgressView<BookingState>(context, attrs), View.OnClickListener {

    private lateinit var layoutTabBinding: FlowBarPendingTabsBinding

    /**
     * initLayout is called from the constructor, so any override of inflateLayout runs before a
     * subclass's own property initialisers have executed.
     */
    init {
        initLayout(context)
    }

    override fun initLayout(context: Context) {
        inflateLayout(context)
    }

    override fun highlight(state: BookingState) {
        showState(state)
    }

    override fun moveIndicator(state: BookingState, animated: Boolean) {
        animateToState(state, animated)
    }

    open fun showState(state: BookingState) {
        when (state) {
            BookingState.PAYMENT -> {
                layoutTabBinding.tabPayment.isSelected = true
                layoutTabBinding.separatorPayment.visibility = VISIBLE
            }
            else -> {
            }
        }

    }

    open fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        layoutTabBinding = FlowBarPendingTabsBinding.inflate(inflater)

        // INVISIBLE rather than GONE keeps the forward tab's space in the row, so the other tabs
        // do not shift.
        layoutTabBinding.tabForward.visibility = View.INVISIBLE

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(layoutTabBinding.root, LinearLayout.LayoutParams(-1, -2))
    }

    override fun onClick(view: View) {
        val id: Int = view.id
        if (id == R.id.tab_back) {
            if (mOnProgressTabClickListener != null) {
                mOnProgressTabClickListener!!.onTabClicked(BaseProgressView.Direction.BACK)
            }
        } else if (id == R.id.tab_payment) {
            if (mOnProgressTabClickListener != null) {
                mOnProgressTabClickListener!!.onTabClicked(BookingState.PAYMENT)
            }
        } else if (id == R.id.tab_addons) {
            if (mOnProgressTabClickListener != null) {
                mOnProgressTabClickListener!!.onTabClicked(BookingState.ADDONS)
            }
        } else if (id == R.id.tab_forward) {
            if (mOnProgressTabClickListener != null) {
                mOnProgressTabClickListener!!.onTabClicked(BaseProgressView.Direction.FORWARD)
            }
        }

    }

    protected open fun animateToState(state: BookingState, animated: Boolean) {
        when (state) {
            BookingState.PAYMENT -> {
                // Only PAYMENT reaches setBookingIndicator, which receives screenWidth and 0 as
                // they are; every other state leaves the indicator where it is.
                setBookingIndicator(
                    BookingState.PAYMENT,
                    screenWidth,
                    animated,
                    0
                )
            }
            else -> {
            }
        }

    }
}

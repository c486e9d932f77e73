/*
 * Base for fragments that show one step of a multi-step flow. The subclass picks the flow type and
 * the current step through flow() and bookingState(). On view creation it caches the flow, adds
 * the matching flow bar to flow_bar_container, installs the toolbar, highlights the current step
 * on the progress view and registers itself as that view's tab listener. Later tab clicks
 * re-highlight the clicked state on the same view, chosen by the cached flow, while toolbar and
 * loading calls go through the host activity, which must be a FOBaseActivity.
 */
package com.welrarex.android.ui.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.widgets.BaseProgressView
import com.welrarex.android.R
import app.ui.base.ErrorHandlingActivity as FOBaseActivity
import com.welrarex.android.ui.mmb.checkin.CheckinProgressView
import com.welrarex.android.ui.mmb.extras.ExtrasProgressView
import com.welrarex.android.ui.mmb.pendingpayment.PendingProgressView

abstract class BaseFlowFragment : BaseFragmentHilt(),
    BaseProgressView.OnProgressTabClickListener<BookingState> {
    /**
     * Holds the result of flow() once initForFlow has run; until then it reads BOOKING, so
     * onTabClicked depends on onViewCreated having run first.
     */
    private var flow: TMAFlowType = TMAFlowType.BOOKING
    abstract fun flow(): TMAFlowType

    abstract fun bookingState(): BookingState

    /**
     * Looks up the progress view again on each click and casts it to the class for the cached
     * flow, so the view's class must match that flow. LAST_MINUTE shares ExtrasProgressView with
     * ADD_EXTRAS, and any other flow is ignored.
     */
    override fun onTabClicked(state: BookingState) {
        val flowProgressView = view?.findViewById<View>(R.id.flow_progress_view)
        when (flow) {
            TMAFlowType.BOOKING -> {
                (flowProgressView as BookingProgressView).highlight(state)
            }
            TMAFlowType.CHECKIN -> {
                (flowProgressView as CheckinProgressView).highlight(state)
            }
            TMAFlowType.ADD_EXTRAS -> {
                (flowProgressView as ExtrasProgressView).highlight(state)
            }
            TMAFlowType.LAST_MINUTE -> {
                (flowProgressView as ExtrasProgressView).highlight(state)
            }
            TMAFlowType.PENDING_PAYMENT -> {
                (flowProgressView as PendingProgressView).highlight(state)
            }
            else -> {}
        }
    }

    override fun onTabClicked(direction: BaseProgressView.Direction) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initForFlow runs first because it sets the flow field read by the when below and adds
        // the flow bar before the progress view is looked up.
        initForFlow()
        initToolbar()
        // If the layout has no progress view, the method returns here, so neither the highlight
        // nor the back button listener below gets set up.
        val flowProgressView =
            view.findViewById<View>(R.id.flow_progress_view) ?: return
        // PENDING_PAYMENT gets an initial highlight and tab listener here, as in onTabClicked.
        when (flow) {
            // Each branch first marks bookingState() as the current step, then registers this
            // fragment so later tab taps reach onTabClicked.
            TMAFlowType.BOOKING -> {
                (flowProgressView as BookingProgressView).highlight(bookingState())
                flowProgressView
                    .setOnBookingTabClickListener(this)
            }
            TMAFlowType.CHECKIN -> {
                (flowProgressView as CheckinProgressView).highlight(bookingState())
                flowProgressView
                    .setOnBookingTabClickListener(this)
            }
            TMAFlowType.ADD_EXTRAS ->  {
                (flowProgressView as ExtrasProgressView).highlight(bookingState())
                flowProgressView
                    .setOnBookingTabClickListener(this)
            }
            TMAFlowType.LAST_MINUTE ->  {
                (flowProgressView as ExtrasProgressView).highlight(bookingState())
                flowProgressView
                    .setOnBookingTabClickListener(this)
            }
            TMAFlowType.PENDING_PAYMENT -> {
                (flowProgressView as PendingProgressView).highlight(bookingState())
                flowProgressView
                    .setOnBookingTabClickListener(this)
            }
            else -> {}
        }
        val backButton =
            this.view?.findViewById<FrameLayout>(R.id.tab_back)
        backButton?.setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * Caches flow() and appends the flow bar for it, with LAST_MINUTE reusing the extras layout.
     * Inflate gets the container only for layout params and does not attach, so the explicit
     * addView is the single attach. It returns silently when the container is missing, and each
     * call adds another bar.
     */
    private fun initForFlow() {
        flow = flow()
        when (flow) {
            TMAFlowType.BOOKING -> {
                val container =
                    view?.findViewById<LinearLayout>(R.id.flow_bar_container)
                        ?: return
                LayoutInflater.from(context).inflate(
                    R.layout.flow_bar_booking,
                    view?.findViewById(R.id.flow_bar_container), false
                )
                    .also { container.addView(it) }
            }
            TMAFlowType.PENDING_PAYMENT -> {
                val container =
                    view?.findViewById<LinearLayout>(R.id.flow_bar_container)
                        ?: return
                LayoutInflater.from(context).inflate(
                    R.layout.flow_bar_pending,
                    view?.findViewById(R.id.flow_bar_container), false
                )
                    .also { container.addView(it) }
            }
            TMAFlowType.CHECKIN -> {
                val container =
                    view?.findViewById<LinearLayout>(R.id.flow_bar_container)
                        ?: return
                LayoutInflater.from(context).inflate(
                    R.layout.flow_bar_checkin,
                    view?.findViewById(R.id.flow_bar_container), false
                )
                    .also { container.addView(it) }
            }
            TMAFlowType.ADD_EXTRAS -> {
                val container =
                    view?.findViewById<LinearLayout>(R.id.flow_bar_container)
                        ?: return
                LayoutInflater.from(context).inflate(
                    R.layout.flow_bar_extras,
                    view?.findViewById(R.id.flow_bar_container), false
                )
                    .also { container.addView(it) }
            }
            TMAFlowType.LAST_MINUTE -> {
                val container =
                    view?.findViewById<LinearLayout>(R.id.flow_bar_container)
                        ?: return
                LayoutInflater.from(context).inflate(
                    R.layout.flow_bar_extras,
                    view?.findViewById(R.id.flow_bar_container), false
                )
                    .also { container.addView(it) }
            }
            else -> {}
        }
    }

    /**
     * Reads flow() directly rather than the cached field, so it returns the subclass's flow even
     * before onViewCreated has run.
     */
    override fun analyticsFlow(): TMAFlowType {
        return flow()
    }

    /**
     * Sets the status bar to colorPrimary and makes this fragment's flow_toolbar the activity's
     * support action bar; the cast throws if the host is not a FOBaseActivity.
     */
    private fun initToolbar() {
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        (requireActivity() as FOBaseActivity).setSupportActionBar(
            view?.findViewById(
                R.id.flow_toolbar
            )
        )
    }

    /**
     * The status bar and action bar belong to the activity and can change while this fragment is
     * hidden, so they are re-applied whenever it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initToolbar()
        }
    }

    /**
     * Loading state lives on the host activity, so show and dismiss calls need to be paired and
     * the fragment must be attached.
     */
    protected fun showProgressDialog() {
        (requireActivity() as FOBaseActivity).setLoading(true)
    }

    protected fun dismissProgressDialog() {
        (requireActivity() as FOBaseActivity).setLoading(false)
    }
}

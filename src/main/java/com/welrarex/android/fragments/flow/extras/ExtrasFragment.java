/*
 * Runs the manage-booking extras flow as a three-step state machine over ExtrasState (ADDONS,
 * PAYMENT, CONFIRMATION) on top of FlowFragment. showContentFragment starts at ADDONS when no
 * state exists. initFragmentForState builds the child fragment for each state, and goToStep shows
 * it. Going back from PAYMENT runs ExtrasGetSSRAvailabilityForBookingTask instead of restarting.
 * Progress-tab clicks are filtered so the user can only jump backward, and never once CONFIRMATION
 * is reached.
 */
package com.welrarex.android.fragments.flow.extras;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.mmb.extra.ExtrasGetSSRAvailabilityForBookingTask;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.booking.addons.AddonsFragment;
import com.welrarex.android.ui.booking.payment.PaymentFragment;
import com.welrarex.android.fragments.flow.confirmation.ConfirmationFragment;
import com.welrarex.android.models.Direction;
import com.welrarex.android.models.ExtrasState;
import com.welrarex.android.widgets.flow.BaseProgressView;
import com.welrarex.android.widgets.flow.ExtrasProgressView;

import com.squareup.otto.Subscribe;

public class ExtrasFragment extends FlowFragment<ExtrasState> implements BaseProgressView.OnProgressTabClickListener<ExtrasState> {

    @Override
	protected String getTitleForActionBar() {
		return getString(R.string.manage_my_booking_title);
	}

	@Subscribe
	public void handleCheckInShoppingCartUpdateEvent(MMBShoppingCartUpdateEvent event) {
		// Bus events can arrive while the fragment is detached or finishing, or before the menu
		// item and cart fragment exist, so the cart text is refreshed only when all of these are
		// in place.
		if (getActivity() != null && !getActivity().isFinishing() && isAdded() && !isRemoving() && mMenuItem != null && mCartFragment != null) {
			updateCartText();
		}
	}

	@Override
	public void initDagger() {
		WelrarexApplication application = (WelrarexApplication) getActivity().getApplication();
		application.appComponent().inject(this);
	}

	@Override
	protected void initProgressView(View v) {
		mProgressView = (ExtrasProgressView) v.findViewById(R.id.flow_progress_view);
		( (ExtrasProgressView) mProgressView).setOnBookingTabClickListener(this);
	}

	@Override
	public boolean isDuringBooking() {
		// Any non-null state counts as being inside the flow, including CONFIRMATION.
		return mCurrentState != null;
	}

	@Override
	protected boolean isLastStep() {
		return mCurrentState == ExtrasState.CONFIRMATION;
	}

	@Override
	public void onBackPressed() {
		// From PAYMENT, back re-runs the availability task rather than restarting; every other
		// state, including null, restarts the whole flow.
		if (mCurrentState != null && mCurrentState.equals(ExtrasState.PAYMENT)) {
			reloadAddons();
		} else {
			restartFlow();
		}
	}

	public void reloadAddons() {
		new ExtrasGetSSRAvailabilityForBookingTask(this).execute();
	}

	@Override
	protected void showContentFragment() {
		if (mCurrentState == null) {
			mCurrentState = ExtrasState.ADDONS;
		}

		showFragment(mCurrentState, false);
	}

	@Override
	public void goToStep(ExtrasState f) {
		switch (f) {
		case ADDONS:
			break;
		default:
			break;
		}

		showFragment(f, true);
	}

    @Override
    protected Fragment initFragmentForState(ExtrasState state) {
        switch (state) {
            case ADDONS:
                return new AddonsFragment();
            case PAYMENT:
                return new PaymentFragment();
            case CONFIRMATION:
                // The confirmation page is built from the manage-booking session's booking, with
                // null as the second argument.
                return ConfirmationFragment.newInstance(mMMBSession.getBooking(), null);
            default:
                return null;
        }
    }

	@Override
	public void onTabClicked(ExtrasState step) {
		// Ordering follows ExtrasState's compareTo. For example, PAYMENT to ADDONS reloads, and
		// clicking a later tab does nothing. From CONFIRMATION every click is ignored, because
		// CONFIRMATION is not less than itself.
		if (mCurrentState == ExtrasState.PAYMENT && step == ExtrasState.ADDONS) {
			// Reload Addons
			reloadAddons();
		} else if ((step.compareTo(mCurrentState) < 0) && mCurrentState.compareTo(ExtrasState.CONFIRMATION) < 0) {
			goToStep(step);
		}
	}

	@Override
	public void onTabClicked(Direction dir) {
		if (mCurrentState == ExtrasState.CONFIRMATION) {
			return;
		}

		switch (dir) {
		case FORWARD:
			// FORWARD clicks the current step's next button, so that step's own validation and
			// submit logic runs instead of a bare state change.
			mRoot.findViewById(R.id.btn_next).performClick();
			break;
		case BACK:
			// BACK is ignored on the first step; elsewhere it follows the same rules as the
			// hardware back button.
			if (mCurrentState != ExtrasState.ADDONS) {
				onBackPressed();
			}
			break;
		default:
			break;
		}
	}

	@Override
    public int getLayoutForFlow() {
        return R.layout.fragment_extras;
    }
}

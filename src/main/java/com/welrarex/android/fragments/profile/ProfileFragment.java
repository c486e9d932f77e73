/*
 * Hosts the profile list as a child fragment and opens profile or payment-card details in
 * DetailsActivity. The list is placed into its container while the view is created. Back presses
 * pop the child back stack before closing the activity.
 */
package com.welrarex.android.fragments.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.models.vclub.FormOfPayment;

/**
 * Profile fragment including Child fragments manager
 */
public class ProfileFragment extends Fragment {

    public static final String TAG = "ProfileFragment";

    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        showProfileMainFragment(false);
        return view;
    }

    public void onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();

        // is hosted and is already active
        if (getUserVisibleHint() && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            // With nothing to pop, or when the fragment is not visible, back closes the host
            // activity.
            getActivity().finish();
        }
    }

    private void showProfileMainFragment(boolean animate) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Reuses a list fragment already restored under its tag rather than creating a second one.
        Fragment fragment = fragmentManager.findFragmentByTag("ProfileListFragment");
        if (fragment == null) {
            fragment = new ProfileListFragment();
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
        }
        ft.replace(R.id.profile_container, fragment, "ProfileListFragment");
        // Committed allowing state loss and executed at once, so the list is in place before
        // onCreateView returns.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public void showDetailFragment(long id, boolean isLocal) {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        // Type 8 is used here for profiles and type 9 for cards; the id and local flag are passed
        // as given.
        intent.putExtra("type", 8);
        intent.putExtra("id", id);
        intent.putExtra("local", isLocal);
        startActivity(intent);
    }

    public void showCardDetailFragment(FormOfPayment card) {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("type", 9);
        // A null card starts the activity with only the type extra and no card fields.
        if (card != null) {
            intent.putExtra("cnumber", card.accountNumber);
            intent.putExtra("cholder", card.accountName);
            intent.putExtra("cexpdate", card.expirationDate);
            intent.putExtra("fopid", card.fopID);
            intent.putExtra("accnumber", card.accountNumberID);
            intent.putExtra("methodcode", card.paymentMethodCode);
        }
        startActivity(intent);
    }
}

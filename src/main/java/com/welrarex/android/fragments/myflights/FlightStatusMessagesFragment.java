/*
 * Shows a vertical list of flight-status notification strings for one booking and opens a matching
 * detail screen when a row is tapped. The factory sets the status list and booking directly on
 * fields. onCreateView hands the list to the adapter, with this fragment as the click listener,
 * and the adapter calls back onNotificationClicked with the tapped string. That method reduces the
 * string to a type key through MyFlightStatusHelper.getStatus, builds one of four detail fragments
 * for the key, and swaps it into the container in a back-stack transaction.
 */
package com.welrarex.android.fragments.myflights;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.navitaire.booking.Booking;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusBaggageCarouselFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusCancelledFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusDelayedFragment;
import com.welrarex.android.fragments.flightstatus.FlightStatusGateChangeFragment;
import com.welrarex.android.fragments.myflights.adapters.FlightStatusMessagesListViewAdapter;
import com.welrarex.android.helpers.MyFlightStatusHelper;

import java.util.Date;
import java.util.List;

public class FlightStatusMessagesFragment extends BaseFragment implements FlightStatusMessagesListViewAdapter.OnNotificationClickedListener {
    public final static String TAG = "flightstatusmessages";

    private View root;
    private ImageView mLoader;
    private AnimationDrawable mLoaderAnimation;
    private RecyclerView mListView;
    private FlightStatusMessagesListViewAdapter mAdapter;

    private Booking mBooking;
    private List<String> mStatuses;

    /**
     * Both values go straight into fields. mStatuses must be non-null before onCreateView, because
     * the adapter reads its size. mBooking must be non-null before a row with a known type is
     * tapped, because each detail branch reads its record locator.
     */
    public static FlightStatusMessagesFragment newInstance(List<String> statuses, Booking booking) {
        FlightStatusMessagesFragment f = new FlightStatusMessagesFragment();
        f.mStatuses = statuses;
        f.mBooking = booking;

        return f;
    }

    @Override
    public String getTMAAnalyticsPageName(){ return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FLIGHT_NOTIFICATION(); }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_flightnotification_messages, container, false);
        mListView = root.findViewById(R.id.messages_listview);

        // Vertical and not reversed, so notifications appear top to bottom in list order.
        final LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(lm);

        // Passing this fragment as the listener routes every row tap back to onNotificationClicked
        // with that row's raw status string.
        mAdapter = new FlightStatusMessagesListViewAdapter(getActivity(), mStatuses, this);
        mListView.setAdapter(mAdapter);

        return root;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.flight_notifications_title);
    }

    @Override
    public void onNotificationClicked(String status) {
        FragmentManager fragmentManager = getFragmentManager();

        BaseFragment nextFragment = null;
        String fragmentTag = "";

        // The switch works on the reduced key, not the raw string. The raw string is still used to
        // pull extra detail: for the key "gate", getDetailForNotification(status) becomes the
        // gate-change screen's detail argument.
        switch(MyFlightStatusHelper.getStatus(status)) {
            case "delayed":
                nextFragment = FlightStatusDelayedFragment.newInstance(mBooking, null, mBooking.getRecordLocator());
                fragmentTag = "flightstatusdelayed";
                break;
            case "cancelled":
                nextFragment = FlightStatusCancelledFragment.newInstance(mBooking, null, mBooking.getRecordLocator());
                fragmentTag = "flightstatuscancelled";
                break;
            case "gate":
                nextFragment = FlightStatusGateChangeFragment.newInstance(mBooking, null, mBooking.getRecordLocator(), null, MyFlightStatusHelper.getDetailForNotification(status));
                fragmentTag = "flightstatusgatechange";
                break;
            case "baggage":
                // The baggage screen also gets the booking's upcoming arrival station, worked out
                // against the current time at the moment of the tap.
                nextFragment = FlightStatusBaggageCarouselFragment.newInstance(mBooking, null, mBooking.getRecordLocator(), null, MyFlightStatusHelper.getDetailForNotification(status), MyFlightStatusHelper.getUpcomingArrivalStation(new Date(), mBooking));
                fragmentTag = "flightstatusbaggagecarousel";
                break;
            // An unknown type opens no detail screen, so the transaction below is not run.
            default:
                return;
        }

        // Any fragment already registered under the same tag is removed in the same transaction
        // before the new one is added under that tag.
        Fragment oldFragment = fragmentManager.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(oldFragment != null) {
            transaction.remove(oldFragment);
        }
        // The back-stack entry is named with this list's TAG, so Back reverses the transaction and
        // returns to the message list.
        transaction.addToBackStack(TAG);


        // replace swaps whatever R.id.container holds for the detail fragment. commit schedules
        // the transaction rather than running it at once.
        transaction.replace(R.id.container, nextFragment, fragmentTag)
                .commit();
    }

}

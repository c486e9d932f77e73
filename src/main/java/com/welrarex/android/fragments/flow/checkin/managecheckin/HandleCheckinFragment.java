/*
 * Lets the user check in passengers for one journey of a booking at a time. A pager moves between
 * journeys, one list holds passengers still to check in, and another holds checked-in passengers
 * who can get boarding passes. The booking comes from newInstance, from an XML file named by the
 * "path" argument, or from the activity's session. Each journey shown calls updateLists, which
 * rebuilds both adapters; the proceed and boarding-pass buttons read their selections from those
 * adapters. Pushed fragments (itinerary, boarding passes) are tracked by two flags, so
 * onBackPressed either pops them or leaves check-in through the activity.
 */
package com.welrarex.android.fragments.flow.checkin.managecheckin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.mmb.GetBarCodedBoardingPassesTask;
import com.welrarex.android.async.mmb.checkin.GetBookingFromRecordLocatorCheckinTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.dao.CBXLocalizedDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.flow.boardingpass.BoardingCardFragment;
import com.welrarex.android.fragments.flow.checkin.managecheckin.adapters.ManageMyBookingsCheckedInPassengerAdapter;
import com.welrarex.android.fragments.flow.checkin.managecheckin.adapters.ManageMyBookingsPassengerAdapter;
import com.welrarex.android.fragments.flow.confirmation.ConfirmationFragment;
import com.welrarex.android.fragments.myflights.adapters.ItineraryPagerAdapter;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.booking.BoardingPassResponse;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.pickablelayout.PickableLinearLayout;
import com.welrarex.android.widgets.viewpager.IndicatedPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HandleCheckinFragment extends BaseFragment
    implements MenuItem.OnMenuItemClickListener, ViewPager.OnPageChangeListener,
    GetBarCodedBoardingPassesTask.OnBoardingPassReceivedListener {

  /**
   * Used as the back-stack name when the itinerary and boarding-pass fragments are pushed.
   */
  public static final String TAG = "ManageMyBookingFragment";

  private Booking mBooking;
  /**
   * Comes from the "path" argument and is also passed on to ConfirmationFragment when the
   * itinerary is opened.
   */
  private String mXmlPath;
  private int mCurrentJourney = 0;
  private IndicatedPager mViewPager;
  private ListView mListView;
  private ListView mCheckedInListView;
  private View mCheckinSection;
  private View mCheckinBoardingPassSection;
  private ItineraryPagerAdapter mAdapter;
  private ManageMyBookingsPassengerAdapter mPassAdapter;
  private ManageMyBookingsCheckedInPassengerAdapter mCheckedInPassAdapter;

  /**
   * This flag and the next are set when a fragment is pushed over this one; onBackPressed resets
   * both after popping the back stack.
   */
  private boolean mShowingBoardingPasses = false;
  private boolean mShowingItinerary = false;
  private boolean scrolledToFirstOpenCheckin = false;

  public HandleCheckinFragment() {
  }

  /**
   * The fields are set directly on the new instance; onCreate keeps a booking given here and only
   * looks elsewhere when it is null.
   */
  public static HandleCheckinFragment newInstance(Booking booking, int currentJourney) {
    HandleCheckinFragment fragment = new HandleCheckinFragment();
    fragment.mBooking = booking;
    fragment.mCurrentJourney = currentJourney;
    return fragment;
  }

  private void showCBXUNMRDialog() {
    WelrarexAlertDialog dialog =
        new WelrarexAlertDialog(getActivity(), getString(R.string.cbx_unaccompanied_minor),
            getString(R.string.cbx_umnr_check_in), getString(R.string.cbx_accept_and_continue),
            new DialogInterface.OnDismissListener() {
              @Override public void onDismiss(DialogInterface dialog) {
                // Check-in continues however the dialog is dismissed, so the dialog informs the
                // user but cannot cancel check-in.
                proceedToCheckin();
              }
            });

    dialog.show();
  }

  /**
   * Returns true only when the selection is non-empty, BookingHelper.isTJX holds for the booking,
   * and isPassengerBelow18 holds for every selected passenger at the booking's departure date.
   * Example: an empty selection gives false; two passengers where only one passes the age check
   * give false.
   */
  private boolean umnrCBX(List<Passenger> selection) {

    if (selection.size() > 0 && BookingHelper.isTJX(mBooking)) {
      for (Passenger p : selection) {

        if (!BookingPassengerHelper.isPassengerBelow18(p, mBooking.getBookingDepartureDate())) {
          return false;
        }
      }
    } else {
      return false;
    }

    return true;
  }

  public boolean isActivityDestroyed() {

    // Guards each lifecycle entry point that relies on the session: there must be an activity, it
    // must have a booking session, and that session must hold a booking.
    return getActivity() == null
        || getFlowActivity().getBookingSession() == null
        || getFlowActivity().getBookingSession().getBooking() == null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (isActivityDestroyed()) {
      return;
    }

    setHasOptionsMenu(true);

    Bundle args = getArguments();
    mXmlPath = args != null ? args.getString("path", null) : null;

    // Order of preference: a booking from newInstance, then the session booking when there is no
    // path, otherwise the booking parsed from the file.
    if (mBooking == null) {
      if (mXmlPath == null) {
        mBooking = getFlowActivity().getBookingSession().getBooking();
      } else {
        // If parsing fails, mBooking stays null and the posted setup in onCreateView falls back to
        // the session booking.
        parseBooking(mXmlPath, getActivity());
      }
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_myflights, menu);
    menu.findItem(R.id.action_itinerary).setOnMenuItemClickListener(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_manage_my_booking, container, false);

    if (isActivityDestroyed()) {
      // Like onCreate, a missing session skips all wiring and returns the base class's view.
      return super.onCreateView(inflater, container, savedInstanceState);
    }

    mViewPager = (IndicatedPager) view.findViewById(R.id.checkin_journey_pager);
    mListView = (ListView) view.findViewById(R.id.manage_my_booking_passenger_list);
    mCheckedInListView =
            (ListView) view.findViewById(R.id.manage_my_booking_checkedin_passenger_list);
    mViewPager.setOnPageChangeListener(this);
    mCheckinSection = view.findViewById(R.id.checkin_module);
    mCheckinBoardingPassSection = view.findViewById(R.id.checkin_boarding_pass_module);

    view.findViewById(R.id.proceed_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // If umnrCBX holds, the notice dialog is shown first and check-in proceeds when it is
        // dismissed; otherwise check-in proceeds at once.
        if (umnrCBX(mPassAdapter.getSelectedPassengers())) {
          showCBXUNMRDialog();
        } else {
          proceedToCheckin();
        }
      }
    });

    view.findViewById(R.id.get_boarding_pass_button)
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            getBoardingPass();
          }
        });

    // Setup is posted to this thread's looper so it runs after the current message. By then the
    // activity may be gone, so the check is repeated inside.
    new Handler().post(new Runnable() {
      @Override public void run() {
        if (isActivityDestroyed()) {
          return;
        }

        if (mBooking == null) {
          mBooking = getFlowActivity().getBookingSession().getBooking();
        }

        mAdapter = new ItineraryPagerAdapter(getActivity(), mBooking);
        mViewPager.setAdapter(mAdapter, true);

        // The lists are built for the first journey before the pager scrolls to the first journey
        // open for check-in.
        updateLists(0);

        mViewPager.scrollToFirstCheckin();
      }
    });

    // This reads mBooking as onCreate left it; the banner strings are HTML and are rendered with
    // Html.fromHtml.
    if (BookingHelper.isTJX(mBooking)) {
      view.findViewById(R.id.cbx_bottom_banner).setVisibility(View.VISIBLE);

      ((TextView) view.findViewById(R.id.cbx_bottom_desc)).setText(Html.fromHtml(
          CBXLocalizedDAO.getCBXSelectFlightBottomDesc()));
      ((TextView) view.findViewById(R.id.cbx_bottom_p1)).setText(Html.fromHtml(
          CBXLocalizedDAO.getCBXSelectFlightBottomB1()));
      ((TextView) view.findViewById(R.id.cbx_bottom_p2)).setText(Html.fromHtml(
          CBXLocalizedDAO.getCBXSelectFlightBottomB2()));
      ((TextView) view.findViewById(R.id.cbx_bottom_p3)).setText(Html.fromHtml(
          CBXLocalizedDAO.getCBXSelectFlightBottomB3()));
      ((TextView) view.findViewById(R.id.cbx_bottom_details)).setText(Html.fromHtml(
          CBXLocalizedDAO.getCBXSelectFlightBottomTerms()));
    }

    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Any exception from page logging is swallowed so it cannot stop the view from showing.
    try {
      WelrarexAnalytics.getInstance()
          .logPageEvent(WelrarexAnalyticsPage.MANAGE_CHECKIN, null, mBooking);
    } catch (Exception ignored) {
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // Shows or hides the check-in section from the adapter's answer for this page. updateLists can
    // hide it again afterwards when nobody on the journey is left to check in.
    if (!mAdapter.isCheckinAvailable(position)) {
      hideCheckin();
    } else {
      showCheckin();
    }
    updateLists(position);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  public FlowActivity getFlowActivity() {
    // Returns null when detached; otherwise the host is cast to FlowActivity, so this fragment
    // relies on living inside one.
    return getActivity() != null ? ((FlowActivity) getActivity()) : null;
  }

  @Override protected String getTitleForActionBar() {
    return getString(R.string.manage_my_booking_title);
  }

  @Override public String getTMAAnalyticsPageName() {
    return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_SELECT_PASSENGERS();
  }

  public void hideCheckin() {
    mCheckinSection.setVisibility(View.GONE);
  }

  public void showCheckin() {
    mCheckinSection.setVisibility(View.VISIBLE);
  }

  /**
   * journeyIndex must be a valid index into the booking's journeys. For a journey with check-in,
   * passengers are split into checked-in and not checked-in; the checked-in list is shown in the
   * boarding pass section.
   */
  public void updateLists(int journeyIndex) {

    List<Passenger> uncheckedIn = new ArrayList<Passenger>();
    // The split happens only when the journey as a whole reports check-in. Otherwise every booking
    // passenger is treated as not checked in and the boarding-pass section is hidden.
    if (CheckinGeneralHelper.isCheckedIn(mBooking.getJourneys().get(journeyIndex))) {

      List<Passenger> checkedIn = new ArrayList<Passenger>();

      for (Passenger p : mBooking.getPassengers()) {
        if (CheckinGeneralHelper.isCheckedIn(mBooking.getJourneys().get(journeyIndex), p)) {
          checkedIn.add(p);
        } else {
          uncheckedIn.add(p);
        }
      }

      // A new adapter is made on every call, so any boarding-pass selection from another page does
      // not carry over.
      mCheckedInPassAdapter = new ManageMyBookingsCheckedInPassengerAdapter(getActivity(),
              checkedIn, mBooking, journeyIndex);
      mCheckedInListView.setAdapter(mCheckedInPassAdapter);
      mCheckinBoardingPassSection.setVisibility(View.VISIBLE);

    } else {
      mCheckinBoardingPassSection.setVisibility(View.GONE);
      uncheckedIn = mBooking.getPassengers();
    }

    if (uncheckedIn.size() != 0) {
      // The final argument is true only when exactly one passenger remains to check in.
      mPassAdapter = new ManageMyBookingsPassengerAdapter(getActivity(), uncheckedIn, mBooking,
              journeyIndex, uncheckedIn.size() == 1);
      mListView.setAdapter(mPassAdapter);
      // Each tap flips both the row's picked look and the adapter's selection, keeping the two in
      // step.
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          ((PickableLinearLayout) view).togglePickedState();
          mPassAdapter.togglePassenger(position);
        }
      });

      // A lone passenger is selected automatically. Example: three passengers with two already
      // checked in leaves one row, which is preselected.
      if (uncheckedIn.size() == 1) {
        mPassAdapter.togglePassenger(0);
      }

    } else {
      // With nobody left to check in, the check-in section is hidden even when the journey allows
      // check-in.
      mCheckinSection.setVisibility(View.GONE);
    }
  }

  public void onBackPressed() {

    // When the itinerary or boarding passes were pushed, the whole back stack is popped
    // inclusively to return here; otherwise the hosting ManageMyBookingActivity leaves check-in.
    if (mShowingBoardingPasses || mShowingItinerary) {
      FragmentManager fm = getFragmentManager();
      fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      fm.beginTransaction().commit();
      mShowingItinerary = false;
      mShowingBoardingPasses = false;
    } else {
      ((ManageMyBookingActivity) getActivity()).leaveCheckin();
    }
  }

  public boolean onMenuItemClick(MenuItem menuItem) {
    openItinerary();
    // The flag is set only after the transaction is committed, so the next back press pops the
    // itinerary.
    mShowingItinerary = true;
    return true;
  }

  public void openItinerary() {

    ConfirmationFragment confirmationFragment = ConfirmationFragment.newInstance(mBooking, mXmlPath);
    FragmentManager fm = getFragmentManager();
    // An existing fragment under the same tag is removed in the same transaction before the new
    // one replaces the container, so only one itinerary is attached.
    Fragment currentFragment = fm.findFragmentByTag("confirmationFragment");

    FragmentTransaction transaction = fm.beginTransaction();

    if (currentFragment != null) {
      transaction.remove(currentFragment);
    }

    transaction.addToBackStack(TAG)
        .replace(R.id.container, confirmationFragment, "confirmationFragment")
        .commit();
  }

  /**
   * Reads the named file from the activity's private storage and parses it as XML; the document
   * element's first child is what Booking.loadFrom receives. Any exception is printed and leaves
   * mBooking unchanged, and the stream is closed in every case.
   */
  public void parseBooking(String xmlPath, Activity activity) {

    InputStream stream = null;

    try {
      stream = activity.openFileInput(xmlPath);
      Document reservationDoc = XmlDocumentBuilder.parseDocument(stream);
      Element reservationElement =
          (Element) reservationDoc.getDocumentElement().getFirstChild();

      mBooking = Booking.loadFrom(reservationElement);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      if (stream != null) {

        try {
          stream.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    }
  }

  public void getBoardingPass() {

    // Passengers are taken from the checked-in adapter, which exists only after a journey with
    // check-in has been shown. An empty selection does nothing.
    List<Passenger> selection = mCheckedInPassAdapter.getSelectedPassengers();
    if (selection.size() == 0) {
      return;
    }

    GetBarCodedBoardingPassesTask task = new GetBarCodedBoardingPassesTask(getFlowActivity(),
        selection, mBooking.getJourneys().get(mViewPager.getCurrentPage()), this);
    task.execute();
  }

  @Override public void onBoardingPassesReceived(List<BoardingPassResponse> responses) {

    // Opens the received passes in BoardingCardFragment on the back stack, and sets the flag so
    // onBackPressed pops it.
    BoardingCardFragment boardingPassFragment = BoardingCardFragment.newInstance(responses);

    FragmentManager fm = getFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.container, boardingPassFragment, "BoardingPassFragment");
    transaction.addToBackStack(TAG);
    transaction.commit();

    mShowingBoardingPasses = true;
  }

  @Override public void onBoardingPassesForSelectee() {

    // For a selectee, a generic error dialog is shown instead of passes, with no follow-up action.
    WelrarexAlertDialog dialog =
        new WelrarexAlertDialog(getActivity(), R.string.error_generic_title,
            R.string.error_check_in_selectee_boardingpass, null);
    dialog.show();
  }

  public void proceedToCheckin() {
    // The action is logged before the selection is checked, so it is recorded even when the method
    // returns early.
    TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), TMAAnalyticsFlow.INSTANCE.getCHECKIN(), TMAAnalyticsAction.TMA_ACTION_CHECKIN_PASSENGERS, null, getDefaultAnalyticsExtras());

    List<Passenger> selection = mPassAdapter.getSelectedPassengers();

    // It returns early only when nothing is selected and the current journey allows check-in. With
    // an empty selection on a journey without check-in, the task still runs.
    if (selection.size() == 0 && CheckinGeneralHelper.isCheckInAvailable(
        mBooking.getJourneys().get(mViewPager.getCurrentPage()))) {
      return;
    }

    // The session handler is started before the task that reloads the booking.
    getFlowActivity().startSessionHandler();
    GetBookingFromRecordLocatorCheckinTask task =
        new GetBookingFromRecordLocatorCheckinTask((ManageMyBookingActivity) getActivity(),
            ((ManageMyBookingActivity) getActivity()).mActiveLastName,
            ((ManageMyBookingActivity) getActivity()).mActivePNR, mViewPager.getCurrentPage(),
            selection);
    task.setOnBookingReceivedListener(
        new GetBookingFromRecordLocatorCheckinTask.OnBookingReceivedListener() {
          @Override
          public void OnBookingReceived(Booking bookingState, HashMap<String, String> failedJourneys) {

            ((ManageMyBookingActivity) getActivity()).goToCheckin(
                mPassAdapter.getSelectedPassengers(), mViewPager.getCurrentPage(), failedJourneys);
          }
        });

    task.execute();
  }
}

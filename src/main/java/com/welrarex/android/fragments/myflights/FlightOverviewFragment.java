/*
 * Shows one booking as a column of cards in the card container: flight status, itinerary,
 * check-in, boarding passes, extras and payment instructions, each opening a detail fragment in
 * R.id.container with a back stack entry. The booking comes from a newInstance factory, from the
 * activity's booking session, or from the stored file named by the "path" argument, which onCreate
 * parses. onCreateView then splits the passengers by check-in state and builds the cards. On each
 * resume a cursor loader reads the bookings table, and a worker thread copies the transaction and
 * flight status of the row for this record locator before posting refresh() to the main thread.
 * onViewCreated can click one card once, as asked by the auto-open value.
 */
package com.welrarex.android.fragments.myflights;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.async.mmb.GetBarCodedBoardingPassesTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dao.CutOffDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBoardingPassHelper;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.database.Tables;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.flow.boardingpass.BoardingCardFragment;
import com.welrarex.android.fragments.flow.confirmation.ConfirmationFragment;
import com.welrarex.android.fragments.myflights.cards.CardBase;
import com.welrarex.android.fragments.myflights.cards.CheckInCard;
import com.welrarex.android.fragments.myflights.cards.FlightStatusCard;
import com.welrarex.android.fragments.myflights.cards.ItineraryCard;
import com.welrarex.android.fragments.myflights.cards.ManageMyBookingCard;
import com.welrarex.android.fragments.myflights.cards.PaymentInstructionsCard;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.MyFlightStatusHelper;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.booking.BoardingPassResponse;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

public class FlightOverviewFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * onResume restarts the loader under this fixed id, so each resume replaces the earlier load
     * rather than adding a second loader.
     */
    private static final int LOADER_ID_BOOKINGS = 9999;

    /**
     * Booking read by every card; while it stays null only the base view is shown.
     */
    private Booking mBooking;
    /**
     * Name of the stored booking file from the "path" argument; when set, the check-in and extras
     * cards are not built and the itinerary screen receives this path.
     */
    private String mXmlPath;
    private String mFlightReference;
    /**
     * Raw status text from the matching bookings row; while it is empty the flight status card
     * stays hidden.
     */
    private String mFlightStatus;
    /**
     * Comes from the transaction factory or from the matching bookings row; with a "Hold" booking
     * status it makes the payment instructions card appear.
     */
    private CPDKPaymentTransaction mTransaction;
    /**
     * One-shot request read in onViewCreated: "checkin", "boarding" or "itinerary" clicks the
     * matching card, and any value is then cleared.
     */
    private String mAutoOpen;
    private ViewGroup mContainer;
    /**
     * Filled by populatePaxLists; duplicates are kept out only within one list, so a passenger
     * checked in on one journey but not on another is in both.
     */
    private List<Passenger> mNoneCheckedInPax;
    private List<Passenger> mCheckedInPax;
    public static final String TAG = "flightoverview";

    /**
     * Set by populatePaxLists when check-in is open on a journey where some passenger is not yet
     * checked in; handed to the check-in card.
     */
    private boolean mCheckInAvailable = false;

    private CardBase mFlightStatusCard;

    private CardBase mCheckinCard;

    private CardBase mBoardingPassCard;

    private CardBase mItineraryCard;

    private CardBase mExtrasCard;

    private CardBase mPaymentInstructionsCard;

    private String mGate;

    /**
     * True for a booking read from a file; the boarding card fragment then also receives the
     * booking.
     */
    private boolean mLocalBooking = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returns before reading any arguments when there is no activity, or no session booking
		// outside offline mode; onCreateView then falls back to the base view because mBooking
		// is null.
		if (isActivityDestroyed()) {
			mBooking = null;
			return;
		}
		
		setHasOptionsMenu(true);
		
		Bundle args = getArguments();
		// A missing bundle and a missing key both give null, which means the booking is not read
		// from a file.
		mXmlPath = args != null ? args.getString("path", null) : null;

		if (mBooking == null) {
			if (mXmlPath == null) {
				mBooking = ((FlowActivity) getActivity()).getBookingSession().getBooking();
			}
			else {
				mLocalBooking = true;
				// On a read or parse failure mBooking stays null, so onCreateView falls back to
				// the base view.
				parseBooking(mXmlPath, getActivity());
			}

		}
		else {
			// A booking passed through newInstance is kept and handed to saveBooking; mTransaction
			// is null here unless the transaction factory was used.
			MyFlightsHelper.saveBooking(mBooking, mTransaction);
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBooking == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.fragment_flight_overview, container, false);
        mContainer = (ViewGroup) view.findViewById(R.id.card_container);
        // Reset for this new view so refresh() can tell whether the payment card is already in it.
        mPaymentInstructionsCard = null;
        // Must run before the check-in and boarding pass cards are built, since both read the
        // lists it fills.
        populatePaxLists();
        initFlightStatusCard(mContainer);
        initItineraryCard(mContainer);
        // Check-in and extras are offered only for bookings that were not read from a file.
        if (mXmlPath == null) {
            initCheckInCard(mContainer);
        }
        initBoardingPassCard(mContainer);
        if (mXmlPath == null && (isExtrasAvailable() || isChangeFlightAvailable())) {
            initExtras(mContainer);
        }
        // Adds the payment card at once only when the transaction is already known; otherwise
        // refresh() adds it after the bookings row is read.
        if (mTransaction != null && mBooking != null && mBooking.getBookingInfo().getBookingStatus().equals("Hold")) {
            initPaymentInstructionsCard(mContainer);
        }
        return view;
    }
    
    private boolean isOfflineMode(){
    	// True only when the booking comes from a file and there is no network; with no arguments
    	// it is false.
    	return (getArguments() == null) ? false : (getArguments().getString("path") != null && !Helpers.isNetworkAvailable());
    }

    private FlowActivity getFlowActivity() {
        return (FlowActivity) getActivity();
    }

    private ManageMyBookingActivity getMMBActivity() {
        return (ManageMyBookingActivity) getActivity();
    }

    private void initFlightStatusCard(ViewGroup container) {
        // The card is always added but hidden while no status text is known; refresh() makes it
        // visible once the loader supplies one.
        mFlightStatusCard = new FlightStatusCard(this, mBooking, mBooking.getRecordLocator(), mFlightStatus);
        container.addView(mFlightStatusCard.getPanelView(container));
        mFlightStatusCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openFlightStatus();
            }
        });

        if(TextUtils.isEmpty(mFlightStatus)){
        	mFlightStatusCard.setVisibility(false);
        }
    }

    // open flightstatus card
    public void openFlightStatus() {
        FragmentManager fm = getFragmentManager();
        // Does nothing without status text. An existing fragment under the same tag is removed
        // before the replace so only one stays, and the back stack entry lets Back return here.
        if (!TextUtils.isEmpty(mFlightStatus)) {
            FlightStatusMessagesFragment fragment = FlightStatusMessagesFragment.newInstance(
                    MyFlightStatusHelper.getStatusList(mFlightStatus), mBooking);
            Fragment f = fm.findFragmentByTag("flightstatusmessages");
            FragmentTransaction ft = fm.beginTransaction();
            if (f != null) {
                ft.remove(f);
            }
            ft.addToBackStack(FlightOverviewFragment.TAG);
            ft.replace(R.id.container, fragment, "flightstatusmessages").commit();
        }
    }

    // initCheckInCard card
    public void initCheckInCard(ViewGroup container) {
        // Shown only when someone is not checked in, the status is not "Hold" and check-in has not
        // expired for the booking; the same card class takes 1 here and 2 for the boarding pass
        // card.
        if (mNoneCheckedInPax.size() != 0 && !mBooking.getBookingInfo().getBookingStatus().equals("Hold") && !CheckinGeneralHelper.isExpired(mBooking)) {
            mCheckinCard = new CheckInCard(this, 1, mNoneCheckedInPax, mCheckInAvailable, mBooking);
            container.addView(mCheckinCard.getPanelView(container));
            mCheckinCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When the helper blocks check-in for a codeshare booking, the click stops
                    // here and check-in is not started.
                    if (CheckinGeneralHelper.blockCheckinForCodeshare(mBooking)) {
                        return;
                    }
                    getMMBActivity().manageCheckin();
                }
            });
        }
    }

    // boarding pass card
    public void initBoardingPassCard(ViewGroup container) {
        // Needs a checked-in passenger, an unexpired booking, and either the outbound journey or,
        // only when there are at least two journeys, the inbound one checked in with a boarding
        // pass that is not old.
        if (mBooking != null && mCheckedInPax.size() != 0 && !CheckinGeneralHelper.isExpired(mBooking)
                && ((CheckinGeneralHelper.isCheckedIn(mBooking.getOutboundJourney()) && !CheckinGeneralHelper.isBoardingPassOld(mBooking.getOutboundJourney()))
                || (mBooking.getJourneys().size() > 1 && CheckinGeneralHelper.isCheckedIn(mBooking.getInboundJourney()) && !CheckinGeneralHelper.isBoardingPassOld(mBooking.getInboundJourney())))) {
            mBoardingPassCard = new CheckInCard(this, 2, mCheckedInPax, false, mBooking);
            container.addView(mBoardingPassCard.getPanelView(container));
            mBoardingPassCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// Online, passes for all passengers are fetched by the task; offline, the
                	// passes stored for this record locator go straight to the same listener, so
                	// both paths end in the boarding card fragment.
                	if (Helpers.isNetworkAvailable()) {
                		new GetBarCodedBoardingPassesTask(getFlowActivity(), mBooking.getPassengers(), null, new onBoardingPassReceivedListener()).execute();
                	}
                	else {
                		TableBoardingPassHelper tableBoardingPassHelper = new TableBoardingPassHelper();
						List<BoardingPassResponse> listDb = tableBoardingPassHelper.getBoardingPassesForPNR(WelrarexApplication.getAppContext(), mBooking.getRecordLocator());
						new onBoardingPassReceivedListener().onBoardingPassesReceived(listDb);
                	}
                }
            });
        }
    }

    /**
     * Receives boarding passes from the fetch task or the local store and shows them in place of
     * this fragment.
     */
    class onBoardingPassReceivedListener implements GetBarCodedBoardingPassesTask.OnBoardingPassReceivedListener {

        @Override
        public void onBoardingPassesReceived(List<BoardingPassResponse> bcboardingPassList){
            // The fragment may have lost its activity by the time the task answers; then nothing
            // is shown.
            if (getActivity() == null) return;

            Fragment df = mLocalBooking ? BoardingCardFragment.newInstance(bcboardingPassList, mBooking) : BoardingCardFragment.newInstance(bcboardingPassList);
            FragmentManager fm = getFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, df, "BoardingPassFragment");
            ft.addToBackStack(FlightOverviewFragment.TAG);
            // Allows the commit even when the result arrives after the activity has saved its
            // state; that transaction is then not restored.
            ft.commitAllowingStateLoss();
        }

        // no boarding pass is available for a selectee passenger
        @Override
        public void onBoardingPassesForSelectee() {
            WelrarexAlertDialog dialog = new WelrarexAlertDialog(getActivity(), R.string.error_generic_title, R.string.error_check_in_selectee_boardingpass, null);
            dialog.show();
        }
    }

    // ManageMyBooking card
    public void initExtras(ViewGroup container) {
    	// Repeats the check from onCreateView so a direct caller gets no card when neither option
    	// is open.
    	if (isExtrasAvailable() || isChangeFlightAvailable()) {
	        mExtrasCard = new ManageMyBookingCard(this, mBooking.getJourneys(), mBooking.getPassengers(), mBooking, isExtrasAvailable(), isChangeFlightAvailable());
	        container.addView(mExtrasCard.getPanelView(container));
	        ((ManageMyBookingCard)mExtrasCard).setOnManageMyBookingCardClickedListener(new ManageMyBookingCard.OnManageMyBookingCardClickedListener() {
	            @Override
	            public void onExtrasClicked() {
	                getMMBActivity().initExtras();
	            }
	
	            @Override
	            public void onChangeClicked() {
	                getMMBActivity().initChangeFlight();
	            }
	        });
    	}
    }

    /**
     * True as soon as one journey is still before its extras cutoff; false for no booking or no
     * journeys.
     */
    public boolean isExtrasAvailable() {
    	if (this.mBooking == null) return false; 

    	// The first journey is treated as outbound and each later one as inbound, which picks the
    	// session departure time that may replace the scheduled one.
    	boolean first = true;
        for (Journey journey : this.mBooking.getJourneys()) {
        	if (isJourneyEligble(journey, first)) {
        		return true;
        	}
    		first = false;
        }
        
        return false;
    }
    
    /**
     * Always false, so change-flight alone never makes the extras card appear.
     */
    public boolean isChangeFlightAvailable() {
        return false;
    }

    // a journey is eligible while the time left to departure is not below the extras cutoff
    public boolean isJourneyEligble(Journey journey, boolean isOutbound) {
        for (Passenger pax : mBooking.getPassengers()) {
        	CheckinGeneralHelper.isCheckedIn(journey, pax);
        }
        
        // The first segment gives the scheduled departure and the station; a departure time held
        // in the booking session, outbound or inbound as the flag says, replaces it when set.
        Segment segment = journey.Segments[0];
        Date etd = segment.STD;
        if (isOutbound && getFlowActivity().getBookingSession().getOutBoundETD() != null) {
        	etd = getFlowActivity().getBookingSession().getOutBoundETD();
        }
        else if (!isOutbound && getFlowActivity().getBookingSession().getInBoundETD() != null) {
        	etd = getFlowActivity().getBookingSession().getInBoundETD();
        }
        // Milliseconds become whole minutes by integer division: 5,430,000 ms gives 90, so against
        // a cutoff of 90 the journey is eligible and at 89 minutes it is not; the cutoff is chosen
        // by the journey's international flag.
        long timeLeft = CheckinGeneralHelper.getTimeLeftToDateInMillis(etd, StationDAO.getStation(journey.Segments[0].DepartureStation)) / 1000 / 60;
        boolean international = BookingHelper.isInternational(journey);
        long minCutOff = CutOffDAO.getCutOffForName("extrasCutoff", international);
        
        return timeLeft >= minCutOff;
    }
    
    // open itinerary card;
    public void openItinerary() {
        // Passes the booking and the file path, which is null for session bookings; an earlier
        // confirmation fragment is removed before the replace.
        ConfirmationFragment df = ConfirmationFragment.newInstance(mBooking, mXmlPath);
        FragmentManager fm = getFragmentManager();

        Fragment f = fm.findFragmentByTag("confirmationFragment");
        FragmentTransaction ft = fm.beginTransaction();
        if (f != null) {
            ft.remove(f);
        }
        ft.addToBackStack(FlightOverviewFragment.TAG);
        ft.replace(R.id.container, df, "confirmationFragment").commit();
    }

    // Itinerary card
    public void initItineraryCard(ViewGroup container) {
        // Total cost is formatted with the booking's currency code for the card.
        String price = Helpers.getFullPriceString(mBooking.getBookingSum().getTotalCost(), mBooking.getCurrencyCode());
        mItineraryCard = new ItineraryCard(this, mBooking.getJourneys(), mBooking.getRecordLocator(), price);
        container.addView(mItineraryCard.getPanelView(container));
        mItineraryCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openItinerary();
            }
        });
    }

    public void openPaymentInstructions() {
        // Uses mTransaction, which the factory or the bookings row has set before this card can
        // exist.
        PaymentInstructionsFragment df = PaymentInstructionsFragment.newInstance(mTransaction);
        FragmentManager fm = getFragmentManager();

        Fragment f = fm.findFragmentByTag("PaymentInstructionsFragment");
        FragmentTransaction ft = fm.beginTransaction();
        if (f != null) {
            ft.remove(f);
        }
        ft.addToBackStack(FlightOverviewFragment.TAG);
        ft.replace(R.id.container, df, "PaymentInstructionsFragment").commit();
    }

    // PaymentInstructionsCard
    public void initPaymentInstructionsCard(ViewGroup container) {
        mPaymentInstructionsCard = new PaymentInstructionsCard(this);
        container.addView(mPaymentInstructionsCard.getPanelView(container));
        mPaymentInstructionsCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPaymentInstructions();
            }
        });
    }

    /**
     * Needed when the framework recreates the fragment; fields set by newInstance are not stored
     * in arguments, so after recreation mBooking comes from the session or the file.
     */
    public FlightOverviewFragment() {

    }

    public static FlightOverviewFragment newInstance(Booking booking) {
        FlightOverviewFragment f = new FlightOverviewFragment();
        f.mBooking = booking;
        return f;
    }

    public static FlightOverviewFragment newInstance(Booking booking, String autoOpen) {
        FlightOverviewFragment f = new FlightOverviewFragment();
        f.mBooking = booking;
        f.mAutoOpen = autoOpen;
        return f;
    }

    public static FlightOverviewFragment newInstance(Booking booking, CPDKPaymentTransaction transaction) {
        FlightOverviewFragment f = new FlightOverviewFragment();
        f.mBooking = booking;
        f.mTransaction = transaction;
        return f;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads every row of the bookings table with no selection or sort; matching to this
        // booking is done in onLoadFinished.
        return new CursorLoader(getActivity(), Tables.Bookings.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // Made on the calling thread, which for loader callbacks is the main thread, so the worker
        // can post refresh() back to it.
        final Handler handle = new Handler();

        // The worker below closes the cursor itself, so a cursor handed over again after that is
        // ignored.
        if (cursor.isClosed()) {
            return;
        }

        // Rows are read off the main thread; mTransaction and mFlightStatus are written here and
        // read by refresh() on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                TableBookingsHelper helper = new TableBookingsHelper();

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TableBookingsHelper.BookingItem item = helper.getModelFromCursor(cursor);
                    // A row that gives no item ends the scan at once, without closing the cursor
                    // or posting refresh().
                    if (item == null) {
                        return;
                    }
                    // Only upcoming rows with this record locator count; when several match, the
                    // last one read wins.
                    if (item.isUpcoming) {
                        if (mBooking != null && item.recordLocator.equals(mBooking.getRecordLocator())) {
                            mTransaction = item.safetyPay;
                            mFlightStatus = item.flightStatus;
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();

                Runnable notifyOnMainThread = new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                };

                // refresh() changes views, so it runs on the main thread.
                handle.post(notifyOnMainThread);
            }
        }).start();

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Called on the main thread after the bookings rows are read, to update the cards that depend
     * on that read.
     */
    public void refresh() {
        // Adds the payment instructions card once, for a booking on "Hold" with a transaction.
        if (mTransaction != null && mPaymentInstructionsCard == null && mBooking != null
                && mBooking.getBookingInfo().getBookingStatus().equals("Hold")) {
            initPaymentInstructionsCard(mContainer);
        }

        if (mBooking != null) {
            // The inbound journey is used when present, else the outbound one; the status card is
            // only ever shown here, never hidden, and only for non-empty status while that
            // journey's boarding pass is not old.
            Journey j = (mBooking.getInboundJourney() != null) ? mBooking.getInboundJourney() : mBooking.getOutboundJourney();
            if (!TextUtils.isEmpty(MyFlightStatusHelper.getStatus(mFlightStatus))
                    && !CheckinGeneralHelper.isBoardingPassOld(j)) {
                ((FlightStatusCard) mFlightStatusCard).refreshStatus(MyFlightStatusHelper.getStatus(mFlightStatus));
                mFlightStatusCard.setVisibility(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting rather than initialising reloads the rows on every resume, so a changed
        // status or transaction is picked up.
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
    }
    
    public boolean isActivityDestroyed() {
    	// Also counts as destroyed when a file booking is open with network available and the
    	// session has no booking, since offline mode needs the network to be down.
    	return (getActivity() == null || ((getFlowActivity().getBookingSession() == null || getFlowActivity().getBookingSession().getBooking() == null) && !isOfflineMode()));
    }
    
    @Override
	public void onViewCreated(View view, Bundle b) {
		super.onViewCreated(view, b);

		// Runs after onCreateView, so the cards exist; a card that was not built is skipped, and
		// "itinerary" triggers the extras action of the manage card.
		if (mAutoOpen != null) {
			if (mAutoOpen.equals("checkin") && mCheckinCard != null) {
				mCheckinCard.performClick();
			}
            else if (mAutoOpen.equals("boarding") && mBoardingPassCard != null) {
                mBoardingPassCard.performClick();
            }
            else if (mAutoOpen.equals("itinerary") && mExtrasCard != null) {
                ((ManageMyBookingCard)mExtrasCard).performExtrasClick();
            }

			// Cleared so coming back to this fragment does not open the card again.
			mAutoOpen = null;
		}
				
		// Analytics failures are swallowed so they never stop the view from showing.
		try {
            WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.FLIGHT_OVERVIEW, null);
		} catch(Exception e){
		}        
	}

	/**
	 * Membership is tested with contains, so a passenger seen on several journeys appears at most
	 * once per list.
	 */
	public void addPax(List<Passenger> list, Passenger pax) {
        if (!list.contains(pax)) {
            list.add(pax);
        }
    }

    /**
     * Rebuilds both lists. On a journey that counts as checked in, each passenger goes by their
     * own status, so A checked in and B not puts A in the checked-in list and B in the other; on
     * any other journey every passenger goes to the not-checked-in list.
     */
    public void populatePaxLists() {
        mNoneCheckedInPax = new ArrayList<Passenger>();
        mCheckedInPax = new ArrayList<Passenger>();
        for (Journey item : mBooking.getJourneys()) {
            if (CheckinGeneralHelper.isCheckedIn(item)) {
                for (Passenger pax : mBooking.getPassengers()) {
                    if (CheckinGeneralHelper.isCheckedIn(item, pax)) {
                        addPax(mCheckedInPax, pax);
                    }
                    else {
                        addPax(mNoneCheckedInPax, pax);
                        if (CheckinGeneralHelper.isCheckInAvailable(item)) {
                            mCheckInAvailable = true;
                        }
                    }
                }
            }
            else {
                for (Passenger pax : mBooking.getPassengers()) {
                    addPax(mNoneCheckedInPax, pax);
                    if (CheckinGeneralHelper.isCheckInAvailable(item)) {
                        mCheckInAvailable = true;
                    }
                }
            }
        }
    }

    @Override
    protected String getTitleForActionBar() {
        return this.getString(R.string.tab_title_my_flights);
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_MY_FLIGHT();
    }

	/**
	 * Opens the named file from the app's private storage, parses it as XML and builds the booking
	 * from the root element's first child; any failure is printed and leaves mBooking unchanged,
	 * and the stream is closed in every case.
	 */
	public void parseBooking(String fileName, Activity act) {
        InputStream input = null;
        try {
            input = act.openFileInput(fileName);

            Element root = XmlDocumentBuilder.parseDocument(input).getDocumentElement();

            mBooking = Booking.loadFrom((Element) root.getFirstChild());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

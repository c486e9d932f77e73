/*
 * Builds and keeps the stack of add-on panels for one journey of a booking, one panel per add-on
 * kind that is enabled, offered on the journey's segments and still before its cutoff, with a
 * divider view as the last child. createPanels runs from onCreateView and reuses panels already
 * held in fields, so a recreated view gets the same panel objects back. The expand and collapse
 * callbacks keep at most one panel open through mOpenedPanel. While the fragment is resumed it
 * takes event-bus events that refresh insurance, seats, the environment panel and fare combos. The
 * refreshAfter methods rebuild, insert or remove single panels in place when a selection changes
 * what the segments offer.
 */
package com.welrarex.android.fragments.flow.booking.addons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonAvailabilityDAO;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dao.CutOffDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.RefreshCleanSkyEvent;
import com.welrarex.android.eventbus.RefreshComboEvent;
import com.welrarex.android.eventbus.RefreshInsuranceEvent;
import com.welrarex.android.eventbus.SeatsRefreshedEvent;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanel;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelCBX;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelCarRental;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelCarryOn;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelDefault;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelFastPass;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelInfantBaggage;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelInsurance;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelParking;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelPersonalAttention;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelPet;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelSeat;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelShuttle;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelToggle;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelVIPLounge;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelWelrarexIsWithMe;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.managemybooking.extras.ExtrasAddonsHelper;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Addon;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Created through newInstance, which sets the journey, flow type, codeshare block and check-in
 * flag; onCreateView builds panels only when mLocJourney has at least one segment.
 */
public class AddonsDetailFragment extends Fragment implements AddonsPanel.OnPanelExpandListener, AddonsPanel.OnPanelCollapseListener {

	/**
	 * Journey whose segments hold the offered add-on lists; segment 0 drives nearly every
	 * availability check, and the last segment drives only the shuttle-from panel.
	 */
	private LocJourney mLocJourney;
	/**
	 * Picks the baggage type (EXTRAS_CHECKED_IN_BAG in MMBFLOW, CHECKED_IN_BAG otherwise) and
	 * supplies the booking-flow and MMB-flow flags passed to every isAddonDisabled call.
	 */
	private FlowType mFlowType;
	/**
	 * When true, createPanels stops after the carry-on, baggage, seat and infant-baggage panels,
	 * adds the divider and returns.
	 */
	public boolean mCheckin = false;

	private View mRoot;
	/**
	 * Divider kept as the root's last child; refreshAfterVolWithMeSelect removes and re-adds it so
	 * a newly added pet panel lands above it.
	 */
	private View bottomLine;

	private AddonsPanel mCarryOnPanel;
	private AddonsPanel mCleanSkyPanel;
	private AddonsPanel mCarRentalPanel;
	private AddonsPanel mActivitiesPanel;
	private AddonsPanel mHotelsPanel;
	private AddonsPanel mOnTimePanel;
	private AddonsPanel mCatchYourFlightPanel;
	private AddonsPanel mCBXPanel;
	private AddonsPanel mInsurancePanel;
	private AddonsPanel mBaggagePanel;
	private AddonsPanel mPetInBelly;
	private AddonsPanel mVIPLoungePanel;
	private AddonsPanel mFastPassPanel;
	private AddonsPanel mPersonalAttentionPanel;
	private AddonsPanel mShuttlePanelTo;
	private AddonsPanel mShuttlePanelFrom;
	private AddonsPanel mParkingPanel;
	private AddonsPanel mWelrarexIsWithMePanel;
	private AddonsPanel mPetPanel;
	private AddonsPanel mInfantBaggagePanel;
	/**
	 * One seat panel per segment that does not touch TJX; once filled, createPanels re-attaches
	 * these panels instead of building new ones.
	 */
	private List<AddonsPanel> mSeatPanels;

	/**
	 * The single expanded panel, or null; onPanelExpanded collapses it when a different panel
	 * opens.
	 */
	private AddonsPanel mOpenedPanel;
	/**
	 * Panels hidden by the previous combo refresh; refreshForCombo shows and clears them first, so
	 * hiding never piles up across refreshes.
	 */
	private List<AddonsPanel> mComboHiddenPanels = new ArrayList<>();
	/**
	 * When true, carry-on, MMB extra baggage, infant baggage and insurance panels are built in
	 * blocked mode (final argument true) without checking offered lists or cutoffs.
	 */
	private boolean mBlockForCodeshare = false;
    /**
     * View index the with-me panel held when first captured; -1 until refreshAfterSeatSelect
     * records it.
     */
    private int mVolWithMePanelIndex = -1;
    /**
     * View index of the environment panel, captured once by refreshAfterEnvironmentSelect; -1
     * until then.
     */
    private int mEnvironmentPanelIndex =-1;

	/**
	 * Registers this fragment as both listeners so every added panel reports to onPanelExpanded
	 * and onPanelCollapsed, then appends its view after the current children.
	 */
	private void addNewPanel(final ViewGroup parent, final AddonsPanel panel) {
		panel.setOnPanelExpandListener(this);
		panel.setOnPanelCollapseListener(this);
		parent.addView(panel.getPanelView());
	}

    /**
     * Same registration as addNewPanel, but inserts the view at index i and shifts later children
     * down; an index of -1 appends at the end, as ViewGroup.addView does.
     */
    private void addNewPanelAt(final ViewGroup parent, final AddonsPanel panel, int i) {
        panel.setOnPanelExpandListener(this);
        panel.setOnPanelCollapseListener(this);
        parent.addView(panel.getPanelView(), i);
    }


	/**
	 * Code order here sets on-screen order. Each section calls isReusable first: if the field
	 * already holds a panel, its view is moved into root and creation is skipped. Because the
	 * conditions use &&, isReusable runs only when the earlier conditions pass, so a panel whose
	 * add-on is now disabled is not re-attached.
	 */
	private void createPanels(final ViewGroup root){
		// Both lookups rely on the caller's guard that the segment list is not empty; a
		// one-segment journey makes firstSegment and lastSegment the same.
		LocSegment firstSegment = mLocJourney.locSSRSegments.get(0);
		LocSegment lastSegment = mLocJourney.locSSRSegments.get(mLocJourney.locSSRSegments.size()-1);
		// Codeshare comes from the whole booking and differs from mBlockForCodeshare: it leaves
		// most optional panels out entirely instead of showing them blocked.
		boolean codeShareFlight = BookingHelper.isCodeShareFlight(((FlowActivity) getActivity()).getBookingSession().getBooking());
		boolean internationalFlight = BookingHelper.isInternational(mLocJourney);

		if(!isReusable(root, mCarryOnPanel)) {
			// Blocked branch skips the offered-list and cutoff checks below and always shows a
			// blocked carry-on panel.
			if (mBlockForCodeshare) {
				mCarryOnPanel = new AddonsPanelCarryOn(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.CARRY_ON, false, null, true);
				addNewPanel(root, mCarryOnPanel);
			} else {
				// Needs a non-empty carry-on list on the first segment and the carry-on change
				// cutoff not yet passed, measured from timeForCutOff at the departure station.
				if (firstSegment.carryonList != null && firstSegment.carryonList.size() > 0 && !ExtrasAddonsHelper.hasCutOffPassed(CutOffDAO.getChangeCarryOnCutoff(BookingHelper.isInternational(mLocJourney)), timeForCutOff(), StationDAO.getStation(firstSegment.segment.DepartureStation))) {
					AddonsType carryonType = AddonsType.CARRY_ON;

					// A preferential selected fare shows the same panel class under CRB1, which
					// getPanelByCategory does not map, so combo SSRs never reach this panel by
					// type.
					if (FareHelper.isPreferential(BookingHelper.getSelectedFare(((FlowActivity) getActivity()).getBookingSession().getBooking()))) {
						carryonType = AddonsType.CRB1;
					}
					mCarryOnPanel = new AddonsPanelCarryOn(this, mLocJourney.locSSRSegments, internationalFlight, carryonType, false, null, mBlockForCodeshare);
					addNewPanel(root, mCarryOnPanel);
				}
			}
		}

		// In MMBFLOW the extra-baggage type also needs the baggage cutoff; the booking flow needs
		// only a non-empty baggage list.
		if(mFlowType == FlowType.MMBFLOW) {
			if(!isReusable(root, mBaggagePanel)) {
				if (mBlockForCodeshare) {
					mBaggagePanel = new AddonsPanelDefault(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.EXTRAS_CHECKED_IN_BAG, false, null, true);
					addNewPanel(root, mBaggagePanel);
				} else {
					if (firstSegment.baggageList != null && firstSegment.baggageList.size() > 0 && !ExtrasAddonsHelper.hasCutOffPassed(CutOffDAO.getChangeBaggageCutoff(BookingHelper.isInternational(mLocJourney)), timeForCutOff(), StationDAO.getStation(firstSegment.segment.DepartureStation))) {
						mBaggagePanel = new AddonsPanelDefault(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.EXTRAS_CHECKED_IN_BAG, false, null);
						addNewPanel(root, mBaggagePanel);
					}
				}
			}
		}else{
			if(!isReusable(root, mBaggagePanel)) {
				if (firstSegment.baggageList != null && firstSegment.baggageList.size() > 0) {
					mBaggagePanel = new AddonsPanelDefault(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.CHECKED_IN_BAG, false, null);
					addNewPanel(root, mBaggagePanel);
				}
			}
		}

		// Seat panels are left out once the booking journey matching this departure station is
		// checked in.
		if(!isPostCheckin()) {
			// Existing seat panels are re-attached one by one; isReusable's result is ignored
			// because every entry is non-null.
			if (mSeatPanels != null && mSeatPanels.size() > 0) {
				for (AddonsPanel panel : mSeatPanels) {
					isReusable(root, panel);
				}
			} else {
				mSeatPanels = new ArrayList<>();

				// The multi-segment flag is written onto each segment before its seat panel is
				// built from it.
				boolean isMultiSegment = mLocJourney.locSSRSegments.size() > 1;

				for (LocSegment segment : mLocJourney.locSSRSegments) {
					// Segments that depart from or arrive at TJX get no seat panel; with two
					// segments where only the second touches TJX, mSeatPanels holds one panel, so
					// its indexes need not match segment indexes.
					if (segment.segment.DepartureStation.equals("TJX") || segment.segment.ArrivalStation.equals("TJX")) {
						continue;
					}

					segment.isMultiSegments = isMultiSegment;

					final AddonsPanelSeat seatPanel = new AddonsPanelSeat(this, segment, internationalFlight, AddonsType.SEAT, false, null, false);
					mSeatPanels.add(seatPanel);
					addNewPanel(root, seatPanel);
				}
			}
		}

		// Infant baggage is offered only when BookingHelper finds an infant for this journey;
		// blocked mode skips the list check.
		if(isInfBaggageAvailable() && !isReusable(root, mInfantBaggagePanel)){
			if(mBlockForCodeshare){
				mInfantBaggagePanel = new AddonsPanelInfantBaggage(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.INFANT_BAG, false, null, true);
				addNewPanel(root, mInfantBaggagePanel);
			}else {
				if (firstSegment.infBaggageList != null && firstSegment.infBaggageList.size() > 0) {
					mInfantBaggagePanel = new AddonsPanelInfantBaggage(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.INFANT_BAG, false, null);
					addNewPanel(root, mInfantBaggagePanel);
				}
			}
		}

		// Check-in mode ends the panel list here, still with the divider last.
		if(mCheckin){

			root.addView(bottomLine);

			return;
		};

		// The remaining sections share one pattern: add-on not disabled for this flow, extra
		// journey checks, no panel to reuse, a non-empty list on the first segment, then usually
		// no codeshare.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.PERSONAL_ATTENTION,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isJourneyCheckedIn() && !isReusable(root, mPersonalAttentionPanel)) {
			if (firstSegment.personalAttentionList != null && firstSegment.personalAttentionList.size() > 0) {
				if (!codeShareFlight) {
					mPersonalAttentionPanel = new AddonsPanelPersonalAttention(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.PERSONAL_ATTENTION, false);
					addNewPanel(root, mPersonalAttentionPanel);
				}
			}
		}

		// Fast pass also needs isFastPassAvailable for the departure station and the fast-pass
		// change cutoff not yet passed.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.BUSINESS_FASTPASS,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isReusable(root, mFastPassPanel) && isFastPassAvailable()) {
			if (firstSegment.fastPassList != null && firstSegment.fastPassList.size() > 0 && !ExtrasAddonsHelper.hasCutOffPassed(CutOffDAO.getChangeFastPassCutoff(BookingHelper.isInternational(mLocJourney)), timeForCutOff(), StationDAO.getStation(firstSegment.segment.DepartureStation))) {
				if (!codeShareFlight) {
					mFastPassPanel = new AddonsPanelFastPass(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.BUSINESS_FASTPASS, false);
					addNewPanel(root, mFastPassPanel);
				}
			}
		}

		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.ON_TIME_PERFORMANCE,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isJourneyCheckedIn() && !isReusable(root, mOnTimePanel)) {
			if (firstSegment.onTimePerformanceList != null && firstSegment.onTimePerformanceList.size() > 0) {
				if (!codeShareFlight) {
					mOnTimePanel = new AddonsPanelToggle(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.ON_TIME_PERFORMANCE);
					addNewPanel(root, mOnTimePanel);
				}
			}
		}
		// The VIP lounge has no codeshare check; it is limited by departure station through
		// isVIPLoungeApplicable and by its cutoff.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.VIP_LOUNGE,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isReusable(root, mVIPLoungePanel)) {
			if (isVIPLoungeApplicable(firstSegment)) {
				if (firstSegment.vipLoungeList != null && firstSegment.vipLoungeList.size() > 0 && !ExtrasAddonsHelper.hasCutOffPassed(CutOffDAO.getChangeVIPLoungeCutoff(BookingHelper.isInternational(mLocJourney)), timeForCutOff(), StationDAO.getStation(firstSegment.segment.DepartureStation))) {
					mVIPLoungePanel = new AddonsPanelVIPLounge(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.VIP_LOUNGE, false);
					addNewPanel(root, mVIPLoungePanel);
				}
			}
		}

		// The environment panel is built here with false as its fifth argument;
		// refreshAfterEnvironmentSelect rebuilds it with true.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.ENVIRONMENT,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isReusable(root, mCleanSkyPanel)) {
			if (firstSegment.cleanSkyList != null && firstSegment.cleanSkyList.size() > 0) {
				if (!codeShareFlight) {
					mCleanSkyPanel = new AddonsPanelDefault(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.ENVIRONMENT, false, null);
					addNewPanel(root, mCleanSkyPanel);
				}
			}
		}
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.CATCH_YOUR_FLIGHT,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isReusable(root, mCatchYourFlightPanel)&& isCatchYourFlightAvailable()) {
			if (firstSegment.catchYourFlightList != null && firstSegment.catchYourFlightList.size() > 0) {
				if (!codeShareFlight) {
					mCatchYourFlightPanel = new AddonsPanelToggle(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.CATCH_YOUR_FLIGHT);
					addNewPanel(root, mCatchYourFlightPanel);
				}
			}
		}

		// Cross-border is left out by the booking-wide TJX check rather than by codeshare, and the
		// panel is told whether this is the outbound journey.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.CBX,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isJourneyCheckedIn() && !isReusable(root, mCBXPanel)&& isCrossBorderAvailabile()) {
			if (firstSegment.crossBorderXpressList != null && firstSegment.crossBorderXpressList.size() > 0) {
				if (!BookingHelper.isTJX(((FlowActivity) getActivity()).getBookingSession().getBooking())) {
					mCBXPanel = new AddonsPanelCBX(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.CBX, false, isOutBound());
					addNewPanel(root, mCBXPanel);
				}
			}
		}

		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.WELRAREX_IS_WITH_ME,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isJourneyCheckedIn() && !isReusable(root, mWelrarexIsWithMePanel)) {
			if (firstSegment.welrarexIsWithMeList != null && firstSegment.welrarexIsWithMeList.size() > 0) {
				if (!codeShareFlight) {
					mWelrarexIsWithMePanel = new AddonsPanelWelrarexIsWithMe(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.WELRAREX_IS_WITH_ME);
					addNewPanel(root, mWelrarexIsWithMePanel);
				}
			}
		}

		// Shuttle, parking and both pet panels are skipped when passenger number 0 is locked on
		// the first segment.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.SHUTTLE_TO,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isPaxOneUnavailable() && !isReusable(root, mShuttlePanelTo)) {
			if (firstSegment.shuttleToAirportList != null && firstSegment.shuttleToAirportList.size() > 0 && !ExtrasAddonsHelper.hasCutOffPassed(CutOffDAO.getChangeShuttleCutoff(BookingHelper.isInternational(mLocJourney)), timeForCutOff(), StationDAO.getStation(firstSegment.segment.DepartureStation))) {
				if (!codeShareFlight) {
					mShuttlePanelTo = new AddonsPanelShuttle(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.SHUTTLE_TO);
					addNewPanel(root, mShuttlePanelTo);
				}
			}
		}

		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.PARKING,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isPaxOneUnavailable() && !isReusable(root, mParkingPanel)) {
			if (firstSegment.parkingList != null && firstSegment.parkingList.size() > 0 && !ExtrasAddonsHelper.hasCutOffPassed(CutOffDAO.getChangeParkingCutoff(BookingHelper.isInternational(mLocJourney)), timeForCutOff(), StationDAO.getStation(firstSegment.segment.DepartureStation))) {
				if (!codeShareFlight) {
					mParkingPanel = new AddonsPanelParking(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.PARKING);
					addNewPanel(root, mParkingPanel);
				}
			}
		}

		// Shuttle-from reads the last segment's list and, unlike shuttle-to, has no cutoff check.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.SHUTTLE_FROM,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isPaxOneUnavailable() &&!isReusable(root, mShuttlePanelFrom)) {
			if (lastSegment.shuttleFromAirportList != null && lastSegment.shuttleFromAirportList.size() > 0) {
				if (!codeShareFlight) {
					mShuttlePanelFrom = new AddonsPanelShuttle(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.SHUTTLE_FROM);
					addNewPanel(root, mShuttlePanelFrom);
				}
			}
		}

		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.PET_ON_BOARD,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isJourneyCheckedIn() && !isJourneyCheckedIn() && !isPaxOneUnavailable() && !isReusable(root, mPetPanel)) {
			if (firstSegment.petOnBoardList != null && firstSegment.petOnBoardList.size() > 0) {
				if (!codeShareFlight) {
					mPetPanel = new AddonsPanelPet(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.PET_ON_BOARD);
					addNewPanel(root, mPetPanel);
				}
			}
		}

		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.PET_IN_BELLY,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isJourneyCheckedIn() && !isPaxOneUnavailable() && !isReusable(root, mPetInBelly)) {
			if (firstSegment.petInBellyList != null && firstSegment.petInBellyList.size() > 0) {
				if (!codeShareFlight) {
					mPetInBelly = new AddonsPanelToggle(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.PET_IN_BELLY);
					addNewPanel(root, mPetInBelly);
				}
			}
		}

		// Blocked mode always shows insurance. Otherwise the cutoff must hold for this journey and
		// for every journey in the booking: a round trip whose outbound is past cutoff hides
		// insurance on the return as well.
		if(!AddonAvailabilityDAO.isAddonDisabled(AddonsType.INSURANCE,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false) && !isReusable(root, mInsurancePanel)) {

			if(mBlockForCodeshare){
				mInsurancePanel = new AddonsPanelInsurance(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.INSURANCE, true);
				addNewPanel(root, mInsurancePanel);
			}else {
				if (firstSegment.insuranceList != null && firstSegment.insuranceList.size() > 0 && !ExtrasAddonsHelper.hasCutOffPassed(CutOffDAO.getChangeInsuranceCutoff(BookingHelper.isInternational(mLocJourney)), timeForCutOff(), StationDAO.getStation(firstSegment.segment.DepartureStation))) {
					if (!hasAnyJourneyPassedCutoff(CutOffDAO.getChangeInsuranceCutoff(BookingHelper.isInternational(mLocJourney)))) {
						mInsurancePanel = new AddonsPanelInsurance(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.INSURANCE, false);
						addNewPanel(root, mInsurancePanel);

					}
				}
			}
		}

		// Car rental needs: travel commerce enabled, the outbound journey, first passenger at
		// least 25, the booking flow and a station that offers cars.
		if(!ArbitraryValuesDAO.isTravelCommerceDisabled(AddonsType.CAR_RENTAL) && isOutBound() && !isReusable(root, mCarRentalPanel) && isPassengerOldEnoughForCars() && mFlowType == FlowType.BOOKINGFLOW && (getActivity() == null||!BookingAddonsHelper.isStationWithoutCar(((FlowActivity) getActivity()).getBookingSession().getBooking()))) {
			if(!codeShareFlight) {
				mCarRentalPanel = new AddonsPanelCarRental(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.CAR_RENTAL);
				addNewPanel(root, mCarRentalPanel);
			}
		}

		AddonAvailabilityDAO.isAddonDisabled(AddonsType.ACTIVITIES,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false);
		AddonAvailabilityDAO.isAddonDisabled(AddonsType.HOTEL,mFlowType == FlowType.BOOKINGFLOW,mFlowType == FlowType.MMBFLOW, false);

		// Divider added last so it ends the list.
		root.addView(bottomLine);
	}

	/**
	 * Maps an add-on type to its panel field for combo handling; both baggage types map to
	 * mBaggagePanel, and unmapped types (seat, infant bag, car rental, CRB1 and others) return
	 * null, which refreshForCombo skips.
	 */
	private AddonsPanel getPanelByCategory(final AddonsType category){
		switch(category){
			case CARRY_ON:
				return mCarryOnPanel;
			case CHECKED_IN_BAG:
				return mBaggagePanel;
			case EXTRAS_CHECKED_IN_BAG:
				return mBaggagePanel;
			case INSURANCE:
				return mInsurancePanel;
			case WELRAREX_IS_WITH_ME:
				return mWelrarexIsWithMePanel;
			case ENVIRONMENT:
				return mCleanSkyPanel;
			case ON_TIME_PERFORMANCE:
				return mOnTimePanel;
			case PERSONAL_ATTENTION:
				return mPersonalAttentionPanel;
			case PET_ON_BOARD:
				return mPetPanel;
			case VIP_LOUNGE:
				return mVIPLoungePanel;
			case BUSINESS_FASTPASS:
				return mFastPassPanel;
			case CATCH_YOUR_FLIGHT:
				return mCatchYourFlightPanel;
			case CBX:
				return mCBXPanel;
			case SHUTTLE_TO:
				return mShuttlePanelTo;
			case SHUTTLE_FROM:
				return mShuttlePanelFrom;
			case PARKING:
				return mParkingPanel;
			case PET_IN_BELLY:
				return mPetInBelly;
			default:
				break;
		}
		return null;
	}

	/**
	 * Outbound means this journey sits at index 0 of the session's journey list.
	 */
	private boolean isOutBound(){
		return BookingAddonsHelper.findLocJourneyIndex(mLocJourney, ((FlowActivity) getActivity()).getBookingSession().locJourneys) == 0;
	}

	/**
	 * Chooses the booking journey whose departure station equals the first segment's; when several
	 * match, the last one in the loop wins.
	 */
	private boolean isPostCheckin(){
		Journey toCheck = null;
		for(Journey j: ((FlowActivity) getActivity()).getBookingSession().getBooking().getJourneys()){
			if(j.getDepartureStationCode().equals(mLocJourney.locSSRSegments.get(0).segment.DepartureStation)){
				toCheck = j;
			}
		}
		return CheckinGeneralHelper.isCheckedIn(toCheck);
	}

	/**
	 * Moves an existing panel into root rather than testing it: a view may have only one parent,
	 * so it is detached from its old parent before being appended. Returns true so callers skip
	 * building a new panel.
	 */
	private boolean isReusable(final ViewGroup root, final AddonsPanel panel){
		if(panel != null){
			View panelView = panel.getPanelView();
			if(panelView.getParent() != null){
				((ViewGroup) panelView.getParent()).removeView(panelView);
			}
			root.addView(panelView);
			return true;
		}
		return false;
	}

	/**
	 * True only when the first segment departs from one of the three listed station codes.
	 */
	private boolean isVIPLoungeApplicable(final LocSegment segment){
		ArrayList<String> isVIPApplicable = new ArrayList<>(Arrays.asList("MTY", "CUL", "MZT"));
		return isVIPApplicable.contains(segment.segment.DepartureStation);
	}

	/**
	 * Fields are set directly after construction; nothing here goes into the fragment's arguments
	 * Bundle.
	 */
	public static AddonsDetailFragment newInstance(final LocJourney locJourney, final FlowType flowType, final boolean block, boolean mCheckin){
		AddonsDetailFragment fragment = new AddonsDetailFragment();
		fragment.mLocJourney = locJourney;
		fragment.mFlowType = flowType;
		fragment.mBlockForCodeshare = block;
		fragment.mCheckin = mCheckin;
		return fragment;
	}

	/**
	 * Reference time for cutoffs: the session's outbound or inbound ETD to match this journey's
	 * direction, otherwise the first segment's STD, which is also used when there is no activity.
	 */
	private Date timeForCutOff(){
		if(getActivity() != null){
			BookingSession session = ((FlowActivity)getActivity()).getBookingSession();
			if(isOutBound() && session.getOutBoundETD() != null){
				return session.getOutBoundETD();
			}else if(!isOutBound() && session.getInBoundETD() != null){
				return session.getInBoundETD();
			}else{
				return mLocJourney.locSSRSegments.get(0).segment.STD;
			}
		}else{
			return mLocJourney.locSSRSegments.get(0).segment.STD;
		}
	}

	/**
	 * Lets callers close the open panel and clear tracking in one call.
	 */
	public void collapseAllPanels(){
        if(mOpenedPanel != null){
            mOpenedPanel.collapseChildLayout();
            mOpenedPanel = null;
        }
	}

	/**
	 * Acts only when an environment panel exists; the rebuild itself happens in
	 * refreshAfterEnvironmentSelect.
	 */
	@Subscribe
	public void handleCleanSkyUpdatedEvent(RefreshCleanSkyEvent evt){
       if (mCleanSkyPanel != null) {
            refreshAfterEnvironmentSelect();
        }
	}

	@Subscribe
	public void handleInsuranceUpdatedEvent(RefreshInsuranceEvent evt){
		// Refreshes the insurance panel, then invalidates the options menu so it is redrawn.
		if(mInsurancePanel != null){
			((AddonsPanelInsurance) mInsurancePanel).refresh();
			getActivity().invalidateOptionsMenu();
		}
	}

	@Subscribe
	public void handleSeatRefreshEvent(SeatsRefreshedEvent evt){
		// Seat panels may not exist yet, for example in post-check-in journeys where createPanels
		// skipped them.
		if(mSeatPanels == null){
			return;
		}
		for(AddonsPanel panel: mSeatPanels){
			((AddonsPanelSeat)panel).refreshSelection();
		}
	}

	/**
	 * Tests every booking journey's STD against the given cutoff at its own departure station and
	 * returns true at the first that has passed; false when none has.
	 */
	public boolean hasAnyJourneyPassedCutoff(final int cutOffTime){
		for(Journey j: ((FlowActivity) getActivity()).getBookingSession().getBooking().getJourneys()){
			if(ExtrasAddonsHelper.hasCutOffPassed(cutOffTime, j.getJourneySTD(), StationDAO.getStation(j.getDepartureStationCode()))){
				return true;
			}
		}
		return false;
	}

	/**
	 * All three must hold: booking flow, first segment's carrier code is "Y4", and daysBetween
	 * from now to its STD is above 3.
	 */
	public boolean isCatchYourFlightAvailable(){
		boolean isInBookingFlow = mFlowType == FlowType.BOOKINGFLOW;
		boolean isAirlineWelrarex = mLocJourney.locSSRSegments.get(0).segment.FlightDesignator_2.getCarrierCode().equals("Y4");
        boolean isStdAvailable = DateTimeHelper.daysBetween(new Date(),mLocJourney.locSSRSegments.get(0).segment.STD)>3;
		return isInBookingFlow && isAirlineWelrarex && isStdAvailable;
	}

	/**
	 * True when the search form names TIJ or CBX, or, in MMBFLOW, when the journey starts or ends
	 * at TIJ.
	 */
	public boolean isCrossBorderAvailabile(){
		SearchFlightForm form = ((FlowActivity) getActivity()).getSearchFlightForm();

        // TIJ or CBX station in the search form
		if(form != null && form.originalDepStation!= null && form.originalArrStation != null && (form.depStation.equalsIgnoreCase("TIJ")||form.arrStation.equalsIgnoreCase("TIJ")||form.originalArrStation.equalsIgnoreCase("CBX")||form.originalDepStation.equalsIgnoreCase("CBX"))){
			return true;
		}

        // MMB FLOW
		if(mFlowType == FlowType.MMBFLOW) {
			// Checks the first segment's departure and the last segment's arrival, so a connection
			// through TIJ in the middle does not count.
			if (mLocJourney.locSSRSegments.get(0).segment.DepartureStation.equalsIgnoreCase("TIJ") || mLocJourney.locSSRSegments.get(mLocJourney.locSSRSegments.size() - 1).segment.ArrivalStation.equalsIgnoreCase("TIJ")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True for a US departure in the list below or for any departure whose country code is CR; an
	 * unlisted US station gives false.
	 */
	public boolean isFastPassAvailable(){
		String departureStation = mLocJourney.locSSRSegments.get(0).segment.DepartureStation;
		String countryCode = CountryDAO.getCountryByStationCode(departureStation).code;
		ArrayList<String> excludeList = new ArrayList<>(Arrays.asList("DEN", "DFW", "IAH", "LAS", "LAX", "MDW", "OAK", "ORD", "PHX", "PDX", "SAN", "SAT", "SJO", "SJC"));

		return  (countryCode != null && departureStation != null && countryCode.equalsIgnoreCase("US") && excludeList.contains(departureStation)) || (countryCode != null && countryCode.equalsIgnoreCase("CR"));
	}

	/**
	 * Delegates the infant check for this journey to BookingHelper.
	 */
	public boolean isInfBaggageAvailable(){
		return BookingHelper.isInfantInBooking(mLocJourney);
	}

	/**
	 * A non-null locked-passenger list on the first segment counts as checked in, even when that
	 * list is empty.
	 */
	public boolean isJourneyCheckedIn(){
		return (mLocJourney.locSSRSegments.get(0).lockedPax != null && mLocJourney.locSSRSegments.size() != 0);
	}

	/**
	 * Uses the first passenger's age in years at the first segment's STD; 24 gives false and 25
	 * gives true. Missing segments or passengers also give false.
	 */
	public boolean isPassengerOldEnoughForCars(){
		if(mLocJourney != null && mLocJourney.locSSRSegments != null && mLocJourney.locSSRSegments.size() > 0){
			LocSegment seg = mLocJourney.locSSRSegments.get(0);
			if(seg.passengers != null && seg.passengers.size() > 0){
				return (Helpers.getPaxAgeInYears(seg.passengers.get(0), mLocJourney.locSSRSegments.get(0).segment.STD) >= 25);
			}
		}
		return false;
	}

	/**
	 * True when any locked passenger on the first segment has passenger number 0; null or empty
	 * lists give false.
	 */
	public boolean isPaxOneUnavailable(){
		if(mLocJourney.locSSRSegments.get(0).lockedPax != null && mLocJourney.locSSRSegments.get(0).lockedPax.size() > 0){
			for(Passenger pax: mLocJourney.locSSRSegments.get(0).lockedPax){
				if(pax.getPassengerNumber() == 0){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Root is inflated without attaching to the container; the divider has no parent so
		// createPanels can add it to the root.
		mRoot = inflater.inflate(R.layout.addons_detail, container, false);
		bottomLine = inflater.inflate(R.layout.layout_divider_horizontal, null);

		// Guard that gives createPanels its non-empty segment list; combos already applied to the
		// journey are applied at once through the same path the bus uses.
		if(mLocJourney != null && mLocJourney.locSSRSegments != null && mLocJourney.locSSRSegments.size() > 0) {
			createPanels((ViewGroup) mRoot);
			refreshForCombo(new RefreshComboEvent(FareComboHelper.getAppliedCombos(mLocJourney)));
		}

		return mRoot;
	}

	@Override
	public void onPanelCollapsed(AddonsPanel panelCollapsed) {
		// Clears tracking only when the collapsed panel is the one being tracked, so collapsing
		// some other panel leaves it unchanged.
		if(mOpenedPanel != null && mOpenedPanel == panelCollapsed){
			mOpenedPanel = null;
		}
	}

	@Override
	public void onPanelExpanded(AddonsPanel panelExpanded) {
		// Three cases: nothing open, so track the new one; a different panel open, so collapse it
		// and track the new one; the same panel again, so treat it as closing and clear tracking.
		if(mOpenedPanel != null){
			if(mOpenedPanel != panelExpanded){
				mOpenedPanel.collapseChildLayout();
				mOpenedPanel = panelExpanded;
			}else{
				mOpenedPanel = null;
			}
		}else{
			mOpenedPanel = panelExpanded;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Bus registration lasts only while resumed; the bus does not deliver events to this
		// fragment while it is paused.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	/**
	 * Captures the environment panel's index once, then swaps in a new panel at that same index
	 * with its fifth argument true. If the panel was not in the root, getPanelViewIndex may leave
	 * the index at -1 and nothing is rebuilt.
	 */
	public void refreshAfterEnvironmentSelect(){
        if(mCleanSkyPanel != null && mEnvironmentPanelIndex ==-1){
            mEnvironmentPanelIndex = mCleanSkyPanel.getPanelViewIndex();
        }
        if(mCleanSkyPanel != null && mEnvironmentPanelIndex !=-1){
			boolean internationalFlight = BookingHelper.isInternational(mLocJourney);
			((ViewGroup) mRoot).removeView(mCleanSkyPanel.getPanelView());
			mCleanSkyPanel = new AddonsPanelDefault(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.ENVIRONMENT, true, null);
            addNewPanelAt((ViewGroup) mRoot, mCleanSkyPanel, mEnvironmentPanelIndex);
		}
	}

	/**
	 * Refreshes the pet panel and every seat panel, then, for an index within mSeatPanels (not a
	 * segment index), collapses the open panel and expands that seat panel.
	 */
	public void refreshAfterPetSelect(int index){
		((AddonsPanelPet)mPetPanel).refresh();
		for(AddonsPanel panel: mSeatPanels){
			((AddonsPanelSeat)panel).refresh();
		}
		getActivity().invalidateOptionsMenu();

		if(index != -1 && index < mSeatPanels.size()) {
			mOpenedPanel.collapseChildLayout();
			mSeatPanels.get(index).expandChildLayout();
		}
	}

	/**
	 * Codeshare bookings keep the with-me panel as it is.
	 */
	public void refreshAfterSeatSelect(){
		if(BookingHelper.isCodeShareFlight(((FlowActivity)getActivity()).getBookingSession().getBooking())){
			return;
		}

		boolean internationalFlight = BookingHelper.isInternational(mLocJourney);

        // The Welrarex-is-with-me panel's position is captured once, so a later re-insert returns
        // it to its original slot. If no panel existed at first, the index stays -1.
        if(mWelrarexIsWithMePanel != null && mVolWithMePanelIndex==-1){
            mVolWithMePanelIndex = mWelrarexIsWithMePanel.getPanelViewIndex();

        }

		// Three cases from the first segment's list: empty with a panel, so remove it; non-empty
		// without a panel, so insert at the captured index; non-empty with a panel, so replace it
		// in the same slot.
		if(mLocJourney.locSSRSegments.get(0).welrarexIsWithMeList.size() == 0 && mWelrarexIsWithMePanel != null){
			((ViewGroup) mRoot).removeView(mWelrarexIsWithMePanel.getPanelView());
			mWelrarexIsWithMePanel = null;
		}else if(mLocJourney.locSSRSegments.get(0).welrarexIsWithMeList.size() > 0 && mWelrarexIsWithMePanel == null){
            mWelrarexIsWithMePanel = new AddonsPanelWelrarexIsWithMe(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.WELRAREX_IS_WITH_ME);
            addNewPanelAt((ViewGroup) mRoot, mWelrarexIsWithMePanel, mVolWithMePanelIndex);
		}else if(mLocJourney.locSSRSegments.get(0).welrarexIsWithMeList.size() > 0 && mWelrarexIsWithMePanel != null){
            ((ViewGroup) mRoot).removeView(mWelrarexIsWithMePanel.getPanelView());
            mWelrarexIsWithMePanel = new AddonsPanelWelrarexIsWithMe(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.WELRAREX_IS_WITH_ME);
            addNewPanelAt((ViewGroup) mRoot, mWelrarexIsWithMePanel, mVolWithMePanelIndex);
		}
	}

	public void refreshAfterVolWithMeSelect(){
		// Removes the pet panel once the first segment offers no pets, or adds one when pets
		// become offered.
		if(mPetPanel != null && (mLocJourney.locSSRSegments.get(0).petOnBoardList == null || mLocJourney.locSSRSegments.get(0).petOnBoardList.size() == 0)){
			((ViewGroup) mRoot).removeView(mPetPanel.getPanelView());
			mPetPanel = null;
		}else if(mPetPanel == null && mLocJourney.locSSRSegments.get(0).petOnBoardList != null && mLocJourney.locSSRSegments.get(0).petOnBoardList.size() > 0){
			boolean internationalFlight = BookingHelper.isInternational(mLocJourney);
			mPetPanel = new AddonsPanelPet(this, mLocJourney.locSSRSegments, internationalFlight, AddonsType.PET_ON_BOARD);
			((ViewGroup) mRoot).removeView(bottomLine);
			addNewPanel((ViewGroup) mRoot, mPetPanel);
			((ViewGroup) mRoot).addView(bottomLine);
		}

		((AddonsPanelWelrarexIsWithMe)mWelrarexIsWithMePanel).refresh();
		// Redraws the options menu after the with-me panel refreshes.
		getActivity().invalidateOptionsMenu();
	}

	@Subscribe
	public void refreshForCombo(RefreshComboEvent evt){
		for(AddonsPanel hiddenPanel: mComboHiddenPanels){
			hiddenPanel.showPanel();
		}
		mComboHiddenPanels.clear();

		boolean shouldShowExpand = false;

		// Codes with no known combo, SSRs with no stored add-on, no type or no panel are all
		// skipped.
		for(String comboCode: evt.mCombos){
			FareCombo fCombo = FareComboHelper.getComboForCode(comboCode);
			if(fCombo == null){
				continue;
			}

			for(FareComboSSR comboSSR: fCombo.SSRs){
				Addon dbAddon = AddonDAO.getAddon(comboSSR.code);
				if(dbAddon == null){
					continue;
				}

				AddonsType dbType = BookingAddonsHelper.getSSRType(dbAddon);
				if(dbType == null){
					continue;
				}
				AddonsPanel panel = getPanelByCategory(dbType);
				if(panel == null){
					continue;
				}

				// Baggage panels are skipped here; they refresh through refreshForCombos after the
				// loop.
				if(mFlowType == FlowType.MMBFLOW && (panel.getType() == AddonsType.CHECKED_IN_BAG || panel.getType().equals(AddonsType.EXTRAS_CHECKED_IN_BAG))){
					continue;
				}
				if(mFlowType == FlowType.BOOKINGFLOW && panel.getType() == AddonsType.CHECKED_IN_BAG){
					continue;
				}

				panel.refreshAll();

			}

			//loop through disallowed SSRs and hide them
			if(fCombo.disallowedSSRs != null && fCombo.disallowedSSRs.size() > 0){
				// Each disallowed SSR's panel is hidden and deselected, then recorded so the next
				// refresh can show it again.
				for(String disallowedSSRCode: fCombo.disallowedSSRs){
					Addon dbAddon = AddonDAO.getAddon(disallowedSSRCode);
					if(dbAddon == null){
						continue;
					}

					AddonsType dbType = BookingAddonsHelper.getSSRType(dbAddon);
					if(dbType == null){
						continue;
					}
					AddonsPanel panel = getPanelByCategory(dbType);
					if(panel == null){
						continue;
					}
					panel.hideAndDeselectPanel();
					mComboHiddenPanels.add(panel);
				}
			}

			// Free seat groups or free seating open every seat panel in the free theme and stop
			// the collapse step below from running.
			if((fCombo.freeSeatGroups != null && fCombo.freeSeatGroups.size() > 0) || fCombo.freeSeating){
				if(mSeatPanels != null){
					for(AddonsPanel seatPanel: mSeatPanels){
						seatPanel.expandChildLayout();
						((AddonsPanelSeat)seatPanel).setFreeTheme(true);
					}
				}
				shouldShowExpand = true;
			}
		}

		// These panels refresh after every combo change, including when the combo list is empty.
		if(mBaggagePanel != null){
			((AddonsPanelDefault) mBaggagePanel).refreshForCombos();
		}
		if(mCarryOnPanel != null){
			mCarryOnPanel.refreshAll();
		}

		if(mFastPassPanel != null){
			mFastPassPanel.refreshAll();
		}

		if(mCatchYourFlightPanel != null){
			mCatchYourFlightPanel.refreshAll();
		}

		// With no free-seat combo, each seat panel is collapsed and loses the free theme, and
		// mOpenedPanel is cleared when it points to a seat panel.
		if(!shouldShowExpand){
			if(mSeatPanels != null){
				for(AddonsPanel seatPanel: mSeatPanels){
					seatPanel.collapseChildLayout();
					if(mOpenedPanel instanceof AddonsPanelSeat){
						mOpenedPanel = null;
					}
					((AddonsPanelSeat)seatPanel).setFreeTheme(false);
				}
			}
		}
	}

}

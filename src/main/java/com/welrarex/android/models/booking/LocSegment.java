/*
 * Holds the add-on and seat state of one flight segment: the selected SSRs by key and by combo
 * type, per-kind SSR lists, shuttle and parking amounts, seat changes and passenger groupings. The
 * Init fields keep a starting selection and starting amounts beside the live ones. Add-on
 * collections start empty and amounts start at zero, while the seat fields have no initializer and
 * stay null until assigned.
 */
package com.welrarex.android.models.booking;

import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocSegment {
    public FlowType flowType;
    public Segment segment;
    public String currency;
    public boolean isMultiSegments;
    //General options
    public Map<String, LocSSR> selectedSSRs = new HashMap<>();
    public Map<AddonsType, String> selectedComboSSRs = new HashMap<>();
    public List<LocSSR> baggageList = new ArrayList<>();
    public List<LocSSR> extraBagWeightList = new ArrayList<>();
    public List<LocSSR> objtList = new ArrayList<>();
    public List<LocSSR> infBaggageList = new ArrayList<>();
    public List<LocSSR> carryonList = new ArrayList<>();
    public List<LocSSR> personalAttentionList = new ArrayList<>();
    public List<LocSSR> catchYourFlightList = new ArrayList<>();
    public List<LocSSR> vipLoungeList = new ArrayList<>();
    public List<LocSSR> fastPassList = new ArrayList<>();
    public List<LocSSR> onTimePerformanceList = new ArrayList<>();
    public List<LocSSR> cleanSkyList = new ArrayList<>();
    public List<LocSSR> crossBorderXpressList = new ArrayList<>();
    public List<LocSSR> insuranceList = new ArrayList<>();
    public List<LocSSR> tjxList = new ArrayList<>();
    public List<LocSSR> petOnBoardList = new ArrayList<>();
    public List<LocSSR> petInBellyList = new ArrayList<>();
    public List<LocSSR> welrarexIsWithMeList = new ArrayList<>();
    public List<LocSSR> volIsWithMeToPresell = new ArrayList<>();
    public List<LocSSR> shuttleToAirportList = new ArrayList<>();
    public List<LocSSR> shuttleFromAirportList = new ArrayList<>();
    public List<LocSSR> ayinfList = new ArrayList<>();
    public List<LocSSR> parkingList = new ArrayList<>();
    /**
     * Amounts start at zero rather than null, so they can be added to directly.
     */
    public BigDecimal shuttleToAmount = BigDecimal.ZERO;
    public BigDecimal shuttleFromAmount = BigDecimal.ZERO;
    public BigDecimal parkingDaysAmount = BigDecimal.ZERO;
    public List<BookingServiceCharge> parkingPMX1Price = new ArrayList<>();
    public List<BookingServiceCharge> parkingPMX2Price = new ArrayList<>();
    //Seat options
    public List<PaxSeat> changedPaxSeats;
    public List<OverridePaxSeat> overridePaxSeats;
    public boolean allowSeatAssignment;
    public Map<String, Integer> paxSeatSeatGroups;
    public ValidationSeat firstPassengersValidationSeat;
    public List<Passenger> passengers;
    public List<Passenger> lockedPax;
    public List<Passenger> passengersWithSeats;
    public List<Passenger> passengersWithoutSeats;
    //Init
    public Map<String, LocSSR> initialSelectedSSRs = new HashMap<>();
    /**
     * Keyed by an Integer, with each value an InitPaxSeat whose price starts at zero.
     */
    public Map<Integer, InitPaxSeat> initialSelectedSeats = new HashMap<>();
    public BigDecimal initShuttleToAmount = BigDecimal.ZERO;
    public BigDecimal initShuttleFromAmount = BigDecimal.ZERO;
    public BigDecimal initParkingDaysAmount = BigDecimal.ZERO;
    public PassengerFee thirdPartyFee;
    public List<LocSSR> combosList = new ArrayList<>();
    public List<ItemAvailability> availabilityList = new ArrayList<>();
}

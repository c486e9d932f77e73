/*
 * Maps a booking to and from an XML DOM tree and answers questions about its journeys, passengers,
 * fees and prices. load reads child elements into scalar fields, nested objects and lists.
 * fillXML, reached through toXMLElement, writes them back as "ns9:"-prefixed children. The query
 * methods read the same fields. They treat journey 0 as outbound and journey 1 as inbound, and
 * they find passengers by passenger number and fees by code or by route text. The list fields are
 * created empty by the constructor and load appends to them, so a fresh instance, as loadFrom
 * makes, ends up with exactly the lists found in the XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.tma.util.NVBooking;
import com.pritarel.navitaire.tma.util.NVBookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Booking extends ServiceMessage implements NVBooking {

    private List<BookingComment>    _BookingComments;

    private BookingHold             _BookingHold;

    /**
     * Boxed, so a booking read without a BookingID keeps null and fillXML then writes no BookingID
     * element.
     */
    private Long                    _BookingID;

    private BookingInfo             _BookingInfo;

    private Long                    _BookingParentID;

    private List<BookingQueueInfo>  _BookingQueueInfos;

    /**
     * Source of getTotalCost; when null, the total is reported as zero.
     */
    private BookingSum              _BookingSum;

    private String                  _CurrencyCode;

    private String                  _GroupName;

    /**
     * Order matters: index 0 is read as the outbound journey and index 1 as the inbound one, and
     * isRoundTrip counts entries.
     */
    private List<Journey>           _Journeys;

    private String                  _NumericRecordLocator;

    /**
     * Lookups match passengers by their passenger number, not by position in this list.
     */
    private List<Passenger>         _Passengers;

    private String                  _ParentRecordLocator;

    /**
     * Stored as read from the XML; nothing here recomputes it from _Passengers.
     */
    private Integer                 _PaxCount;

    private List<Payment>           _Payments;

    private ReceivedByInfo          _ReceivedBy;

    private List<RecordLocator>     _RecordLocators;

    private String                  _RecordLocator;

    private String                  _State;

    private String                  _SystemCode;

    private String                  _BookingChangeCode;

    /**
     * Supplies getAgentCode.
     */
    private PointOfSale             _POS;

    private PointOfSale             _SourcePOS;

    /**
     * Supplies getPromoCode and getResidentCountry; both return null while this is null.
     */
    private TypeOfSale              _TypeOfSale;

    /**
     * Only the first entry is used by getBookingContact and the name, email and phone getters
     * built on it.
     */
    private List<BookingContact>    _BookingContacts;

    private List<BookingComponent>  _BookingComponents;

    /**
     * Lists start empty rather than null so load can append to them and the iterating query
     * methods work on a new booking; scalar and nested fields stay null. The 1 for passengers is
     * only an initial capacity.
     */
    public Booking() {
        super();
        _RecordLocators = new ArrayList<RecordLocator>();
        _Passengers = new ArrayList<Passenger>(1);
        _Journeys = new ArrayList<Journey>();
        _BookingComments = new ArrayList<BookingComment>();
        _BookingQueueInfos = new ArrayList<BookingQueueInfo>();
        _BookingContacts = new ArrayList<BookingContact>();
        _Payments = new ArrayList<Payment>();
        _BookingComponents = new ArrayList<BookingComponent>();
    }

    /**
     * A null element gives null instead of an empty booking, so callers can pass a lookup result
     * straight in.
     */
    public static Booking loadFrom(Element e) {
        if (e == null)
            return null;
        Booking b = new Booking();
        b.load(e);
        return b;
    }

    @Override
    public void fillXML(WSHelper wsh, Element elm) {
        // The base message content is written first; the booking's children then appear in the
        // order of the calls below, so moving a call changes the element order in the output.
        super.fillXML(wsh, elm);

        // These scalar children are written only when the booking has a value for them.
        addChildIfSet(wsh, elm, "ns9:State", _State);
        addChildIfSet(wsh, elm, "ns9:RecordLocator", _RecordLocator);
        addChildIfSet(wsh, elm, "ns9:CurrencyCode", _CurrencyCode);
        addChildIfSet(wsh, elm, "ns9:PaxCount", _PaxCount);
        addChildIfSet(wsh, elm, "ns9:SystemCode", _SystemCode);
        addChildIfSet(wsh, elm, "ns9:BookingID", _BookingID);
        addChildIfSet(wsh, elm, "ns9:BookingParentID", _BookingParentID);
        addChildIfSet(wsh, elm, "ns9:ParentRecordLocator", _ParentRecordLocator);
        addChildIfSet(wsh, elm, "ns9:BookingChangeCode", _BookingChangeCode);
        addChildIfSet(wsh, elm, "ns9:GroupName", _GroupName);

        // Nested objects are added only when present, each under its own element name.
        if (_BookingInfo != null)
            wsh.addChildNode(elm, "ns9:BookingInfo", null, _BookingInfo);
        if (_POS != null)
            wsh.addChildNode(elm, "ns9:POS", null, _POS);
        if (_SourcePOS != null)
            wsh.addChildNode(elm, "ns9:SourcePOS", null, _SourcePOS);
        if (_TypeOfSale != null)
            wsh.addChildNode(elm, "ns9:TypeOfSale", null, _TypeOfSale);
        if (_BookingHold != null)
            wsh.addChildNode(elm, "ns9:BookingHold", null, _BookingHold);
        if (_BookingSum != null)
            wsh.addChildNode(elm, "ns9:BookingSum", null, _BookingSum);
        if (_ReceivedBy != null)
            wsh.addChildNode(elm, "ns9:ReceivedBy", null, _ReceivedBy);
        // Lists are null only after a setter was given null; an empty list is still handed to
        // addChildArray.
        if (_RecordLocators != null)
            wsh.addChildArray(elm, "ns9:RecordLocators", _RecordLocators);
        if (_Passengers != null)
            wsh.addChildArray(elm, "ns9:Passengers", _Passengers);
        if (_Journeys != null)
            wsh.addChildArray(elm, "ns9:Journeys", _Journeys);
        if (_BookingComments != null)
            wsh.addChildArray(elm, "ns9:BookingComments", _BookingComments);
        if (_BookingQueueInfos != null)
            wsh.addChildArray(elm, "ns9:BookingQueueInfos", _BookingQueueInfos);
        if (_BookingContacts != null)
            wsh.addChildArray(elm, "ns9:BookingContacts", _BookingContacts);
        if (_Payments != null)
            wsh.addChildArray(elm, "ns9:Payments", _Payments);
        if (_BookingComponents != null)
            wsh.addChildArray(elm, "ns9:BookingComponents", _BookingComponents);
        // Written after all lists, the same position where load reads it back.
        addChildIfSet(wsh, elm, "ns9:NumericRecordLocator", _NumericRecordLocator);
    }

    /**
     * String.valueOf turns numbers into text, e.g. PaxCount 3 becomes "3" and BookingID 12345
     * becomes "12345". A null value produces no element at all, not the text "null".
     */
    private static void addChildIfSet(WSHelper wsh, Element elm, String name, Object value) {
        if (value != null)
            wsh.addChild(elm, name, String.valueOf(value), false);
    }

    /**
     * Only the upper bound is checked, so index must be non-negative; for example with two
     * journeys, index 2 returns null while index 1 returns the inbound journey.
     */
    @Override
    public Journey findJourneyByIndex(int index) {
        if (getJourneys() != null && getJourneys().size() > index)
            return getJourneys().get(index);
        return null;
    }

    /**
     * Returns the first journey whose sell key equals sellKey. equals is called on the journey's
     * key, so each journey needs a non-null JourneySellKey; a null sellKey matches nothing and
     * gives null.
     */
    @Override
    public Journey findJourneyBySellKey(String sellKey) {
        if (getJourneys() != null && getJourneys().size() > 0) {
            for (Journey myJourney : getJourneys()) {
                if (myJourney.JourneySellKey.equals(sellKey))
                    return myJourney;
            }
        }
        return null;
    }

    @Override
    public PassengerFee findPassengerFeeForPaxSSR(PaxSSR paxSsr) {
        if (paxSsr != null && paxSsr.getSSRCode() != null) {
            String ssrCode = paxSsr.getSSRCode();
            // The route key is the two station codes joined, e.g. departure "AMS" and arrival
            // "BCN" give "AMSBCN". Matching is by substring, so any flight reference text
            // containing "AMSBCN" qualifies.
            String journeyKey = paxSsr.getDepartureStation() + paxSsr.getArrivalStation();

            for (Passenger pax : this.getPassengers()) {
                // Passenger numbers are compared through intValue, so the values are compared
                // rather than Integer object identity; both numbers must be non-null.
                if (pax.getPassengerNumber().intValue() == paxSsr.getPassengerNumber().intValue()) {
                    if (null != pax.getPassengerFees()) {
                        for (PassengerFee pf : pax.getPassengerFees()) {
                            // Null fee entries are skipped here.
                            if (pf != null) {
                                if (ssrCode.equals(pf.getSSRCode()) && pf.getFlightReference().contains(journeyKey)) {
                                    return pf;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Delegates to each journey's own findSegment and returns the first hit, so the outbound
     * journey is searched before the inbound one. Unlike findJourneyByIndex, it does not check for
     * a null journey list.
     */
    @Override
    public Segment findSegment(String depStation, String arrStation) {
        for (Journey journey : getJourneys()) {
            if (journey != null) {
                Segment segment = journey.findSegment(depStation, arrStation);
                if (segment != null)
                    return segment;
            }
        }
        return null;
    }

    /**
     * Filters on each passenger's first PassengerTypeInfo with a case-sensitive match.
     * getAmountOfAdults instead uses getPaxType with a case-insensitive match, so the two can
     * disagree.
     */
    @Deprecated
    public List<Passenger> getAdults() {
        return getPassengerOfType("ADT");
    }

    @Override
    public String getAgentCode() {
        if (getPOS() != null)
            return getPOS().getAgentCode();
        return null;
    }

    @Override
    public int getAmountOfAdults() {
        // getPassengersWithPaxType returns null when there are no passengers, which this maps to
        // 0.
        List<Passenger> adults = getPassengersWithPaxType("ADT");
        return (adults == null) ? 0 : adults.size();
    }

    @Override
    public int getAmountOfChildren() {
        List<Passenger> children = getPassengersWithPaxType("CHD");
        return (children == null) ? 0 : children.size();
    }

    @Override
    public int getAmountOfInfants() {
        // Infants are counted as passengers that carry an infant record, not by pax type, so each
        // passenger adds at most one.
        List<PassengerInfant> infants = getPassengerInfants();
        return (infants == null) ? 0 : infants.size();
    }

    public String getBookingChangeCode() {
        return _BookingChangeCode;
    }

    public List<BookingComment> getBookingComments() {
        return _BookingComments;
    }

    public List<BookingComponent> getBookingComponents() {
        return _BookingComponents;
    }

    @Override
    public BookingContact getBookingContact() {
        // The first contact stands for the booking; null when the list is null or empty.
        if (getBookingContacts() != null && getBookingContacts().size() > 0)
            return getBookingContacts().get(0);
        return null;
    }

    public List<BookingContact> getBookingContacts() {
        return _BookingContacts;
    }

    @Override
    public Date getBookingDepartureDate() {
        // The departure date is the scheduled departure of journey 0.
        Journey j = getOutboundJourney();
        if (j != null)
            return j.getJourneySTD();
        return null;
    }

    @Override
    public String getBookingDepartureStation() {
        Journey j = getOutboundJourney();
        if (j != null)
            return j.getDepartureStationCode();
        // Returns an empty string rather than null when there is no journey, unlike the date
        // getters.
        return "";
    }

    public BookingHold getBookingHold() {
        return _BookingHold;
    }

    public Long getBookingID() {
        return _BookingID;
    }

    public BookingInfo getBookingInfo() {
        return _BookingInfo;
    }

    @Override
    public BookingName getBookingName() {
        // Takes the first name entry of the first contact; null if either is missing.
        BookingContact contact = getBookingContact();
        if (contact != null && contact.getNames() != null && contact.getNames().size() > 0) {
            return contact.getNames().get(0);
        }
        return null;
    }

    public Long getBookingParentID() {
        return _BookingParentID;
    }

    public List<BookingQueueInfo> getBookingQueueInfos() {
        return _BookingQueueInfos;
    }

    @Override
    public Date getBookingReturnDate() {
        // The return date is the scheduled departure of journey 1, so it is null for a booking
        // with fewer than two journeys.
        Journey j = getInboundJourney();
        if (j != null)
            return j.getJourneySTD();
        return null;
    }

    @Override
    public String getBookingReturnStation() {
        // Takes the arrival station of journey 0, the outbound destination, so it yields a value
        // even for a one-way booking.
        Journey j = getOutboundJourney();
        if (j != null)
            return j.getArrivalStationCode();
        return "";
    }

    public BookingSum getBookingSum() {
        return _BookingSum;
    }

    @Deprecated
    public List<Passenger> getChildren() {
        return getPassengerOfType("CHD");
    }

    public String getCurrencyCode() {
        return _CurrencyCode;
    }

    @Override
    public String getEmailAddress() {
        BookingContact contact = getBookingContact();
        if (contact != null) {
            return contact.getEmailAddress();
        }
        return "";
    }

    public String getGroupName() {
        return _GroupName;
    }

    @Override
    public Journey getInboundJourney() {
        // A second journey exists only when there are at least two; a one-way booking gives null.
        if (getJourneys() != null && getJourneys().size() > 1)
            return getJourneys().get(1);
        return null;
    }

    public List<Journey> getJourneys() {
        return _Journeys;
    }

    @Override
    public String getLastName() {
        // Looks up passenger number 0, not list position 0, and returns "" when no passenger has
        // that number.
        Passenger pax = getPassengerByNumber(0);
        if (pax != null) {
            return pax.getLastName();
        }
        return "";
    }

    public String getNumericRecordLocator() {
        return _NumericRecordLocator;
    }

    @Override
    public Journey getOutboundJourney() {
        if (getJourneys() != null && getJourneys().size() > 0)
            return getJourneys().get(0);
        return null;
    }

    public PointOfSale getPOS() {
        return _POS;
    }

    public String getParentRecordLocator() {
        return _ParentRecordLocator;
    }

    @Override
    public Passenger getPassengerByNumber(int number) {
        // Linear search in list order; null entries are skipped, but a non-null passenger must
        // have a non-null number.
        for (Passenger pax : getPassengers()) {
            if (pax != null)
                if (number == pax.getPassengerNumber().intValue())
                    return pax;
        }
        return null;
    }

    @Override
    public List<PassengerInfant> getPassengerInfants() {
        // Returns null when there are no passengers, but an empty list when there are passengers
        // without infants, so callers must handle both.
        if (getPassengers() == null || getPassengers().size() == 0)
            return null;

        List<PassengerInfant> infants = new ArrayList<PassengerInfant>();
        for (Passenger pax : getPassengers()) {
            if (pax.getInfant() != null)
                infants.add(pax.getInfant());
        }
        return infants;
    }

    public List<Passenger> getPassengers() {
        return _Passengers;
    }

    @Override
    public List<Passenger> getPassengersWithPaxType(String paxType) {
        if (getPassengers() == null || getPassengers().size() == 0)
            return null;

        List<Passenger> pax = new ArrayList<Passenger>();
        for (Passenger p : getPassengers()) {
            // Matching ignores case, e.g. "adt" selects passengers typed "ADT". Every passenger
            // needs a non-null pax type.
            if (p.getPaxType().equalsIgnoreCase(paxType))
                pax.add(p);
        }
        return pax;
    }

    public Integer getPaxCount() {
        return _PaxCount;
    }

    public List<Payment> getPayments() {
        return _Payments;
    }

    @Override
    public String getPhoneNumber() {
        // Only the contact's other phone is used; "" when there is no contact or that phone is
        // null.
        BookingContact contact = getBookingContact();
        if (contact != null) {
            if (contact.getOtherPhone() != null)
                return contact.getOtherPhone();
        }
        return "";
    }

    @Override
    public BigDecimal getPriceOfPaxSSR(PaxSSR paxSsr) {
        // Zero when no fee matches the SSR. Otherwise the fee's service charges are summed by
        // NVBookingCalculator.
        BigDecimal price = BigDecimal.ZERO;
        PassengerFee pf = findPassengerFeeForPaxSSR(paxSsr);
        if (pf != null) {
            price = NVBookingCalculator.sumServiceCharges(pf.getServiceCharges());
        }
        return price;
    }

    @Override
    public BigDecimal getPriceOfPaxSeat(PaxSeat paxSeat) {
        BigDecimal price = BigDecimal.ZERO;
        if (paxSeat == null)
            return price;
        // Same joined-station route key as for SSR fees, e.g. "AMS"+"BCN" gives "AMSBCN", matched
        // by substring in the fee's flight reference.
        String journeyKey = paxSeat.getDepartureStation() + paxSeat.getArrivalStation();

        for (Passenger pax : this.getPassengers()) {
            if (pax.getPassengerNumber().intValue() == paxSeat.getPassengerNumber()) {
                if (null != pax.getPassengerFees()) {
                    for (PassengerFee pf : pax.getPassengerFees()) {
                        // Every "SeatFee" fee of the passenger on a matching route is examined,
                        // and a later qualifying fee replaces an earlier one, so the last
                        // qualifying one wins.
                        if ("SeatFee".equals(pf.getFeeType()) && pf.getFlightReference().contains(journeyKey)) {
                            BigDecimal feePrice = NVBookingCalculator.sumServiceCharges(pf.getServiceCharges());
                            // The test uses intValue, which drops the fraction, so a sum of 0.75
                            // gives 0 and leaves the price unchanged, while 12.50 gives 12 and is
                            // taken.
                            if (feePrice.intValue() > 0)
                                price = feePrice;
                        }
                    }
                }
            }
        }
        return price;
    }

    @Override
    public String getPromoCode() {
        if (this.getTypeOfSale() != null)
            return this.getTypeOfSale().getPromotionCode();
        return null;
    }

    public ReceivedByInfo getReceivedBy() {
        return _ReceivedBy;
    }

    public String getRecordLocator() {
        return _RecordLocator;
    }

    public List<RecordLocator> getRecordLocators() {
        return _RecordLocators;
    }

    @Override
    public String getResidentCountry() {
        if (this.getTypeOfSale() != null)
            return this.getTypeOfSale().getPaxResidentCountry();
        return null;
    }

    /**
     * Adds the raw Amount of every service charge on fees whose code is not "SEAT" and whose
     * flight reference is exactly one of flightReferences. This is an exact set lookup, not the
     * substring match used above. Each passenger needs a non-null fee list and each fee a non-null
     * code. Example: a SEAT fee of 10 and a BAG fee of 25 on a listed reference give 25.
     */
    @Deprecated
    public BigDecimal getSSRCharges(Set<String> flightReferences) {
        BigDecimal ssrCharges = BigDecimal.ZERO;

        for (Passenger pax : _Passengers)
            for (PassengerFee pf : pax.getPassengerFees())
                if (!pf.getFeeCode().equals("SEAT") && flightReferences.contains(pf.getFlightReference()))
                    for (BookingServiceCharge bsc : pf.getServiceCharges())
                        ssrCharges = ssrCharges.add(bsc.Amount);
        return ssrCharges;
    }

    /**
     * The counterpart of getSSRCharges, with the same requirements: only "SEAT" fees on listed
     * references. For the same example, a SEAT fee of 10 and a BAG fee of 25 give 10, so the two
     * methods split the matching fees by code.
     */
    @Deprecated
    public BigDecimal getSeatFees(Set<String> flightReferences) {
        BigDecimal seatFees = BigDecimal.ZERO;

        for (Passenger pax : _Passengers)
            for (PassengerFee pf : pax.getPassengerFees())
                if (pf.getFeeCode().equals("SEAT") && flightReferences.contains(pf.getFlightReference()))
                    for (BookingServiceCharge bsc : pf.getServiceCharges())
                        seatFees = seatFees.add(bsc.Amount);
        return seatFees;
    }

    public PointOfSale getSourcePOS() {
        return _SourcePOS;
    }

    public String getState() {
        return _State;
    }

    public String getSystemCode() {
        return _SystemCode;
    }

    @Override
    public BigDecimal getTotalCost() {
        // Falls back to zero when the sum or its total cost is missing, so callers always get a
        // number.
        if (getBookingSum() != null && getBookingSum().getTotalCost() != null)
            return getBookingSum().getTotalCost();
        return BigDecimal.ZERO;
    }

    public TypeOfSale getTypeOfSale() {
        return _TypeOfSale;
    }

    @Override
    public boolean hasAnyPaxCheckedInAlready() {
        // True as soon as any journey reports a checked-in passenger; a null journey list gives
        // false.
        if (getJourneys() != null)
            for (Journey journey : getJourneys()) {
                if (journey.hasAnyPaxCheckedInAlready())
                    return true;
            }
        return false;
    }

    @Override
    public boolean isCarrierExist(String carrierCode) {
        // A null or empty carrier code is answered false without scanning.
        if (carrierCode == null || carrierCode.length() <= 0)
            return false;

        // Checks every segment of every journey by reading each journey's Segments field directly,
        // so both must be non-null.
        for (Journey journey : getJourneys()) {
            for (Segment segment : journey.Segments) {
                if (carrierCode.equals(segment.getCarrierCode()))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPassengerFeeExist(PassengerFee passengerFee, int paxNumber) {
        // A fee counts as present only when both its fee code and fee number match on the
        // passenger with that number. Passengers without a fee list are skipped.
        for (Passenger pax : this.getPassengers()) {
            if (pax.getPassengerFees() != null) {
                if (pax.getPassengerNumber().intValue() == paxNumber) {
                    for (PassengerFee pf : pax.getPassengerFees()) {
                        if (passengerFee.getFeeCode().equals(pf.getFeeCode()) && passengerFee.getFeeNumber().equals(pf.getFeeNumber()))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isRecordLocatorExist() {
        // True only for a non-null, non-empty locator; the RecordLocators list is not consulted.
        return getRecordLocator() != null && getRecordLocator().length() > 0;
    }

    @Override
    public boolean isRoundTrip() {
        // Exactly two journeys; one or three journeys both give false.
        return getJourneys() != null && getJourneys().size() == 2;
    }

    @Override
    protected void load(Element e) {
        // The base message fields are read before the booking's own fields.
        super.load(e);

        setState(WSHelper.getString(e, "State", false));
        setRecordLocator(WSHelper.getString(e, "RecordLocator", false));
        setCurrencyCode(WSHelper.getString(e, "CurrencyCode", false));
        setPaxCount(WSHelper.getInteger(e, "PaxCount", false));
        setSystemCode(WSHelper.getString(e, "SystemCode", false));
        setBookingID(WSHelper.getLong(e, "BookingID", false));
        setBookingParentID(WSHelper.getLong(e, "BookingParentID", false));
        setParentRecordLocator(WSHelper.getString(e, "ParentRecordLocator", false));
        setBookingChangeCode(WSHelper.getString(e, "BookingChangeCode", false));
        setGroupName(WSHelper.getString(e, "GroupName", false));

        // Each nested object gets whatever its loadFrom returns for the child element looked up by
        // name.
        setBookingInfo(BookingInfo.loadFrom(WSHelper.getElement(e, "BookingInfo")));
        setPOS(PointOfSale.loadFrom(WSHelper.getElement(e, "POS")));
        setSourcePOS(PointOfSale.loadFrom(WSHelper.getElement(e, "SourcePOS")));
        setTypeOfSale(TypeOfSale.loadFrom(WSHelper.getElement(e, "TypeOfSale")));
        setBookingHold(BookingHold.loadFrom(WSHelper.getElement(e, "BookingHold")));
        setBookingSum(BookingSum.loadFrom(WSHelper.getElement(e, "BookingSum")));
        setSourcePOS(PointOfSale.loadFrom(WSHelper.getElement(e, "SourcePOS")));
        setReceivedBy(ReceivedByInfo.loadFrom(WSHelper.getElement(e, "ReceivedBy")));

        // List children are appended to the existing lists, not replacing them, so calling load
        // again on the same instance adds the entries a second time. Each item returned is cast to
        // Element.
        NodeList myNodeList = WSHelper.getElementChildren(e, "RecordLocators");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _RecordLocators.add(RecordLocator.loadFrom(e2));
            }

        myNodeList = WSHelper.getElementChildren(e, "Passengers");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _Passengers.add(Passenger.loadFrom(e2));
            }

        myNodeList = WSHelper.getElementChildren(e, "Journeys");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _Journeys.add(Journey.loadFrom(e2));
            }

        myNodeList = WSHelper.getElementChildren(e, "BookingComments");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _BookingComments.add(BookingComment.loadFrom(e2));
            }

        myNodeList = WSHelper.getElementChildren(e, "BookingQueueInfos");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _BookingQueueInfos.add(BookingQueueInfo.loadFrom(e2));
            }

        myNodeList = WSHelper.getElementChildren(e, "BookingContacts");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _BookingContacts.add(BookingContact.loadFrom(e2));
            }

        myNodeList = WSHelper.getElementChildren(e, "Payments");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _Payments.add(Payment.loadFrom(e2));
            }

        myNodeList = WSHelper.getElementChildren(e, "BookingComponents");
        if (myNodeList != null)
            for (int i = 0; i < myNodeList.getLength(); i++) {
                Element e2 = (Element)myNodeList.item(i);
                _BookingComponents.add(BookingComponent.loadFrom(e2));
            }
        // Read last, after the lists, mirroring where fillXML writes it.
        setNumericRecordLocator(WSHelper.getString(e, "NumericRecordLocator", false));
    }

    public void setBookingChangeCode(String bookingChangeCode) {
        _BookingChangeCode = bookingChangeCode;
    }

    /**
     * List setters replace the list reference. A null list makes fillXML skip that array, but the
     * methods that loop over it do not check for null.
     */
    public void setBookingComments(List<BookingComment> bookingComments) {
        _BookingComments = bookingComments;
    }

    public void setBookingComponents(List<BookingComponent> bookingComponents) {
        _BookingComponents = bookingComponents;
    }

    public void setBookingContacts(List<BookingContact> bookingContacts) {
        _BookingContacts = bookingContacts;
    }

    public void setBookingHold(BookingHold bookingHold) {
        _BookingHold = bookingHold;
    }

    public void setBookingID(Long bookingID) {
        _BookingID = bookingID;
    }

    public void setBookingInfo(BookingInfo bookingInfo) {
        _BookingInfo = bookingInfo;
    }

    public void setBookingParentID(Long bookingParentID) {
        _BookingParentID = bookingParentID;
    }

    public void setBookingQueueInfos(List<BookingQueueInfo> bookingQueueInfos) {
        _BookingQueueInfos = bookingQueueInfos;
    }

    public void setBookingSum(BookingSum bookingSum) {
        _BookingSum = bookingSum;
    }

    public void setCurrencyCode(String currencyCode) {
        _CurrencyCode = currencyCode;
    }

    public void setGroupName(String groupName) {
        _GroupName = groupName;
    }

    /**
     * The order of the given journeys decides which one is treated as outbound (0) and inbound
     * (1).
     */
    public void setJourneys(List<Journey> journeys) {
        _Journeys = journeys;
    }

    public void setNumericRecordLocator(String numericRecordLocator) {
        _NumericRecordLocator = numericRecordLocator;
    }

    public void setPOS(PointOfSale pos) {
        _POS = pos;
    }

    public void setParentRecordLocator(String parentRecordLocator) {
        _ParentRecordLocator = parentRecordLocator;
    }

    /**
     * Passengers in the given list must carry passenger numbers, since number lookups unbox them.
     */
    public void setPassengers(List<Passenger> passengers) {
        _Passengers = passengers;
    }

    public void setPaxCount(Integer paxCount) {
        _PaxCount = paxCount;
    }

    public void setPayments(List<Payment> payments) {
        _Payments = payments;
    }

    public void setReceivedBy(ReceivedByInfo receivedBy) {
        _ReceivedBy = receivedBy;
    }

    public void setRecordLocator(String recordLocator) {
        _RecordLocator = recordLocator;
    }

    public void setRecordLocators(List<RecordLocator> recordLocators) {
        _RecordLocators = recordLocators;
    }

    public void setSourcePOS(PointOfSale sourcePOS) {
        _SourcePOS = sourcePOS;
    }

    public void setState(String state) {
        _State = state;
    }

    public void setSystemCode(String systemCode) {
        _SystemCode = systemCode;
    }

    public void setTypeOfSale(TypeOfSale typeOfSale) {
        _TypeOfSale = typeOfSale;
    }

    @Override
    public Element toXMLElement(WSHelper wsh, Element elm) {
        // The elm argument is not used. A new "ns9:Booking" element is created and filled, and the
        // caller must attach it where needed.
        Element retVal = wsh.createElement("ns9:Booking");
        fillXML(wsh, retVal);
        return retVal;
    }

    @Override
    public boolean isPassengerFeeExist(String feeCode, int paxNumber) {
        // Looser than the overload taking a PassengerFee: only the fee code must match on the
        // passenger with that number, and any fee number counts.
        for (Passenger pax : this.getPassengers()) {
            if (pax.getPassengerFees() != null) {
                if (pax.getPassengerNumber().intValue() == paxNumber) {
                    for (PassengerFee pf : pax.getPassengerFees()) {
                        if (feeCode.equals(pf.getFeeCode()))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the passengers whose first passenger type info has the given pax type.
     */
    @Deprecated
    private List<Passenger> getPassengerOfType(String type) {
        // Uses get(0), so every passenger must have at least one type info. The comparison is
        // case-sensitive, e.g. "adt" does not select "ADT".
        List<Passenger> res = new ArrayList<Passenger>();
        for (Passenger p : _Passengers) {
            if (p.getPassengerTypeInfos().get(0).getPaxType().equals(type)) {
                res.add(p);
            }
        }
        return res;
    }
}

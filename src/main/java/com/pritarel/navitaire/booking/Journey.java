/*
 * Holds one journey as an ordered array of segments, read from a DOM element by load and written
 * back by fillXML. Station, time, product-class and connection accessors use only the first or
 * last segment. Pricing methods walk each segment's fares, passenger fares and service charges.
 * They sort charges by their ChargeType string: FarePrice, Discount and PromotionDiscount count as
 * fare, and everything else counts as taxes and fees. The deprecated lowest-price methods branch
 * on isSumOfSectorFared, which looks at the first fare of the first segment.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.tma.util.NVBookingCalculator;
import com.pritarel.navitaire.tma.util.NVJourney;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Journey extends StateMessage implements NVJourney {
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own year-month-day formatter.
	 * It is fixed to UTC so a segment's STD formats the same on any server.
	 */
	private static final ThreadLocal<SimpleDateFormat> flightReferenceDateFormatter = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
			dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			return dateFormatter;
		}
	};

	public boolean NotForGeneralUse;
	public String JourneySellKey;
	public Segment[] Segments;
	
	@Deprecated
	private BigDecimal getPaxPrice(String paxType) {
		BigDecimal paxTotal = BigDecimal.ZERO;
		for (Segment segment: this.Segments)
			for(Fare fare: segment.Fares)
				for (PaxFare paxFare:fare.PaxFares) {
					if (paxFare.PaxType.equals(paxType)) {
						for (BookingServiceCharge sc : paxFare.ServiceCharges) {
							if (sc.ChargeType.equals("FarePrice")) {
								paxTotal = paxTotal.add(sc.Amount);
							}
							else if (sc.ChargeType.equals("IncludedTax") || sc.ChargeType.equals("IncludedTravelFee")) {
								paxTotal = paxTotal.subtract(sc.Amount);
							}
						}
					}
				}
		return paxTotal;
	}
	
	public static Journey loadFrom(Element el) {
		// A null element yields a null journey rather than an empty one.
		if (el == null) return null;
		Journey journey = new Journey();
		journey.load(el);
		return journey;
	}
	
	@Override
	public void fillXML(WSHelper wsh, Element el) {
		super.fillXML(wsh, el);
		wsh.addChild(el, "ns9:NotForGeneralUse", String.valueOf(NotForGeneralUse), false);
		if (Segments != null)
			wsh.addChildArray(el, "ns9:Segments", Segments);
		wsh.addChild(el, "ns9:JourneySellKey", JourneySellKey, false);
	}

	@Override
	public Leg findLeg(String depStation, String arrStation) {
		// Returns the first leg that a segment's own findLeg matches, in segment order, or null if
		// none matches.
		for (Segment segment : this.Segments) {
			Leg leg = segment.findLeg(depStation, arrStation);
			if (leg != null) {
				return leg;
			}
		}
        return null;
	}

	@Override
	public Segment findSegment(String deptStation, String arrStation) {
        // Matching uses Segment's two-string equals overload, not Object.equals. The first
        // matching segment wins.
        for (Segment segment : Segments)
            if (segment.equals(deptStation, arrStation)) {
                return segment;
            }
        return null;
	}

	@Deprecated
	public BigDecimal getAdultPaxPrice() {
		return getPaxPrice("ADT");
	}

	@Override
	public String getArrivalStationCode() {
		// The journey's arrival is the last segment's arrival station. With no segments it returns
		// an empty string, not null.
		if (Segments!=null && Segments.length>0) {
			return Segments[Segments.length-1].ArrivalStation;
		} else {
			return "";
		}
	}

	@Deprecated
	public Set<String> getCarrierCodes() {
		// Collects the distinct carrier codes from each segment's FlightDesignator_2. A
		// single-carrier connection yields one entry.
		final Set<String> carrierCodes = new HashSet<String>(3);
		for (Segment segment : this.Segments) {
			carrierCodes.add(segment.FlightDesignator_2.getCarrierCode());
		}
		return carrierCodes;
	}

	@Deprecated
	public BigDecimal getChildPaxPrice() {
		// Passes "CHD", the child passenger type code, so only child fares are summed.
		return getPaxPrice("CHD");
	}

	@Override
	public String getDepartureStationCode() {
		// The journey's departure is the first segment's departure station.
		if (Segments!=null && Segments.length>0) {
			return Segments[0].DepartureStation;
		} else {
			return "";
		}
	}
	
	public BigDecimal getFarePrice() {
		List<BookingServiceCharge> farePrice = new ArrayList<BookingServiceCharge>();
		// When Segments is null, the empty list is passed to
		// NVBookingCalculator.sumServiceCharges. It sums fare-type charges of every passenger type
		// together.
		if (Segments!=null)
			for (Segment segment:Segments)
				for(Fare fare:segment.Fares)
					for (PaxFare paxFare : fare.PaxFares)
						for (BookingServiceCharge sc : paxFare.ServiceCharges)
							if (sc.ChargeType.equals("FarePrice") || sc.ChargeType.equals("Discount") || sc.ChargeType.equals("PromotionDiscount")) {
								farePrice.add(sc);
							}
		return NVBookingCalculator.sumServiceCharges(farePrice);
	}
	
	@Deprecated
	public Set<String> getFlightReferences() {
		// Each reference is the UTC STD date, a space, the carrier code and flight number, a
		// space, then both station codes. For example, carrier XY flight 123 from AAA to BBB ends
		// in "XY123 AAABBB". Repeats collapse in the set.
		final Set<String> flightReferences = new HashSet<String>(Segments.length);
		final SimpleDateFormat sdf = flightReferenceDateFormatter.get();
		for (int i = 0; i < Segments.length; i++) {
			final Segment segment = Segments[i];
			flightReferences.add(sdf.format(segment.STD) + " "
					+ segment.FlightDesignator_2.getCarrierCode()
					+ segment.FlightDesignator_2.getFlightNumber() + " "
					+ segment.DepartureStation + segment.ArrivalStation);
		}
		return flightReferences;
	}

	@Override
	public Date getJourneySTA() {
		// Arrival time comes from the last segment; null when there are no segments.
		if (Segments!=null && Segments.length>0) {
			return Segments[Segments.length-1].STA;
		} else {
			return null;
		}
	}

	@Override
	public Date getJourneySTD() {
		// Departure time comes from the first segment; null when there are no segments.
		if (Segments!=null && Segments.length>0) {
			return Segments[0].STD;
		} else {
			return null;
		}
	}

	@Deprecated
	public BigDecimal getLowestFarePrice() {
		// When sum-of-sector fared, adds each segment's first fare ex tax for passenger index 0,
		// so 50 and 70 give 120. If any segment is sold out it returns null. Otherwise the first
		// segment's first fare prices the whole journey.
		BigDecimal fare = BigDecimal.ZERO;
		if (isSumOfSectorFared()) {
			for (Segment segment : Segments) {
				if (segment.isSoldOut()) return null;
				fare = fare.add(segment.Fares[0].getFarePriceExTax(0));
			}
		} else {
			if (Segments[0].isSoldOut()) return null;
			fare = Segments[0].Fares[0].getFarePriceExTax(0);
		}
		return fare;
	}

	@Deprecated
	public BigDecimal getLowestPrice() {
		// Same branching as getLowestFarePrice, but it uses getFarePrice(0) instead of the ex-tax
		// amount.
		BigDecimal fare = BigDecimal.ZERO;
		if (isSumOfSectorFared()) {
			for (Segment segment : Segments) {
				if (segment.isSoldOut()) return null;
				fare = fare.add(segment.Fares[0].getFarePrice(0));
			}
		} else {
			if (Segments[0].isSoldOut()) return null;
			fare = Segments[0].Fares[0].getFarePrice(0);
		}
		return fare;
	} 
	
	@Deprecated
	public BigDecimal getPaxTaxesAndFees() {
		// Adds every charge outside the FarePrice, Discount and PromotionDiscount set, the
		// complement of getFarePrice, across all passenger types.
		BigDecimal paxTotal = BigDecimal.ZERO;
		for (Segment segment: this.Segments)
			for(Fare fare: segment.Fares)
				for (PaxFare paxFare:fare.PaxFares)
						for (BookingServiceCharge sc : paxFare.ServiceCharges) {
							if (!(sc.ChargeType.equals("FarePrice") || sc.ChargeType.equals("Discount") || sc.ChargeType.equals("PromotionDiscount"))) {
								paxTotal = paxTotal.add(sc.Amount);
							}
						}
		return paxTotal;
	}

	public String getProductClass() {
		// Also guards a null first element and returns an empty string in that case.
		if (Segments!=null && Segments.length>0 && Segments[0] != null) {
			return Segments[0].getProductClass();
		} else {
			return "";
		}
	}

	@Override
	public boolean hasAnyPaxCheckedInAlready() {
		if (this.Segments!=null) {
			for (Segment seg:Segments) {
				// Stops at the first segment reporting a checked-in passenger.
				if (seg.hasAnyPaxCheckedInAlready()) return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean isConnectFlights() {
		// More than one segment means the journey connects.
		return (Segments != null && Segments.length > 1) ? true : false;
	}

	@Deprecated
	public boolean isSoldOut() {
		// A segment with an empty Fares array marks the whole journey sold out.
		for (Segment s : Segments) {
			if (s.Fares.length == 0) return true;
		}
		return false;
	}

	@Deprecated
	public boolean isSumOfSectorFared() {
		// Requires a first segment that is not sold out, checked before Fares[0] is read, whose
		// first fare's application type differs from the Route enum name.
		return (Segments.length > 0 && Segments[0] != null 
				&& !Segments[0].isSoldOut()
				&& !Segments[0].Fares[0].FareApplicationType.equals(NavitaireEnums.FareApplicationType.Route.toString()));
	}

	protected void load(Element el) {
		// Base fields load first. Segments is then replaced by a new array sized to the child
		// count, so an empty Segments element gives a zero-length array.
		super.load(el);
		NotForGeneralUse = WSHelper.getBoolean(el, "NotForGeneralUse", false);
		JourneySellKey = WSHelper.getString(el, "JourneySellKey", false);
		{
			NodeList nodes = WSHelper.getElementChildren(el, "Segments");
			int count = nodes.getLength();
			Segments = new Segment[count];
			for(int i=0;i<count;++i)
				Segments[i] = Segment.loadFrom((Element)nodes.item(i));
		}
	}
	
	@Override
	public Element toXMLElement(WSHelper wsh, Element parent) {
		// The parent argument is unused; the element is created detached.
		Element result = wsh.createElement("ns9:Journey");
		fillXML(wsh,result);
		return result;
	}
}

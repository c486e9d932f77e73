/*
 * Builds a flat record of a booking: fromBooking walks passengers, journeys, segments and contacts
 * to fill passenger counts, total amount, route ends, dates, status, record locator, promotion
 * code, segment count, SSR codes, main contact and add-ons total. Other fields are filled only
 * through the plain setters. SSR codes and product classes are kept as one comma-joined string
 * that the setters join from arrays and the getters split back, so a single value must not contain
 * a comma or it reads back as two.
 */
package com.welrarex.android.models.shared;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.booking.helper.BookingPassengerHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Transaction {

    /**
     * All fields are boxed types, so null marks a value that was never set; a new Transaction
     * starts with every field null.
     */
    private Long				id;
    private Date                date;
    private BigDecimal          amount;
    private Integer             adults;
    private Integer             children;
    private Integer             infants;
    private Boolean             roundTrip;
    private String              origin;
    private String              destination;
    private Date                departureDate;
    private Date                returnDate;
    private String              transactionId;
    private String              status;
    private Boolean             pending;
    private ContactPerson       contact;
    private Boolean             changeFlight;
    private String              recordLocator;
    private ClientInfo          device;
    private String              paymentType;
    private String              latitude;
    private String              longitude;
    private Boolean             prod;
    private String              promotionCode;
    private Integer             segments;
    private String              currency;
    private String              ssrCodes;
    private String              productClasses;
    private String              tdsAuthId;
    private Boolean             tdsUsed;
    private BigDecimal          ssrTotalAmount;
    private String              signature;
    private Integer             paymentBin;


    public Transaction () {}

    /**
     * Expects at least one journey with at least one segment, and a second journey whenever
     * isRoundTrip is true; get(0), get(1) and Segments[0] are not guarded, so a shorter booking
     * throws instead of giving a partial result.
     */
    public static Transaction fromBooking(final Booking booking) {
        final Transaction transaction = new Transaction();

        int numOfAdults = 0;
        int numOfChildren = 0;
        int numOfInfants = 0;

        // Each passenger adds to at most one of adults or children by pax type, so a type that is
        // neither is left out of both counts.
        for (final Passenger passenger : booking.getPassengers()) {
        	String paxType = passenger.getPassengerTypeInfoCombine().getPaxType();
            if (BookingPassengerHelper.isAdult(paxType)) {
                numOfAdults++;
            } else if (BookingPassengerHelper.isChild(paxType)) {
                numOfChildren++;
            }

            // Infants are counted per passenger carrying one, whatever that passenger's type; two
            // adults each holding an infant give adults 2 and infants 2.
            if (passenger.getInfant() != null) {
                numOfInfants++;
            }
        }

        // changeFlight is fixed to false here, and date is the current time at this call rather
        // than any date taken from the booking.
        transaction.setChangeFlight(false);
        transaction.setAdults(numOfAdults);
        transaction.setChildren(numOfChildren);
        transaction.setInfants(numOfInfants);
        transaction.setDate(new Date());
        transaction.setCurrency(booking.getCurrencyCode());
        // Total cost is rounded to two decimals with half-even rounding: 10.125 becomes 10.12 and
        // 10.135 becomes 10.14, ties going to the even last digit.
        transaction.setAmount(booking.getBookingSum().getTotalCost().setScale(2, BigDecimal.ROUND_HALF_EVEN));

        final Journey departureJourney = booking.getJourneys().get(0);

        // Departure date and origin come from the first segment of the first journey and
        // destination from its last segment: segments AAA to BBB then BBB to CCC give origin AAA
        // and destination CCC.
        transaction.setDepartureDate(departureJourney.Segments[0].STD);
        transaction.setOrigin(departureJourney.Segments[0].DepartureStation);
        transaction.setDestination(departureJourney.Segments[departureJourney.Segments.length - 1].ArrivalStation);

        // Only the return journey's first departure time is read; origin and destination keep
        // describing the outbound journey.
        if (booking.isRoundTrip()) {
            transaction.setRoundTrip(true);
            final Journey returnJourney = booking.getJourneys().get(1);
            transaction.setReturnDate(returnJourney.Segments[0].STD);
        } else {
            transaction.setRoundTrip(false);
        }

        transaction.setStatus(booking.getBookingInfo().getBookingStatus());
        // Type of sale may be null, in which case promotionCode stays null.
        if (booking.getTypeOfSale() != null) {
            transaction.setPromotionCode(booking.getTypeOfSale().getPromotionCode());
        }
        transaction.setRecordLocator(booking.getRecordLocator());

        // Gathers SSR codes from every segment of every journey, return segments included;
        // duplicates are kept, so two passengers with the same SSR add that code twice.
        final List<String> ssrList = new ArrayList<>();
        int segmentsCount = 0;
        List<String> productClassesTemp = new ArrayList<>();
        for (final Journey journey : booking.getJourneys()) {
            // Segment counts add up across journeys: an outbound of two segments and a return of
            // one give 3.
            segmentsCount += journey.Segments.length;
            for (final Segment newSegment : journey.Segments) {
                for (final PaxSSR ssr : newSegment.PaxSSRs) {
                        ssrList.add(ssr.getSSRCode());
                }

                // Every assigned seat counts as a "SEAT" SSR code
                for (final PaxSeat seat : newSegment.PaxSeats) {
                    ssrList.add("SEAT");
                }
                for (final Fare newFare : newSegment.Fares) {
                    productClassesTemp.add(newFare.ProductClass);
                }
            }
        }
        transaction.setSegments(segmentsCount);
        // The list becomes a comma-joined string; ssrCodes is still null on this fresh object so
        // nothing is prefixed, and an empty list leaves it null.
        transaction.setSsrCodes(ssrList.toArray(new String[ssrList.size()]));

        // Use the first contact of type "P"
        if (booking.getBookingContacts() != null && booking.getBookingContacts().size() > 0) {
            // Only the first contact with type code P is used and the loop stops there; if none
            // matches, contact stays null. Only the first of that contact's names supplies first
            // and last name, and with no names the person carries just an email.
            for (final BookingContact contact : booking.getBookingContacts()) {
                if ("P".equals(contact.getTypeCode())) {
                    final ContactPerson contactPerson = new ContactPerson();
                    contactPerson.setEmail(contact.getEmailAddress());
                    if (contact.getNames() != null && contact.getNames().size() > 0) {
                        BookingName name = contact.getNames().get(0);
                        contactPerson.setLastName(name.getLastName());
                        contactPerson.setFirstName(name.getFirstName());
                    }
                    transaction.setContact(contactPerson);
                    break;
                }
            }
        }

        // The receipt is built only to read its add-ons fee; when that fee is null ssrTotalAmount
        // stays null, otherwise it is rounded the same way as the total amount.
        final BookingReceipt receipt = new BookingReceipt(booking);
        if(receipt.getAddonsFee()!= null){
            transaction.setSsrTotalAmount(receipt.getAddonsFee().getAmount().setScale(2, BigDecimal.ROUND_HALF_EVEN));
        }

        // id, transactionId, pending, device, paymentType, latitude, longitude, prod, tdsAuthId,
        // tdsUsed, signature and paymentBin are left null here.
        return transaction;
    }

	public Integer getAdults() {
		return adults;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public Boolean getChangeFlight() {
		return changeFlight;
	}

	public Integer getChildren() {
		return children;
	}

	public ContactPerson getContact() {
		return contact;
	}

	public String getCurrency() {
		return currency;
	}

	public Date getDate() {
		return date;
	}

	public Date getDepartureDate() {
		return departureDate;
	}

	public String getDestination() {
		return destination;
	}

	public ClientInfo getDevice() {
		return device;
	}

	public Long getId() {
		return id;
	}

	public Integer getInfants() {
		return infants;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOrigin() {
		return origin;
	}

	public Integer getPaymentBin() {
		return paymentBin;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public Boolean getPending() {
		return pending;
	}

	public Boolean getProd() {
		return prod;
	}

	/**
	 * Splits the stored string on commas, so "Y,Z" gives [Y, Z], and returns null when nothing was
	 * stored; a fresh array is built on each call.
	 */
	public String[] getProductClasses() {
		return productClasses != null ? productClasses.split(",") : null;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public String getRecordLocator() {
		return recordLocator;
	}

	public Date getReturnDate() {
		return returnDate;
	}

	public Boolean getRoundTrip() {
		return roundTrip;
	}

	public Integer getSegments() {
		return segments;
	}

	public String getSignature() {
		return signature;
	}

	/**
	 * Splits the stored string on commas, so [BAG, SEAT, SEAT] passed to setSsrCodes reads back as
	 * the same three codes; returns null when nothing was stored.
	 */
	public String[] getSsrCodes() {
		return ssrCodes != null ? ssrCodes.split(",") : null;
	}

	public BigDecimal getSsrTotalAmount() {
		return ssrTotalAmount;
	}

	public String getStatus() {
		return status;
	}

	public String getTdsAuthId() {
		return tdsAuthId;
	}

	public Boolean getTdsUsed() {
		return tdsUsed;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setAdults(final Integer adults) {
		this.adults = adults;
	}

	public void setAmount(final BigDecimal amount) {
		this.amount = amount;
	}

	public void setChangeFlight(final Boolean changeFlight) {
		this.changeFlight = changeFlight;
	}

	public void setChildren(final Integer children) {
		this.children = children;
	}

	public void setContact(final ContactPerson contact) {
		this.contact = contact;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	public void setDepartureDate(final Date departureDate) {
		this.departureDate = departureDate;
	}

	public void setDestination(final String destination) {
		this.destination = destination;
	}

	public void setDevice(final ClientInfo device) {
		this.device = device;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setInfants(final Integer infants) {
		this.infants = infants;
	}

	public void setLatitude(final String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(final String longitude) {
		this.longitude = longitude;
	}

	public void setOrigin(final String origin) {
		this.origin = origin;
	}

	public void setPaymentBin(final Integer paymentBin) {
		this.paymentBin = paymentBin;
	}

	public void setPaymentType(final String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPending(final Boolean pending) {
		this.pending = pending;
	}

	public void setProd(final Boolean prod) {
		this.prod = prod;
	}

	/**
	 * Appends each element to the current value with a comma instead of replacing it, so calling
	 * with [A] and then [B] stores "A,B"; an empty array changes nothing and only null clears the
	 * field.
	 */
	public void setProductClasses(final String[] productClasses) {
		if(productClasses != null){
			for (final String productClass : productClasses) {
				if (TextUtils.isEmpty(this.productClasses)) {
					this.productClasses = productClass;
				} else {
					this.productClasses += "," + productClass;
				}
			}
		}else{
			this.productClasses = null;
		}
	}

	public void setPromotionCode(final String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public void setRecordLocator(final String recordLocator) {
		this.recordLocator = recordLocator;
	}

	public void setReturnDate(final Date returnDate) {
		this.returnDate = returnDate;
	}

	public void setRoundTrip(final Boolean roundTrip) {
		this.roundTrip = roundTrip;
	}

	public void setSegments(final Integer segments) {
		this.segments = segments;
	}


	public void setSignature(final String signature) {
		this.signature = signature;
	}

	/**
	 * Joins the same way as setProductClasses: on an empty field [BAG, SEAT] stores "BAG,SEAT", a
	 * later call adds to that value and null resets it; TextUtils.isEmpty treats null and an empty
	 * string alike, so no leading comma appears.
	 */
	public void setSsrCodes(final String[] ssrCodes) {
		if(ssrCodes != null){
			for (final String ssrCode : ssrCodes) {
				if (TextUtils.isEmpty(this.ssrCodes)) {
					this.ssrCodes = ssrCode;
				} else {
					this.ssrCodes += "," + ssrCode;
				}
			}
		}else{
			this.ssrCodes = null;
		}
	}

	public void setSsrTotalAmount(final BigDecimal ssrTotalAmount) {
		this.ssrTotalAmount = ssrTotalAmount;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setTdsAuthId(final String tdsAuthId) {
		this.tdsAuthId = tdsAuthId;
	}

	public void setTdsUsed(final Boolean tdsUsed) {
		this.tdsUsed = tdsUsed;
	}


	public void setTransactionId(final String transactionId) {
		this.transactionId = transactionId;
	}
}

/*
 * Holds one entry of a booking search result: identifiers, dates, route, status and the booking's
 * name. loadFrom builds it from an element, and load fills every field through its setter. Unlike
 * the request classes, it has no fillXML or toXMLElement, so this class is only read from the
 * service and never written back as XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class FindBookingData
	{

	private Boolean allowedToModifyGDSBooking;
	private Long bookingId;
	private Date expiredDate;
	private Date flightDate;
	private String bookingStatus;
	private String fromCity;
	private String flightNumber;
	private String recordLocator;
	private String toCity;
	private BookingName name;

    public static FindBookingData loadFrom(Element element)
    {
        // A null element returns null instead of an empty record.
        if (element == null) return null;
        
        FindBookingData cls = new FindBookingData();
        cls.load(element);
        return cls;
    }
    		
    public Long getBookingId()
    {
    	return bookingId;
    }
    
    public String getBookingStatus()
    {
    	return bookingStatus;
    }

    public Date getExpiredDate()
    {
    	return expiredDate;
    }
    
    public Date getFlightDate()
    {
    	return flightDate;
    }
    
    public String getFlightNumber()
    {
    	return flightNumber;
    }
    
    public String getFromCity()
    {
    	return fromCity;
    }
    
    public BookingName getName()
    {
    	return name;
    }
    
    public String getRecordLocator()
    {
    	return recordLocator;
    }
    
    public String getToCity()
    {
    	return toCity;
    }
    
    /**
     * 
     * @return AllowedToModifyGDSBooking
     */
    public Boolean isAllowedToModifyGDSBooking()
    {
    	// Returns the boxed value as stored, and the setter accepts null, so callers that unbox it
    	// should check it first.
    	return allowedToModifyGDSBooking;
    }
    
		protected void load(Element element)
		{
			setAllowedToModifyGDSBooking(WSHelper.getBoolean(element, "AllowedToModifyGDSBooking", false));
			// The service's tag is BookingID, with a capital ID, and it is stored in bookingId.
			setBookingId(WSHelper.getLong(element, "BookingID", false));
			// Both dates are parsed by WSHelper.getDate, so their format and time zone are
			// whatever that helper applies.
			setExpiredDate(WSHelper.getDate(element, "ExpiredDate", false));
			setFlightDate(WSHelper.getDate(element, "FlightDate", false));
			setBookingStatus(WSHelper.getString(element, "BookingStatus", false));
			setFlightNumber(WSHelper.getString(element, "FlightNumber", false));
			setFromCity(WSHelper.getString(element, "FromCity", false));
			setToCity(WSHelper.getString(element, "ToCity", false));
			setRecordLocator(WSHelper.getString(element, "RecordLocator", false));
			// Name is a nested element, so it is found first and passed to BookingName.loadFrom
			// instead of being read as text.
			setName(BookingName.loadFrom(WSHelper.getElement(element, "Name")));
		}

		public void setAllowedToModifyGDSBooking(Boolean pAllowedToModifyGDSBooking)
		{
			allowedToModifyGDSBooking = pAllowedToModifyGDSBooking;
		}

		public void setBookingId(Long pBookingId)
		{
			bookingId = pBookingId;
		}

		public void setBookingStatus(String pBookingStatus)
		{
			bookingStatus = pBookingStatus;
		}

		public void setExpiredDate(Date pExpiredDate)
		{
			expiredDate = pExpiredDate;
		}

		public void setFlightDate(Date pFlightDate)
		{
			flightDate = pFlightDate;
		}

		public void setFlightNumber(String pFlightNumber)
		{
			flightNumber = pFlightNumber;
		}

		public void setFromCity(String pFromCity)
		{
			fromCity = pFromCity;
		}
				
		public void setName(BookingName pName)
		{
			name = pName;
		}
		
		public void setRecordLocator(String pRecordLocator)
		{
			recordLocator = pRecordLocator;
		}

		public void setToCity(String pToCity)
		{
			toCity = pToCity;
		}
		
	}

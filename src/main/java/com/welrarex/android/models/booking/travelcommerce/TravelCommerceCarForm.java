/*
 * Builds car rental search criteria from flight segments, using one station for both pickup and
 * drop-off and taking both times through UTC calendars.
 */
package com.welrarex.android.models.booking.travelcommerce;

import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.WelrarexApplication;

import java.util.Calendar;
import java.util.Date;

public class TravelCommerceCarForm {
    public String pickUpStation;
    public String dropOffStation;
    public Date pickupTime;
    public Date dropOffTime;
    public boolean transMissionAuto;
    public boolean transMissionManual;
    public boolean pickupAtAirport;
    public boolean pickupSpecAC;
    public boolean lowestFirst;

    /**
     * departSegment must be non-null; when arrivalSegment is null, the drop-off time falls back to
     * a fixed offset from departure.
     */
    public static TravelCommerceCarForm buildFromSegment(Segment departSegment, Segment arrivalSegment){

        TravelCommerceCarForm tcCarForm = new TravelCommerceCarForm();

        // Both stations come from the outbound segment's arrival station, so the car is picked up
        // and returned at the same place.
        tcCarForm.dropOffStation = departSegment.ArrivalStation;
        tcCarForm.pickUpStation = departSegment.ArrivalStation;

        // Pickup is the outbound STA passed through a UTC calendar, so pickupTime is the same
        // instant as STA.
        Calendar pickupCal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        pickupCal.setTime(departSegment.STA);
        tcCarForm.pickupTime = pickupCal.getTime();

        Calendar dropOffCal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        if(arrivalSegment != null)
            dropOffCal.setTime(arrivalSegment.STD);
        else {
            // Without a return segment, drop-off is the outbound STD plus two calendar days; for
            // example, a 10:00 UTC departure gives a drop-off at 10:00 UTC two days later.
            dropOffCal.setTime(departSegment.STD);
            dropOffCal.add(Calendar.DATE, 2);
        }
        tcCarForm.dropOffTime = dropOffCal.getTime();

        return tcCarForm;
    }

}

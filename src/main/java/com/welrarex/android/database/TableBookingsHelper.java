/*
 * Converts bookings to and from rows of the bookings table, and saves or deletes them through the
 * content resolver. getContentValues summarises a Booking into its route, dates, first passenger
 * name, check-in and return flags, the XML path and an optional payment transaction stored as
 * JSON. getModelFromCursor reads a row back into a BookingItem and works out whether the trip is
 * still upcoming. insertOrUpdateBooking matches on the record locator plus the first contact's
 * last name, which is the same value written to the lastname column.
 */
package com.welrarex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;

import java.text.ParseException;
import java.util.Date;

public class TableBookingsHelper {

    /**
     * Flat read-back of one bookings row. id is the row's _id, and the boolean fields are parsed
     * from stored "true"/"false" text.
     */
    public static class BookingItem {
        public String journeyFrom;
        public String journeyTo;
        public String recordLocator;
        public String lastName;
        public String date;
        public String firstPax;
        public boolean isUpcoming;
        public Date lastDate;
        public String lastDateStation;
        public Long id;
        public boolean hasReturnFlight;
        public boolean isCheckedIn;
        public String flightStatus;
        public Date inboundDepDate;
        public String xmlFileName;
        public CPDKPaymentTransaction safetyPay;
    }

    /**
     * Same as the four-argument form with no flight status, so an update made through it leaves
     * any stored status untouched.
     */
    public ContentValues getContentValues(Booking model, String xmlPath, CPDKPaymentTransaction safetyPayTransaction) {
        return getContentValues(model, xmlPath, safetyPayTransaction, null);
    }


    public ContentValues getContentValues(Booking model, String xmlPath, CPDKPaymentTransaction safetyPayTransaction, String flightStatus) {
        ContentValues values = new ContentValues();
        values.put("recordlocator", model.getRecordLocator());

        // The route spans the first journey: the departure of its first segment and the arrival of
        // its last. For example, segments A to B and B to C store from A and to C.
        values.put("journeyfrom", model.getJourneys().get(0).Segments[0].DepartureStation);
        values.put("journeyto", model.getJourneys().get(0).Segments[model.getJourneys().get(0).Segments.length - 1].ArrivalStation);

        values.put("flightdate", DateTimeHelper.dateToFull(model.getJourneys().get(0).Segments[0].STD));
        values.put("lastname", model.getBookingContacts().get(0).getNames().get(0).getLastName());

        Passenger pax = model.getPassengers().get(0);
        // Builds "first middle last" for the first passenger and adds the middle name only when it
        // is non-empty, so Ann, an empty middle name and Lee give "Ann Lee".
        String fname = pax.getFirstName() + " ";
        if(!TextUtils.isEmpty(pax.getNames().get(0).getMiddleName())) {
            fname += pax.getNames().get(0).getMiddleName() + " ";
        }

        fname += pax.getLastName();
        values.put("paxonename", fname);

        // Prefers the inbound journey. Its last segment's STD and departure station become the
        // upcoming date and last station, which getModelFromCursor uses to decide whether the
        // booking is still upcoming.
        Journey J = model.getInboundJourney() != null ? model.getInboundJourney() : model.getOutboundJourney();
        values.put("upcoming", DateTimeHelper.dateToFull(J.Segments[J.Segments.length - 1].STD));
        values.put("laststation", J.Segments[J.Segments.length - 1].DepartureStation);

        boolean isCheckedIn = CheckinGeneralHelper.isCheckedIn(model);
        if(isCheckedIn) {
            values.put("ischeckedin", "true");
        }
        else {
            values.put("ischeckedin", "false");
        }

        String hasReturn = "false";
        // A return is flagged only when there are exactly two journeys, and the inbound departure
        // is stored only when an inbound journey also exists.
        if(model.getJourneys().size() == 2) {
            hasReturn = "true";
        }

        if(hasReturn.equals("true")) {
            if (model.getInboundJourney() != null) {
                values.put("inbounddep", DateTimeHelper.dateToFull(model.getInboundJourney().getJourneySTD()));
            }
        }

        values.put("hasreturn", hasReturn);

        values.put("xmlpath", xmlPath);

        // The payment transaction is stored as Jackson JSON. If it is null or serialisation fails,
        // the column is left out, so an update keeps the previous value.
        if(safetyPayTransaction != null) {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                String safetyPayJson = objectMapper.writeValueAsString(safetyPayTransaction);

                values.put("safetypay", safetyPayJson);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        // Likewise, a null status leaves the column out rather than clearing it.
        if(flightStatus != null) {
            values.put("flightstatus", flightStatus);
        }

        return values;
    }

    /**
     * Returns null when the departure, arrival or last station is unknown to StationDAO, so
     * callers must handle null items.
     */
    public BookingItem getModelFromCursor(Cursor cursor) {
        BookingItem item = new BookingItem();
        item.date = cursor.getString(cursor.getColumnIndex("flightdate"));
        item.journeyFrom = cursor.getString(cursor.getColumnIndex("journeyfrom"));
        item.journeyTo = cursor.getString(cursor.getColumnIndex("journeyto"));
        item.recordLocator = cursor.getString(cursor.getColumnIndex("recordlocator"));
        item.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
        item.firstPax = cursor.getString(cursor.getColumnIndex("paxonename"));
        item.id = cursor.getLong(cursor.getColumnIndex("_id"));
        item.flightStatus = cursor.getString(cursor.getColumnIndex("flightstatus"));

        if(StationDAO.getStation(item.journeyFrom) == null) {
            return null;
        }

        if(StationDAO.getStation(item.journeyTo) == null) {
            return null;
        }

        // If the upcoming date fails to parse, lastDate and lastDateStation stay null, the station
        // check is skipped and isUpcoming stays false.
        try {
            item.lastDate = DateTimeHelper.dateFromFull(cursor.getString(cursor.getColumnIndex("upcoming")));
            item.lastDateStation = cursor.getString(cursor.getColumnIndex("laststation"));
            if(StationDAO.getStation(item.lastDateStation) == null) {
                return null;
            }

            // isUpcoming is the inverse of isBoardingPassOld for the last date and station.
            item.isUpcoming = CheckinGeneralHelper.isBoardingPassOld(item.lastDate, StationDAO.getStation(item.lastDateStation)) ? false : true;
        }
        catch(ParseException ex) {
            ex.printStackTrace();
        }

        // Both flags must be stored as exactly "true" to read as true.
        item.hasReturnFlight = cursor.getString(cursor.getColumnIndex("hasreturn")).equals("true");
        item.isCheckedIn = cursor.getString(cursor.getColumnIndex("ischeckedin")).equals("true");
        item.xmlFileName = cursor.getString(cursor.getColumnIndex("xmlpath"));

        // A missing or unparsable inbound date leaves inboundDepDate null without raising an
        // error.
        if(item.hasReturnFlight) {
            String inboundDepDate = cursor.getString(cursor.getColumnIndex("inbounddep"));
            try {
                Date date = DateTimeHelper.dateFromFull(inboundDepDate);
                item.inboundDepDate = date;
            }
            catch(Exception ex) {

            }
        }

        String safetyPayJson = cursor.getString(cursor.getColumnIndex("safetypay"));
        if(!TextUtils.isEmpty(safetyPayJson)) {
            // Unknown and ignored JSON properties are tolerated, so JSON carrying extra fields
            // still reads. Any other failure leaves safetyPay null.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES);
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            try {
                item.safetyPay = objectMapper.readValue(safetyPayJson, CPDKPaymentTransaction.class);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        return item;
    }

    public Uri insertOrUpdateBooking(Context context, Booking model, ContentValues cv) {

        Cursor c = context.getContentResolver().query(
                Tables.Bookings.CONTENT_URI,
                new String[]{"_id"},
                "recordlocator=? AND lastname=?",
                new String[]{model.getRecordLocator(), model.getBookingContacts().get(0).getNames().get(0).getLastName()},
                null);

        if (c.getCount() == 0) { //No record found
            c.close();
            return context.getContentResolver().insert(Tables.Bookings.CONTENT_URI, cv);
        } else if (c.getCount() == 1 && c.moveToFirst()) {  //Record exists
            long rowid = c.getLong(c.getColumnIndexOrThrow("_id"));
            c.close();
            Uri uri = Uri.withAppendedPath(Tables.Bookings.CONTENT_URI, String.valueOf(rowid));

            context.getContentResolver().update(uri, cv, null, null);
            return uri;

        } else {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return null;

    }

    /**
     * Deletes through the table URI with path appended as its last segment; no selection is
     * passed.
     */
    public void deleteBooking(Context context, String path) {
        Uri uri = Uri.withAppendedPath(Tables.Bookings.CONTENT_URI, path);
        context.getContentResolver().delete(uri, null, null);

    }
}

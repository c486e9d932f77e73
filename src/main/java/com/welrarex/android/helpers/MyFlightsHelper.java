/*
 * Persists a booking or a boarding pass in two steps: it writes the content to a private app file,
 * then stores a database row that refers to that file name through the table helper. Both save
 * methods take the context from WelrarexApplication. Every exception is caught and only printed,
 * so callers get no signal of failure. Because the file is written first, an error while writing
 * skips the database step.
 */
package com.welrarex.android.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.database.TableBoardingPassHelper;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.models.booking.BoardingPassResponse;

import java.io.FileOutputStream;

public class MyFlightsHelper {

    /**
     * rowId and the file name are passed to the table helper's getContentValues. The response's
     * index selects which segment's boarding time goes into the file name.
     */
    public static void saveBoardingPass(BoardingPassResponse boardingPassResponse, int rowId) {
        try {

            TableBoardingPassHelper helper = new TableBoardingPassHelper();
            // Save bitmap first
            String name = boardingPassResponse.boardingPass.recordLocator + "_pass_" + boardingPassResponse.boardingPass.name.firstName +
                    "_" + boardingPassResponse.boardingPass.name.lastName +
                   DateTimeHelper.dateToFull(boardingPassResponse.boardingPass.segments.get(boardingPassResponse.index).boardingTime) + ".xml";
            // MODE_PRIVATE replaces any existing file with the same name, so saving the same
            // passenger with the same boarding time again overwrites the stored image.
            FileOutputStream out = WelrarexApplication.getAppContext().openFileOutput(name, Context.MODE_PRIVATE);
            boardingPassResponse.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // Then save data
            ContentValues cv = helper.getContentValues(boardingPassResponse, name, rowId);
            helper.insertOrUpdatePass(WelrarexApplication.getAppContext(), boardingPassResponse, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBooking(Booking book, CPDKPaymentTransaction paymentObj) {
    	saveBooking(book, paymentObj,null);
    }
    
    /**
     * Writes the booking, serialized by WSHelper.getString, between an XML declaration and a data
     * root element that declares the ns8, ns9 and ns11 prefixes, then inserts or updates the row.
     * appendIata is only forwarded to getContentValues, and the two-argument overload passes null
     * for it.
     */
    public static void saveBooking(Booking book, CPDKPaymentTransaction paymentObj, String appendIata) {
        try {

            TableBookingsHelper helper = new TableBookingsHelper();
            // Save data first
            String name = book.getRecordLocator() + "_" + book.getBookingID() + ".xml";
            FileOutputStream out = WelrarexApplication.getAppContext().openFileOutput(name, Context.MODE_PRIVATE);

            String xml = "<?xml version='1.0' encoding='utf-8'?><data xmlns:ns9=\"http://schemas.navitaire.com/WebServices/DataContracts/Booking\" xmlns:ns8=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" xmlns:ns11=\"http://schemas.navitaire.com/WebServices/DataContracts/Operation\">";
            out.write(xml.getBytes("utf-8"));
            xml = WSHelper.getString(book);
            out.write(xml.getBytes("utf-8"));
            xml = "</data>";
            out.write(xml.getBytes("utf-8"));

            out.close();

            // Then save the database row
            ContentValues cv = helper.getContentValues(book, name, paymentObj,appendIata);
            helper.insertOrUpdateBooking(WelrarexApplication.getAppContext(), book, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

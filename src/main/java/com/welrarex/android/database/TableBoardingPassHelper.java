/*
 * Converts boarding passes to and from rows of the boarding pass table, and reads, saves and
 * deletes them through the content resolver. getContentValues flattens the first segment and one
 * chosen leg into text columns. getModelFromCursor rebuilds a pass that holds one segment and one
 * leg, plus the bitmap read from the stored image file. getBoardingPassesForPNR runs
 * getModelFromCursor once per row, and insertOrUpdatePass writes values built by getContentValues,
 * matching an existing row on columns those values contain.
 */
package com.welrarex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.BarCode;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassLeg;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassSegment;
import com.pritarel.navitaire.operation.datacontracts.ManifestLegSSR;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.booking.BoardingPassResponse;

import java.io.FileInputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableBoardingPassHelper {

    /**
     * Flattens one pass into column values. imagePath is stored as given, and orderValue is stored
     * as text so it can be read back as the model's order.
     */
    public ContentValues getContentValues(BoardingPassResponse model, String imagePath, int orderValue) {
        ContentValues values = new ContentValues();

        // Only the first segment is stored. Its key supplies the flight number and flight date,
        // while the chosen leg's key supplies the stations and carrier.
        BarCodedBoardingPassSegment segment = model.boardingPass.segments.get(0);
        InventoryLegKey inventoryLeg = segment.inventoryLegKey;

        BarCodedBoardingPassLeg leg;
        // legIndex picks the leg only when it is in range; otherwise the first leg is used. For
        // example, legIndex 1 with two legs stores the second leg, and legIndex 2 with two legs
        // falls back to the first. insertOrUpdatePass picks its departure station by the same
        // rule.
        if (model.legIndex != 0 && segment.legs.size() > model.legIndex) {
            leg = segment.legs.get(model.legIndex);
        }
        else{
            leg = segment.legs.get(0);
        }
        InventoryLegKey legKey = leg.inventoryLegKey;

        values.put("firstname", model.boardingPass.name.firstName);
        values.put("middlename", model.boardingPass.name.middleName);
        values.put("lastname", model.boardingPass.name.lastName);
        // A boolean is put here, and getModelFromCursor accepts the value read back as either
        // "true" or "1".
        values.put("infantboardingpass", model.boardingPass.infantBoardingPass);
        values.put("recordlocator", model.boardingPass.recordLocator);
        values.put("flightnumber", String.valueOf(inventoryLeg.flightNumber));
        values.put("journeyfrom", legKey.departureStation);
        values.put("journeyto", legKey.arrivalStation);
        // Row, zone and sequence are stored as decimal text and parsed back with Short.parseShort,
        // so they must stay numeric.
        values.put("seatrow", String.valueOf(leg.seatRow));
        // A null seat column, like a null gate below, is stored as an empty string rather than
        // null.
        String boardSeatCol = leg.seatColumn == null ? "" : leg.seatColumn;
        values.put("seatcol", boardSeatCol);
        values.put("boardtime", DateTimeHelper.dateToFull(segment.boardingTime));
        values.put("flightdate", DateTimeHelper.dateToFull(inventoryLeg.departureDate));
        values.put("deptime", DateTimeHelper.dateToFull(segment.departureTime));
        values.put("zone", String.valueOf(leg.boardingZone));
        values.put("seq", String.valueOf(leg.boardingSequence));
        values.put("carriercode", legKey.carrierCode);
        values.put("orderval", String.valueOf(orderValue));

        // Stored as 1 or 0, and only 1 reads back as international.
        values.put("international", segment.international ? 1 : 0);

        String gate = segment.departureGate == null ? "" : segment.departureGate;
        values.put("gate", gate);

        // Put services
        String services = "";
        // Joins the leg's SSR codes with single spaces, so codes X and Y give "X Y" and no SSRs
        // give an empty string. A code containing a space would not split back into the same list.
        for (ManifestLegSSR s : leg.sSRs) {
            if(services.equals("")){
                services = s.sSRCode;
            }
            else {
                services += " " + s.sSRCode;
            }
        }
        values.put("services", services);

        values.put("barcode", model.boardingPass.barCode.barCodeData);
        values.put("path", imagePath);

        return values;
    }

    /**
     * Rebuilds a pass from the row at the cursor's current position; the caller positions and
     * closes the cursor. A missing or non-numeric seat row, zone or sequence makes
     * Short.parseShort throw.
     */
    public BoardingPassResponse getModelFromCursor(Cursor cursor) {
        BoardingPassResponse model = new BoardingPassResponse();

        BarCodedBoardingPass pass = new BarCodedBoardingPass();
        pass.recordLocator = cursor.getString(cursor.getColumnIndex("recordlocator"));

        Name n = new Name();
        n.firstName = cursor.getString(cursor.getColumnIndex("firstname"));
        n.middleName = cursor.getString(cursor.getColumnIndex("middlename"));
        n.lastName = cursor.getString(cursor.getColumnIndex("lastname"));
        pass.name = n;

        String isInfantBoarding = cursor.getString(cursor.getColumnIndex("infantboardingpass"));
        if (!TextUtils.isEmpty(isInfantBoarding)) {
            pass.infantBoardingPass = Boolean.parseBoolean(isInfantBoarding) || "1".equals(isInfantBoarding);
        } else {
            pass.infantBoardingPass = false;
        }

        BarCodedBoardingPassSegment segment = new BarCodedBoardingPassSegment();
        // One key object is shared by the segment and the leg, so the stations, flight number,
        // carrier and flight date end up on both.
        InventoryLegKey key = new InventoryLegKey();
        key.departureStation = cursor.getString(cursor.getColumnIndex("journeyfrom"));
        key.arrivalStation = cursor.getString(cursor.getColumnIndex("journeyto"));
        key.flightNumber = cursor.getString(cursor.getColumnIndex("flightnumber"));
        key.carrierCode = cursor.getString(cursor.getColumnIndex("carriercode"));

        model.order = cursor.getString(cursor.getColumnIndex("orderval"));
        // A null or empty stored order reads as "0".
        if(TextUtils.isEmpty(model.order)) {
            model.order = "0";
        }

        segment.inventoryLegKey = key;

        BarCodedBoardingPassLeg leg = new BarCodedBoardingPassLeg();
        leg.seatRow = Short.parseShort(cursor.getString(cursor.getColumnIndex("seatrow")));
        leg.seatColumn = cursor.getString(cursor.getColumnIndex("seatcol"));
        leg.boardingZone = Short.parseShort(cursor.getString(cursor.getColumnIndex("zone")));
        leg.boardingSequence = Short.parseShort(cursor.getString(cursor.getColumnIndex("seq")));
        leg.inventoryLegKey = key;

        String services = cursor.getString(cursor.getColumnIndex("services"));
        leg.sSRs = new ArrayList();
        // Splitting reverses the space join. An empty stored string gives one SSR entry with an
        // empty code.
        for(String s: services.split(" ")) {
            ManifestLegSSR ss = new ManifestLegSSR();
            ss.sSRCode = s;
            leg.sSRs.add(ss);
        }

        segment.legs = new ArrayList();
        segment.legs.add(leg);

        segment.international = cursor.getInt(cursor.getColumnIndex("international")) == 1;
        segment.departureGate = cursor.getString(cursor.getColumnIndex("gate"));

        // The three dates are parsed in order. A ParseException is only printed, which leaves the
        // failing date and any later ones null.
        try {
            key.departureDate = DateTimeHelper.dateFromFull(cursor.getString(cursor.getColumnIndex("flightdate")));
            segment.departureTime = DateTimeHelper.dateFromFull(cursor.getString(cursor.getColumnIndex("deptime")));
            segment.boardingTime = DateTimeHelper.dateFromFull(cursor.getString(cursor.getColumnIndex("boardtime")));
        }
        catch(ParseException e) {
            e.printStackTrace();
        }

        pass.segments = new ArrayList();
        pass.segments.add(segment);

        pass.barCode = new BarCode();
        pass.barCode.barCodeData = cursor.getString(cursor.getColumnIndex("barcode"));

        String filePath = cursor.getString(cursor.getColumnIndex("path"));
        model.boardingPass = pass;

        // The image is opened by name from the application's private files. If opening or decoding
        // fails, the model is returned with a null bitmap.
        try {
            FileInputStream fis = WelrarexApplication.getAppContext().openFileInput(filePath);
            Bitmap bmp = BitmapFactory.decodeStream(fis);
            fis.close();
            model.bitmap = bmp;
        } catch (Exception ex) {

        }

        return model;
    }

    /**
     * Returns every pass whose record locator equals pnr, sorted by the natural order of
     * BoardingPassResponse, or an empty list when none match. The cursor is closed on both paths.
     */
    public List<BoardingPassResponse> getBoardingPassesForPNR(Context context, String pnr) {
        Cursor cursor = context.getContentResolver().query(
                Tables.BoardingPass.CONTENT_URI,
                null,
                "recordlocator=?",
                new String[]{pnr},
                null);

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            List<BoardingPassResponse> models = new ArrayList();
            do {
                models.add(getModelFromCursor(cursor));
            } while (cursor.moveToNext());

            cursor.close();
            Collections.sort(models);
            return models;
        }

        cursor.close();
        return new ArrayList<>();
    }

    /**
     * A pass is matched on record locator, barcode data and the departure station of the leg at
     * legIndex (the first leg when legIndex is past the end); no match inserts, one match updates
     * that row.
     */
    public Uri insertOrUpdatePass(Context context, BoardingPassResponse model, ContentValues values) {
        Cursor c = context.getContentResolver().query(
                Tables.BoardingPass.CONTENT_URI,
                new String[]{"_id"},
                "recordlocator=? AND barcode=? AND journeyfrom=?",
                new String[]{model.boardingPass.recordLocator, model.boardingPass.barCode.barCodeData,
                        model.boardingPass.segments.get(0).legs.get(model.boardingPass.segments.get(0).legs.size() > model.legIndex ? model.legIndex : 0).inventoryLegKey.departureStation},
                null);

        // If more than one row matches, the code falls through to return null without writing
        // anything.
        if (c.getCount() == 0) {
            c.close();
            return context.getContentResolver().insert(Tables.BoardingPass.CONTENT_URI, values);
        } else if (c.getCount() == 1 && c.moveToFirst()) {
            long rowid = c.getLong(c.getColumnIndexOrThrow("_id"));
            c.close();
            // The update targets the single matched row through its id appended to the table URI.
            Uri uri = Uri.withAppendedPath(Tables.BoardingPass.CONTENT_URI, String.valueOf(rowid));

            context.getContentResolver().update(uri, values, null, null);
            return uri;

        } else {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return null;

    }

    /**
     * Deletes through the table URI with the given string appended as its last path segment. No
     * selection is passed, so which rows are removed depends on how the provider handles that URI.
     */
    public void deletePass(Context context, String imagePath) {
        Uri uri = Uri.withAppendedPath(Tables.BoardingPass.CONTENT_URI, imagePath);
        context.getContentResolver().delete(uri, null, null);
    }
}

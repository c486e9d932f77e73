package com.welrarex.android.async.mmb;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Leg;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassLeg;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPassSegment;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinBoardingPassHelper;
import com.welrarex.android.models.booking.BoardingPassResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the bar-coded boarding passes of the given checked-in passengers on every leg of one
 * journey, or of every journey of the session's booking when no journey is given. Each pass's bar
 * code (M2D, a PDF417 symbol) is drawn into a bitmap, and each pass is saved for offline use in
 * the order fetched (journey, segment, leg, passenger). A fault saying the boarding pass is
 * inhibited means a selectee passenger, which has no pass.
 */
public class GetBarCodedBoardingPassesTask extends ProgressTask<Void, Void, List<BoardingPassResponse>> {

    private static final int BARCODE_WIDTH = 600;
    private static final int BARCODE_HEIGHT = 200;

    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private List<Passenger> mPassengers;
    private Journey mJourney;
    private OnBoardingPassReceivedListener mListener;
    /**
     * Set on the first inhibited fault. onPostExecute checks it before the error fields, so a
     * selectee run never reaches onBoardingPassesReceived.
     */
    private boolean mSelectee;

    public GetBarCodedBoardingPassesTask(FlowActivity flowActivity, List<Passenger> passengers, Journey journey, OnBoardingPassReceivedListener listener) {
        super(flowActivity.getInstance());
        mBookingService = flowActivity.getBookingService();
        mBookingSession = flowActivity.getBookingSession();
        mPassengers = passengers;
        mJourney = journey;
        mListener = listener;
    }

    @Override
    protected List<BoardingPassResponse> doInBackground(Void... params) {
        List<BoardingPassResponse> responses = new ArrayList<>();
        try {
            Booking booking = mBookingSession.getBooking();
            String recordLocator = booking.getRecordLocator();

            // A given journey narrows the run to it; otherwise every journey of the booking is
            // taken, in booking order.
            List<Journey> journeys = new ArrayList<>();
            if (mJourney != null) {
                journeys.add(mJourney);
            } else {
                journeys.addAll(booking.getJourneys());
            }

            // Counts passes across journeys, segments, legs and passengers in loop order. It is
            // both the pass's order string and its save slot. Two passengers with one pass each on
            // a leg get 0 and 1, and the next leg gives 2 and 3. Reordering the loops changes
            // which slot each pass lands in.
            int order = 0;
            for (Journey journey : journeys) {
                for (Segment segment : journey.Segments) {
                    for (Leg leg : segment.Legs) {
                        // One request per passenger per leg.
                        for (Passenger passenger : mPassengers) {
                            GetBarCodedBoardingPassesResponse response;
                            try {
                                response = mBookingService.getBarCodedBoardingPasses(mBookingSession,
                                        CheckinBoardingPassHelper.buildGetBarCodedBoardingPassesRequest(passenger, leg, recordLocator));
                            } catch (SoapFaultException sfe) {
                                // An inhibited fault ends the whole run with null. Passes saved
                                // before it stay saved.
                                if (isInhibited(sfe)) {
                                    mSelectee = true;
                                    return null;
                                }
                                // Other faults go to the outer catch and are shown by
                                // handleSoapException.
                                throw sfe;
                            }

                            // No reply or no pass list: this passenger has no pass for this leg,
                            // and the run goes on.
                            if (response == null || response.BarCodedBoardingPasses == null) {
                                continue;
                            }

                            for (BarCodedBoardingPass boardingPass : response.BarCodedBoardingPasses) {
                                // Position within the pass's own segment and leg lists, not within
                                // the booking.
                                int[] position = findLeg(boardingPass, leg);
                                BoardingPassResponse boardingPassResponse = new BoardingPassResponse(
                                        encodeBarCode(boardingPass.barCode.barCodeData), boardingPass, position[0], position[1]);
                                boardingPassResponse.order = String.valueOf(order);
                                // Saved as soon as it is drawn, so a later failure in the run
                                // leaves earlier passes saved.
                                MyFlightsHelper.saveBoardingPass(boardingPassResponse, order);
                                responses.add(boardingPassResponse);
                                order++;
                            }
                        }
                    }
                }
            }
        } catch (SoapFaultException sfe) {
            mSoapFaultException = sfe;
            return null;
        } catch (Exception e) {
            // Also catches the WriterException thrown while drawing a bar code.
            mException = e;
            return null;
        }

        return responses;
    }

    @Override
    protected void onPostExecute(List<BoardingPassResponse> result) {
        super.onPostExecute(result);

        if (mSelectee) {
            if (mListener != null) {
                mListener.onBoardingPassesForSelectee();
            }
        } else if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (mListener != null) {
            mListener.onBoardingPassesReceived(result);
        }
    }

    /**
     * True when the fault text says the boarding pass is inhibited, in any letter case.
     */
    private boolean isInhibited(SoapFaultException fault) {
        String faultString = fault.getFaultString();
        return !TextUtils.isEmpty(faultString) && faultString.toLowerCase().contains("inhibited");
    }

    /**
     * The segment and leg of the pass that fly the requested leg, matched by departure station;
     * 0 and 0 when the pass names none.
     */
    private int[] findLeg(BarCodedBoardingPass boardingPass, Leg leg) {
        // The first pass leg leaving from the requested leg's departure station wins; arrival
        // stations aren't compared.
        for (int segmentIndex = 0; segmentIndex < boardingPass.segments.size(); segmentIndex++) {
            BarCodedBoardingPassSegment passSegment = boardingPass.segments.get(segmentIndex);
            for (int legIndex = 0; legIndex < passSegment.legs.size(); legIndex++) {
                BarCodedBoardingPassLeg passLeg = passSegment.legs.get(legIndex);
                if (passLeg != null && passLeg.inventoryLegKey != null
                        && leg.getDepartureStation() != null
                        && leg.getDepartureStation().equals(passLeg.inventoryLegKey.departureStation)) {
                    return new int[]{segmentIndex, legIndex};
                }
            }
        }
        // Also returned when the requested leg has no departure station.
        return new int[]{0, 0};
    }

    /**
     * Draws the pass's bar code data as a black-on-white PDF417 symbol.
     */
    private Bitmap encodeBarCode(String data) throws WriterException {
        // The writer may return a matrix of another size than 600 by 200, so the bitmap takes the
        // matrix's own size.
        BitMatrix matrix = new MultiFormatWriter().encode(data, BarcodeFormat.PDF_417, BARCODE_WIDTH, BARCODE_HEIGHT);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One ARGB int per module, row-major. A 600 by 200 matrix gives 120000 ints, with pixel
        // (x, y) at y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public interface OnBoardingPassReceivedListener {
        void onBoardingPassesReceived(List<BoardingPassResponse> responses);

        void onBoardingPassesForSelectee();
    }
}

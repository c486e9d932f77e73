/*
 * Header above the add-ons pager, showing the route and times of one journey with previous and
 * next buttons. The constructor inflates the layout into this view and finds its children.
 * initControllers stores the journey list and must run before setPosition, which reads that list
 * to set button state and texts for the chosen journey. Title and subtitle come from the journey's
 * first and last segments, with station names looked up through StationDAO.
 */
package com.welrarex.android.fragments.flow.booking.addons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.json.Station;

import java.util.List;

public class AddonsPagerHeader extends RelativeLayout {

    private TextView mTitle;
    private TextView mSubTitle;
    private View     mBtnPrevious;
    private View     mBtnNext;
    private List<LocJourney> mLocJourneys;

    public AddonsPagerHeader(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        RelativeLayout.inflate(context, R.layout.addons_header, this);

        mBtnPrevious = findViewById(R.id.addons_header_previous);
        mBtnNext = findViewById(R.id.addons_header_next);

        mTitle = (TextView) findViewById(R.id.addons_header_title);
        mSubTitle = (TextView) findViewById(R.id.addons_header_subtitle);
    }

    /**
     * Needs at least one segment; with a single segment, first and last are the same. The result
     * is the departure date, station and time of the first leg and the arrival station and time of
     * the last, joined by " - ".
     */
    public String getHeaderSubTitleText(LocJourney locJourney) {
        Segment firstSegment = locJourney.locSSRSegments.get(0).segment;
        List<LocSegment> locSSRSegments = locJourney.locSSRSegments;
        Segment lastSegment = locSSRSegments.get(locSSRSegments.size() - 1).segment;

        String firstSegmentDep = DateTimeHelper.dateToMMMddyyyy(firstSegment.STD) + ", " + firstSegment.DepartureStation + " " + DateTimeHelper.dateTohhmm(firstSegment.STD);
        String lastSegmentArr = lastSegment.ArrivalStation + " " + DateTimeHelper.dateTohhmm(lastSegment.STA);

        StringBuffer buffer = new StringBuffer();
        buffer.append(firstSegmentDep);
        buffer.append(" - ");
        buffer.append(lastSegmentArr);
        return buffer.toString();
    }

    /**
     * Falls back to the raw station code when StationDAO has no station for it.
     */
    public String getHeaderTitleText(LocJourney locJourney) {
        StringBuffer buffer = new StringBuffer();

        String firstSegmentStation = locJourney.locSSRSegments.get(0).segment.DepartureStation;
        String lastSegmentStation= locJourney.locSSRSegments.get(locJourney.locSSRSegments.size() - 1).segment.ArrivalStation;

        Station depStation = StationDAO.getStation(firstSegmentStation);
        Station arrStation = StationDAO.getStation(lastSegmentStation);

        buffer.append(depStation != null ? StationDAO.getName(depStation) : firstSegmentStation);
        buffer.append(" - ");
        buffer.append(arrStation != null ? StationDAO.getName(arrStation) : lastSegmentStation);

        return buffer.toString();
    }

    /**
     * Only disables buttons and never enables them. Page 0 disables previous, and next too when
     * there is a single journey; the last page disables next. With three journeys and pos 1,
     * nothing changes.
     */
    public void initControllers(int pos, List<LocJourney> journeys) {
        mLocJourneys = journeys;
        if (pos == 0) {
            mBtnPrevious.setEnabled(false);
            if (mLocJourneys.size() == 1) {
                mBtnNext.setEnabled(false);
            }
        } else if (pos == journeys.size() - 1) {
            mBtnNext.setEnabled(false);
        }

    }

    /**
     * Passing false leaves the buttons as they are.
     */
    public void setLocked(boolean isLocked) {
        if (isLocked) {
            mBtnNext.setEnabled(false);
            mBtnPrevious.setEnabled(false);
        }
    }

    /**
     * One listener handles both buttons, so it must tell them apart by view.
     */
    public void setMyOnClickListener(View.OnClickListener listener) {
        mBtnNext.setOnClickListener(listener);
        mBtnPrevious.setOnClickListener(listener);
    }

    /**
     * Any page past 0 enables previous and disables next, so with three journeys page 1 also has
     * next disabled. mLocJourneys comes from initControllers, and pos must be a valid index into
     * it.
     */
    public void setPosition(int pos) {
        if (pos == 0) {
            mBtnPrevious.setEnabled(false);
            if (mLocJourneys.size() == 1) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        } else {
            mBtnPrevious.setEnabled(true);
            mBtnNext.setEnabled(false);
        }
        mTitle.setText(getHeaderTitleText(mLocJourneys.get(pos)));
        mSubTitle.setText(getHeaderSubTitleText(mLocJourneys.get(pos)));
    }

    public void setSubTitle(String string) {
        mSubTitle.setText(string);
    }
    public void setTitle(String string) {
        mTitle.setText(string);
    }
}

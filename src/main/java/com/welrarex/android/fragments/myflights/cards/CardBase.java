/*
 * Builds a reusable card view for the my-flights screen: a shared header whose title and icon are
 * chosen by the card type, above a body that each subclass fills in initChild. getPanelView
 * inflates the card on its first call and caches it in mContentView; later calls detach that
 * cached view from its current parent so the caller can add it again. performClick and
 * setOnClickListener do nothing before the first getPanelView call, and setVisibility needs the
 * cached view to exist.
 */
package com.welrarex.android.fragments.myflights.cards;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;

public abstract class CardBase {

    /**
     * Card type codes stored in mCardType; initHeader switches on them to pick the header title
     * and icon, and CheckInCard also uses them to choose its body text.
     */
    public static final int CARD_ITINERARY = 0;
    public static final int CARD_CHECKIN = 1;
    public static final int CARD_BOARDING_PASS = 2;
    public static final int CARD_MMB = 3;
    public static final int CARD_CHANGEFLIGHT = 4;
    public static final int CARD_PAYMENT_INSTRUCTIONS = 5;
    public static final int CARD_FLIGHT_STATUS = 6;

    protected ImageView mCardIcon;

    protected TextView mTitle;

    /**
     * Taken from fragment.getActivity() at construction, so it is null if the fragment is not
     * attached to an activity at that moment.
     */
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mCardType;

    protected Fragment mFragment;

    /**
     * Root of the inflated card; it stays null until inflateView runs, and the guarded methods
     * below check it for that reason.
     */
    protected LinearLayout mContentView;
    protected String mFlightStatus;

    public CardBase(Fragment fragment, int cardType) {

        mContext = fragment.getActivity();

        mFragment = fragment;
        mCardType = cardType;
    }
    public CardBase(Fragment fragment, int cardType, String flightStatus) {

        mContext = fragment.getActivity();

        mFragment = fragment;
        mCardType = cardType;
        mFlightStatus = flightStatus;
    }
    /**
     * The title starts empty and the icon starts as the purple check-in drawable. CARD_MMB and
     * CARD_PAYMENT_INSTRUCTIONS keep that starting icon. CARD_FLIGHT_STATUS and any unmatched type
     * set resource 0, which clears the image. CARD_CHANGEFLIGHT has no case, so it falls to
     * default and gets an empty title and no icon.
     */
    private void initHeader(View contentView) {

        mTitle = contentView.findViewById(R.id.handle_my_flight_item_title);
        mCardIcon = contentView.findViewById(R.id.handle_my_flight_item_icon);

        String title = "";

        int resource = R.drawable.ic_addons_purple_checkin;
        Resources res = mContext.getResources();

        switch (mCardType){
            case CARD_ITINERARY:

                title = res.getString(R.string.confirmation_itinerary);
                resource = R.drawable.ic_myflights_calendar;
                break;

            case CARD_CHECKIN:

                title = res.getString(R.string.manage_my_booking_checkin_title);
                resource = R.drawable.ic_myflights_checkin;

                break;

            case CARD_BOARDING_PASS:

                title = mFragment.getString(R.string.manage_my_booking_boarding_passes_title);
                resource = R.drawable.ic_myflights_checkin;

                break;

            case CARD_MMB:

                title = mFragment.getString(R.string.my_booking_manage_my_booking);

                break;

            case CARD_PAYMENT_INSTRUCTIONS:

                title = mFragment.getString(R.string.payment_safetypay_instructions_title);

                break;
            case CARD_FLIGHT_STATUS:

                title = mFragment.getString(R.string.my_booking_flight_notification);
                resource = 0;

                break;

            default:

                resource = 0;

                break;
        }

        mTitle.setText(title);
        mCardIcon.setImageResource(resource);
    }

    /**
     * A view can have only one parent, so the cached card is removed from its old parent before
     * being returned; otherwise adding it to a list again would fail.
     */
    public View getPanelView(ViewGroup parent) {

        if (mContentView == null) {

            inflateView(parent);
        }
        else {

            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }

        return mContentView;
    }

    protected void inflateView(ViewGroup parent) {

        mInflater = LayoutInflater.from(mContext);

        // With attachToRoot false, the parent only supplies layout params; the caller adds the
        // returned view itself.
        mContentView = (LinearLayout) mInflater.inflate(R.layout.manage_my_flight_item, parent, false);

        // The header must be filled before initChild, because subclasses such as CheckInCard
        // recolour mTitle and mCardIcon in their body setup.
        initHeader(mContentView);
        initChild(mContentView);
    }

    protected abstract void initChild(ViewGroup child);

    public void performClick() {

        if (mContentView != null) {

            mContentView.performClick();
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {

        if (mContentView != null) {

            mContentView.setOnClickListener(listener);
        }
    }

    /**
     * GONE also removes the card from layout, unlike INVISIBLE; call this only after getPanelView
     * has created mContentView.
     */
    public void setVisibility(boolean show) {

        if (show) {

            mContentView.setVisibility(View.VISIBLE);
        }
        else {

            mContentView.setVisibility(View.GONE);
        }
    }
}

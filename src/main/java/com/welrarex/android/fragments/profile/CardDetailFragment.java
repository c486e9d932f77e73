/*
 * Edits or adds one saved payment card. newInstance packs the card fields into the arguments, and
 * onCreateView turns them into a FormOfPayment and builds a CardPanel around it; a card scan
 * result can also fill that panel. Saving validates the panel, copies it into mFop and runs
 * InsertOrUpdateFOPTask, whose result comes back through onFopSaved. The remove button runs
 * DeleteFOPTask in the same way, and its result comes back through onFopDeleted. Both tasks take
 * the host activity cast to DetailsActivity, so this fragment must be hosted by one.
 */
package com.welrarex.android.fragments.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.MenuItemCompat;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.async.booking.DeleteFOPTask;
import com.welrarex.android.async.booking.InsertOrUpdateFOPTask;
import com.welrarex.android.booking.panel.CardPanel;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.helpers.CardScanHelper;
import com.welrarex.android.models.vclub.FormOfPayment;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;

public class CardDetailFragment extends DetailsFragment implements View.OnClickListener, DeleteFOPTask.OnFopDeletedListener, InsertOrUpdateFOPTask.OnFopSavedListener {
    public static final String TAG = "ProfileDetailFragment";

    public static final String CARD_DETAILS_KEY_NUMBER      = "cnumber";
    public static final String CARD_DETAILS_KEY_HOLDER      = "cholder";
    public static final String CARD_DETAILS_KEY_EXP_DATE    = "cexpdate";
    public static final String CARD_DETAILS_KEY_ACCOUNTID   = "accnumber";
    public static final String CARD_DETAILS_KEY_FOPID       = "fopid";
    public static final String CARD_DETAILS_KEY_METHOD_CODE = "methodcode";


    /**
     * makeFop uses this fopID when the arguments hold no fopid key.
     */
    public static final int FOP_ID_NEW_FOP = -1337;

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private MenuItem mMenuItem;
    private CardPanel mCardPanel;
    private FormOfPayment mFop;

    /**
     * mInflater and mContainer must already be set, as onCreateView does, before this runs.
     */
    private void createPanels(FormOfPayment model) {
        mCardPanel = new CardPanel(this, mInflater, mContainer, model, false);
    }

    public static CardDetailFragment newInstance(String cNumber, String cName, String cExpDate, int fopID, long accID, String methodCode) {
        CardDetailFragment fragment = new CardDetailFragment();
        Bundle args = new Bundle();
        args.putString(CARD_DETAILS_KEY_NUMBER, cNumber);
        args.putString(CARD_DETAILS_KEY_HOLDER, cName);
        args.putString(CARD_DETAILS_KEY_EXP_DATE, cExpDate);
        args.putInt(CARD_DETAILS_KEY_FOPID, fopID);
        args.putLong(CARD_DETAILS_KEY_ACCOUNTID, accID);
        args.putString(CARD_DETAILS_KEY_METHOD_CODE, methodCode);
        fragment.setArguments(args);
        return fragment;
    }

    public void deleteFop(){
        DeleteFOPTask deleteFOPTask = new DeleteFOPTask((DetailsActivity)getActivity(), mFop, this);
        deleteFOPTask.execute();
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROFILE_PAYMENT_CARD_DETAILS();
    }

    /**
     * Rebuilds the card from the arguments that newInstance wrote. A missing key gives a null
     * string, FOP_ID_NEW_FOP for the id, or 0 for the account number id.
     */
    public FormOfPayment makeFop(){
        FormOfPayment fop = new FormOfPayment();
        Bundle arguments = getArguments();
        fop.accountNumber = arguments.getString(CARD_DETAILS_KEY_NUMBER);
        fop.accountName = arguments.getString(CARD_DETAILS_KEY_HOLDER);
        fop.expirationDate = arguments.getString(CARD_DETAILS_KEY_EXP_DATE);
        fop.fopID = arguments.getInt(CARD_DETAILS_KEY_FOPID, FOP_ID_NEW_FOP);
        fop.accountNumberID = arguments.getLong(CARD_DETAILS_KEY_ACCOUNTID, 0);
        fop.paymentMethodCode = arguments.getString(CARD_DETAILS_KEY_METHOD_CODE);
        return fop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CardScanHelper.MY_SCAN_REQUEST_CODE) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                String cardNumber = scanResult.cardNumber;
                // Only an all-digit number is used. "4111 1111", which has a space, is dropped,
                // and so is an empty string, because \d+ needs at least one digit.
                if ((cardNumber != null) && (cardNumber.matches("\\d+"))) {
                    mCardPanel.fillCard(cardNumber);
                }

                if (scanResult.isExpiryValid()) {
                    Calendar expiry = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
                    // Scanner months run from 1 to 12 and Calendar months from 0 to 11, so a
                    // scanned month 3 becomes index 2, which is March. Day 15 at midnight UTC is
                    // mid-month, so shifting it by up to a day for a local time zone still gives
                    // the same month.
                    expiry.set(scanResult.expiryYear, scanResult.expiryMonth -1, 15, 0, 0, 0);
                    mCardPanel.fillExpiry(expiry);
                }

                String name = scanResult.cardholderName;
                if (name != null) {
                    mCardPanel.fillName(name);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch( view.getId() ) {
            case R.id.fop_remove_card:
                deleteFop();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        mMenuItem = menu.findItem(R.id.action_save_card);
        // Clicks on an action view do not reach onOptionsItemSelected on their own, so this
        // listener forwards them to the same save path.
        View menuItemView = MenuItemCompat.getActionView(mMenuItem);
        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(mMenuItem);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.card_detail, container, false);

        mContainer = (ViewGroup) view.findViewById(R.id.profile_card_container);
        view.findViewById(R.id.fop_remove_card).setOnClickListener(this);

        setPageTitle(getString(R.string.edit_card_edit_card));
        setHasOptionsMenu(true);

        // mFop holds the card as it was loaded. saveCard replaces it with the panel's edits, and
        // deleteFop sends whichever card is current.
        mFop = makeFop();
        createPanels(mFop);

        return view;
    }

    @Override
    public void onFopDeleted(boolean deleted){
        // Closes the host activity whether or not the delete succeeded.
        getActivity().finish();
    }

    @Override
    public void onFopSaved(boolean saved) {
        // On failure nothing happens and the edit screen stays open. On success the add-card view
        // is logged and the screen is left through back navigation.
        if(saved){
            TMAAnalyticsManualLogView(TMAAnalyticsPage.INSTANCE.getTMA_VIEW_PROFILE_PAYMENT_CARD_ADD(), null);
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_card) {
            saveCard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        mCardPanel.dismissCreditCardGuideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    public void saveCard(){
        // Nothing is sent unless the panel's inputs pass validation; the result of the save
        // arrives later in onFopSaved.
        if(mCardPanel.validateInputs()){
            mFop = mCardPanel.saveToModel();
            new InsertOrUpdateFOPTask((DetailsActivity) getActivity(), mFop, this).execute();
        }
    }
}

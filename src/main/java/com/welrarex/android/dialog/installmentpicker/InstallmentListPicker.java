/*
 * Shows a dialog that lists instalment options, lets the user pick one and reports each pick to a
 * listener supplied by the caller. A static show overload builds the dialog. It puts the flags in
 * its arguments and hands the list and listener straight to fields. onCreate reads the flags, and
 * onCreateView inflates the views and wires the optional filter box. onActivityCreated then builds
 * the adapter, marks and scrolls to the preselected code and fills the disclaimer. The initial
 * selection and every click rewrite the disclaimer text and the stored fee preference, and a click
 * does not close the dialog.
 */
package com.welrarex.android.dialog.installmentpicker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.InstallmentCodeName;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstallmentListPicker extends BaseDialogFragment {

    /**
     * Receives the code, name and fee of the clicked row, on every click while the dialog is open.
     */
    public interface OnPickedListener {
        void onPicked(String code, String name, BigDecimal fee);
    }

    /**
     * Used by show to find and replace an instance that is already attached.
     */
    public static final String TAG = "BasicPicker";

    public static final String ARG_TITLE_TEXT = "titleText";
    public static final String ARG_SELECTED_CODE = "selectedCode";
    public static final String ARG_HAS_FILTER = "hasFilter";
    public static final String ARG_FILTER_HINT = "filterHint";
    public static final String ARG_SHOULD_BE_SORTED = "needsSorting";

    private String mTitleText;
    private String mSelectedCode;
    private boolean isFilter;
    private String mFilterHint;
    private boolean mShouldBeSorted;

    private EditText mFilterText;
    private ListView mListView;
    private InstallmentListPickerAdapter mAdapter;
    private OnPickedListener mListener;

    /**
     * Set directly by show rather than through the arguments, so a fragment that the framework
     * rebuilds from its arguments has this as null and dismisses itself in onActivityCreated.
     */
    private List<InstallmentCodeName> mDataSet;
    private TextView mInstalmentDisclaimerTxt;

    /**
     * Will return zero in case the code is not found
     */
    private int getPosOfSelected(String code) {
        // Searches the adapter's current rows, which are filtered whenever filter text is set, so
        // the index refers to the visible list; a null code also yields 0.
        if (code != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (code.equals(mAdapter.getItem(i).code)) {
                    return i;
                }
            }
        }

        return 0;
    }

    private void setSelection(String code) {
        if (code != null) {

            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (code.equals(mAdapter.getItem(i).code)) {
                    // With more than four rows, the selected row is placed two row-heights below
                    // the top so that rows before it stay visible; with four or fewer, a plain
                    // setSelection is used.
                    if (mAdapter.getCount() > 4) {
                        final int itemsToDisplay = 2;
                        final int position = i;

                        // Measures one sample row with unconstrained specs to get its natural
                        // height; the constant serves both as the sample position, which exists
                        // because the count exceeds four, and as the multiplier. For example, a 48
                        // px row gives an offset of 96 px.
                        View itemView = mAdapter.getView(itemsToDisplay, null, mListView);
                        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int selectionOffset = itemView.getMeasuredHeight() * itemsToDisplay;

                        mListView.setSelectionFromTop(position, selectionOffset);
                    } else {
                        mListView.setSelection(i);
                    }

                    break;
                }
            }

        }
    }

    /**
     * Shows the picker with no filter box, an empty hint and the list in the order given.
     */
    public static void show(FragmentManager fragmentManager,
                            List<InstallmentCodeName> dataSet,
                            String titleText,
                            String selectedCode,
                            OnPickedListener listener) {

        show(fragmentManager, dataSet, titleText, selectedCode, false, "", listener, false);
    }

    private void sortSet() {

        // Sorts the caller's own list in place, so the caller also sees the new order; TERTIARY
        // strength makes case and accent differences count when names are otherwise equal.
        Collections.sort(mDataSet, new Comparator<InstallmentCodeName>() {
            /* Sorts alphabetically by name using the locale's collation rules */
            @Override
            public int compare(final InstallmentCodeName codeName1, final InstallmentCodeName codeName2) {
                Collator instance = Collator.getInstance();
                instance.setStrength(Collator.TERTIARY);
                return instance.compare(codeName1.name, codeName2.name);
            }
        });

    }

    @Override
    public void dismiss() {
        // Removes the watcher that onCreateView adds when filtering is on; removal is requested
        // even if none was added.
        mFilterText.removeTextChangedListener(mTextWatcher);
        super.dismiss();
    }

    @Override
    protected String getTitleText() {
        return mTitleText;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null data set leaves nothing to show, so the dialog closes at once.
        if (mDataSet != null) {
            // Sorting must happen before the adapter is built, because the adapter copies the list
            // at construction and would not see a later reorder.
            if (mShouldBeSorted) {
                sortSet();
            }
            mAdapter = new InstallmentListPickerAdapter(getActivity(), mDataSet);
            mAdapter.setSelectedCode(mSelectedCode);
            mListView.setAdapter(mAdapter);
            // Scrolling finds nothing for an unknown or null code, but the disclaimer below falls
            // back to the first row.
            setSelection(mSelectedCode);
            final InstallmentCodeName selected = mAdapter.getItem(getPosOfSelected(mSelectedCode));

            // Fills the disclaimer with the fee and total cost formatted in the currently selected
            // currency, plus the number of instalments.
            mInstalmentDisclaimerTxt.setText(getString(R.string.instalments_disclaimer_text, Helpers.getFullPriceString(selected.fee, WelrarexApplication.getSelectedCurrency().name()), Helpers.getFullPriceString(selected.totalCost, WelrarexApplication.getSelectedCurrency().name()), selected.instalments));
            // Here the fee is stored as a formatted price string, and the click path below
            // stores the same key in the same form.
            WelrarexApplication.getApplicationPreferences()
                    .edit()
                    .putString("deferredPaymentFee", Helpers.getFullPriceString(selected.fee, WelrarexApplication.getSelectedCurrency().name()))
                    .apply();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any exception in here, including one thrown by the listener, is printed and
                    // swallowed, so the steps after the failing one are skipped for that click.
                    try {
                        // Without a listener, clicks do nothing, and the mark and disclaimer stay
                        // as they were.
                        if (mListener != null) {
                            // position indexes the current, possibly filtered rows, which is the
                            // same list getItem reads.
                            InstallmentCodeName selected = mAdapter.getItem(position);
                            //Save it for refreshing data
                            mSelectedCode = selected.code;
                            mListener.onPicked(selected.code, selected.name, selected.fee);
                            mInstalmentDisclaimerTxt.setText(getString(R.string.instalments_disclaimer_text, Helpers.getFullPriceString(selected.fee, WelrarexApplication.getSelectedCurrency().name()), Helpers.getFullPriceString(selected.totalCost, WelrarexApplication.getSelectedCurrency().name()), selected.instalments));
                            WelrarexApplication.getApplicationPreferences()
                                    .edit()
                                    .putString("deferredPaymentFee", Helpers.getFullPriceString(selected.fee, WelrarexApplication.getSelectedCurrency().name()))
                                    .apply();
                            // Re-marks, scrolls to and redraws the clicked row so the radio
                            // indicator moves to it.
                            mAdapter.setSelectedCode(mSelectedCode);
                            setSelection(mSelectedCode);
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are always set on the show path; missing booleans read as false.
        mSelectedCode = args.getString(ARG_SELECTED_CODE);
        mTitleText = args.getString(ARG_TITLE_TEXT);
        isFilter = args.getBoolean(ARG_HAS_FILTER);
        mFilterHint = args.getString(ARG_FILTER_HINT);
        mShouldBeSorted = args.getBoolean(ARG_SHOULD_BE_SORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_instalment_picker, container, false);
        mFilterText = (EditText) v.findViewById(R.id.txt_filter);
        // The filter box is shown and listened to only when filtering was requested; otherwise it
        // takes no space in the layout.
        if (isFilter) {
            mFilterText.setHint(mFilterHint);
            mFilterText.addTextChangedListener(mTextWatcher);
        } else {
            mFilterText.setVisibility(View.GONE);
        }
        mListView = (ListView) v.findViewById(R.id.simple_picker_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The club section is enabled only when the host is MainActivity and VClubHelper reports a
        // login.
        if (getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()) {
            enableVClub(v);
        }
        mInstalmentDisclaimerTxt = (TextView) v.findViewById(R.id.instalment_disclaimer);
        return v;
    }

    public static void show(FragmentManager fragmentManager,
                            List<InstallmentCodeName> dataSet,
                            String titleText,
                            String selectedCode,
                            boolean isFilter,
                            String filterHint,
                            OnPickedListener listener) {
        show(fragmentManager, dataSet, titleText, selectedCode, isFilter, filterHint, listener, false);
    }

    /**
     * Removes any earlier picker and adds the new one in a single transaction, so only one stays
     * attached under TAG. commitAllowingStateLoss lets this run even after the host has saved its
     * state, but the transaction is then not part of that saved state.
     */
    public static void show(FragmentManager fragmentManager,
                            List<InstallmentCodeName> dataSet,
                            String titleText,
                            String selectedCode,
                            boolean isFilter,
                            String filterHint,
                            OnPickedListener listener,
                            boolean shouldBeSorted) {

        InstallmentListPicker prev =
                (InstallmentListPicker) fragmentManager.findFragmentByTag(TAG);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }

        InstallmentListPicker dialog = new InstallmentListPicker();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_TEXT, titleText);
        args.putString(ARG_SELECTED_CODE, selectedCode);
        args.putBoolean(ARG_HAS_FILTER, isFilter);
        args.putString(ARG_FILTER_HINT, filterHint);
        args.putBoolean(ARG_SHOULD_BE_SORTED, shouldBeSorted);
        dialog.setArguments(args);
        dialog.mListener = listener;
        dialog.mDataSet = dataSet;
        ft.add(dialog, TAG);
        ft.commitAllowingStateLoss();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change to the text starts an asynchronous filter pass, and its result replaces
            // the visible rows when published.
            mAdapter.getFilter().filter(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

}

/*
 * Shows a dialog that lists CodeName items, marks and scrolls to the item with a given code, and
 * reports the tapped item's code and name to a listener, then closes. show replaces any fragment
 * under the shared tag and passes the title, selected code and filter and sort flags in the
 * arguments Bundle. The data set and listener are set as plain fields on the new instance.
 * onCreate reads the arguments and onCreateView sets up the optional filter box. onActivityCreated
 * then builds the adapter, applies the selection and wires the single-tap handler.
 */
package com.welrarex.android.dialog.defaultpicker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.models.CodeName;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimpleListPicker extends BaseDialogFragmentFixedSize {

    /**
     * Used to find and remove any earlier picker and to add the new one, so calls to show replace
     * rather than stack dialogs.
     */
    public static final String TAG = "BasicPicker";

    public static final String ARG_TITLE_TEXT = "titleText";
    public static final String ARG_SELECTED_CODE = "selectedCode";
    public static final String ARG_HAS_FILTER = "hasFilter";
    public static final String ARG_FILTER_HINT = "filterHint";
    public static final String ARG_SHOULD_BE_SORTED = "needsSorting";

    /**
     * Set by show, not through the Bundle; when it is null, onActivityCreated dismisses the dialog
     * straight away.
     */
    private List<CodeName> mDataSet;
    private SimplePickerAdapter mAdapter;

    private EditText mFilterText;
    private ListView mListView;
    private boolean isFilter;

    private String mTitleText;
    private String mSelectedCode;
    private String mFilterHint;
    private boolean mShouldBeSorted;
    private OnPickedListener mListener;

    /**
     * Filters the adapter on every edit of the filter box. It is attached only when filtering is
     * enabled and detached in dismiss.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void afterTextChanged(Editable s) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mAdapter.getFilter().filter(s);
        }
    };

    /**
     * Shows the picker with no filter box and no sorting, using an empty filter hint.
     */
    public static void show(final FragmentManager fm,
                            List<CodeName> dataSet,
                            String titleText,
                            String selectedCode,
                            OnPickedListener listener){

        SimpleListPicker.show(fm, dataSet, titleText, selectedCode, false, "", listener, false);
    }

    /**
     * Shows the picker with an optional filter box, leaving the data set in the caller's order.
     */
    public static void show(final FragmentManager fm,
                            List<CodeName> dataSet,
                            String titleText,
                            String selectedCode,
                            boolean hasFilter,
                            String filterHint,
                            OnPickedListener listener){

        SimpleListPicker.show(fm, dataSet, titleText, selectedCode, hasFilter, filterHint, listener, false);
    }

    /**
     * Removes any previous picker under TAG and adds the new one in a single transaction.
     * commitAllowingStateLoss lets this run even after the host saved its state.
     */
    public static void show(final FragmentManager fm,
                            List<CodeName> dataSet,
                            String titleText,
                            String selectedCode,
                            boolean hasFilter,
                            String filterHint,
                            OnPickedListener listener,
                            boolean shouldBeSorted){

        SimpleListPicker prev = (SimpleListPicker) fm.findFragmentByTag(TAG);
        final FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }

        SimpleListPicker picker = new SimpleListPicker();
        Bundle args = new Bundle();
        args.putString(SimpleListPicker.ARG_TITLE_TEXT, titleText);
        args.putString(SimpleListPicker.ARG_SELECTED_CODE, selectedCode);
        args.putBoolean(SimpleListPicker.ARG_HAS_FILTER, hasFilter);
        args.putString(SimpleListPicker.ARG_FILTER_HINT, filterHint);
        args.putBoolean(SimpleListPicker.ARG_SHOULD_BE_SORTED, shouldBeSorted);
        picker.setArguments(args);
        picker.mListener = listener;
        picker.mDataSet = dataSet;
        ft.add(picker, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Both the tap handler and the missing-data path close the dialog through here, so the watcher
     * is always detached first.
     */
    @Override
    public void dismiss() {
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

        if(mDataSet != null) {
            // Sorts before the adapter is built, because the adapter copies the list order when it
            // is constructed.
            if (mShouldBeSorted) sortSet();
            mAdapter = new SimplePickerAdapter(getActivity(), mDataSet);
            mAdapter.setSelectedCode(mSelectedCode);
            mListView.setAdapter(mAdapter);
            // Must run after setAdapter, since setSelection searches and measures rows through
            // mAdapter.
            setSelection(mSelectedCode);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    if (mListener != null) {
                        CodeName cn = mAdapter.getItem(index);
                        // Reports before closing; with no listener, a tap just closes the dialog.
                        mListener.onPicked(cn.code, cn.name);
                    }
                    // Any exception thrown by dismiss, such as the IllegalStateException a
                    // DialogFragment throws after its host saved state, is printed and swallowed
                    // so the tap handler does not crash.
                    try {
                        dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Sorts the data set in place by name using a default-locale Collator at TERTIARY strength, so
     * case and accents also affect the order.
     */
    private void sortSet() {
        Collections.sort(mDataSet, new Comparator<CodeName>() {
            public int compare(CodeName result, CodeName other) {
                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.TERTIARY);
                return collator.compare(result.name, other.name);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show always supplies these arguments, so they are read without a null check on the
        // Bundle.
        Bundle b = getArguments();
        mSelectedCode = b.getString(SimpleListPicker.ARG_SELECTED_CODE);
        mTitleText = b.getString(SimpleListPicker.ARG_TITLE_TEXT);
        isFilter = b.getBoolean(SimpleListPicker.ARG_HAS_FILTER);
        mFilterHint = b.getString(SimpleListPicker.ARG_FILTER_HINT);
        mShouldBeSorted = b.getBoolean(SimpleListPicker.ARG_SHOULD_BE_SORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_picker, container, false);

        mFilterText = view.findViewById(R.id.txt_filter);
        if(isFilter){
            mFilterText.setHint(mFilterHint);
            mFilterText.addTextChangedListener(mTextWatcher);
        }else{
            mFilterText.setVisibility(View.GONE);
        }

        mListView = view.findViewById(R.id.simple_picker_list);
        // The chosen row is drawn by the adapter from mSelectedCode, not from the list view's
        // checked state.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // enableVClub runs only when the host is MainActivity and VClubHelper reports a logged-in
        // state.
        if(getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn())
            enableVClub(view);
        return view;
    }

    /**
     * Finds the first row whose code equals selectCode and scrolls to it; a null code or no match
     * changes nothing. With more than 4 rows, a fresh view for row 2 is measured unconstrained and
     * its height is used as the row height. The match is then placed two rows below the top: with
     * 48 px rows and a match at index 10, row 10 sits 96 px from the top, so earlier items stay in
     * view.
     */
    private void setSelection(String selectCode){
        if(selectCode != null){
            for(int i = 0; i < mAdapter.getCount(); i++){
                if(selectCode.equals(mAdapter.getItem(i).code)){
                    if(mAdapter.getCount() > 4){
                        View stationLayout = mAdapter.getView(2, null, mListView);
                        stationLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int stationHeight = stationLayout.getMeasuredHeight();
                        mListView.setSelectionFromTop(i, (stationHeight * 2));
                    }else{
                        mListView.setSelection(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Receives the code and name of the tapped item.
     */
    public interface OnPickedListener{
        void onPicked(String code, String name);
    }
}

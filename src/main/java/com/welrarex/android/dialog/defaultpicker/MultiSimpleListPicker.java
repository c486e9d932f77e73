/*
 * Shows a dialog that lists CodeName items, lets the user toggle several of them, and reports
 * every selected code and name to a listener when the dialog closes. The static show method
 * replaces any fragment under the same tag. It passes the title, selected codes and filter and
 * sort flags through the arguments Bundle, and hands the data set and listener to the new instance
 * as plain fields. onCreate reads the arguments and onCreateView inflates the views and wires the
 * optional filter box. Once the list view exists, onActivityCreated builds the adapter. The
 * adapter and this dialog hold the same selected-codes list, so each tap changes what the rows
 * draw.
 */
package com.welrarex.android.dialog.defaultpicker;

import android.content.DialogInterface;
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

import com.google.common.collect.Lists;
import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.models.CodeName;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiSimpleListPicker extends BaseDialogFragmentFixedSize {

    /**
     * The same tag is used to find and remove a previous picker and to add the new one, so a
     * second call to show replaces the first dialog instead of stacking on it.
     */
    public static final String TAG = "BasicPicker";

    /**
     * Argument keys written by show and read back in onCreate.
     */
    public static final String ARG_TITLE_TEXT = "titleText";
    public static final String ARG_SELECTED_CODES = "selectedCodes";
    public static final String ARG_HAS_FILTER = "hasFilter";
    public static final String ARG_FILTER_HINT = "filterHint";
    public static final String ARG_SHOULD_BE_SORTED = "needsSorting";

    /**
     * Set directly by show rather than through the Bundle, so an instance created any other way
     * has a null data set. onActivityCreated then dismisses it at once, and onDismiss skips the
     * listener.
     */
    private List<CodeName> mDataSet;
    private SimplePickerAdapter mAdapter;

    private EditText mFilterText;
    private ListView mListView;
    private boolean isFilter;

    private String mTitleText;
    /**
     * Read from the arguments in onCreate and handed to the adapter by reference; the click
     * handler adds and removes codes in this list in place.
     */
    private ArrayList<String> mSelectedCodes;
    private String mFilterHint;
    private boolean mShouldBeSorted;
    private OnMultiSimpleListPickedListener mListener;

    /**
     * Each edit of the filter box runs the adapter's filter with the full current text. The
     * watcher is attached only when the filter is enabled and is detached in onDismiss.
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
     * Shows the picker with no filter box and no sorting; the filter hint is passed as an empty
     * string.
     */
    public static void show(final FragmentManager fm,
                            List<CodeName> dataSet,
                            String titleText,
                            ArrayList<String> selectedCodes,
                            OnMultiSimpleListPickedListener listener){

        MultiSimpleListPicker.show(fm, dataSet, titleText, selectedCodes, false, "", listener, false);
    }

    /**
     * Shows the picker with an optional filter box, keeping the data set in the caller's order.
     */
    public static void show(final FragmentManager fm,
                            List<CodeName> dataSet,
                            String titleText,
                            ArrayList<String> selectedCodes,
                            boolean hasFilter,
                            String filterHint,
                            OnMultiSimpleListPickedListener listener){

        MultiSimpleListPicker.show(fm, dataSet, titleText, selectedCodes, hasFilter, filterHint, listener, false);
    }

    public static void show(final FragmentManager fm,
                            List<CodeName> dataSet,
                            String titleText,
                            ArrayList<String> selectedCodes,
                            boolean hasFilter,
                            String filterHint,
                            OnMultiSimpleListPickedListener listener,
                            boolean shouldBeSorted){

        // findFragmentByTag returns whatever fragment is registered under TAG, and the result is
        // cast to this class before the old dialog is removed.
        MultiSimpleListPicker prev = (MultiSimpleListPicker) fm.findFragmentByTag(TAG);
        final FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            // The removal and the add share one transaction, so the old picker goes and the new
            // one appears in a single commit.
            ft.remove(prev);
        }

        MultiSimpleListPicker picker = new MultiSimpleListPicker();
        Bundle args = new Bundle();
        args.putString(MultiSimpleListPicker.ARG_TITLE_TEXT, titleText);
        args.putStringArrayList(MultiSimpleListPicker.ARG_SELECTED_CODES, selectedCodes);
        args.putBoolean(MultiSimpleListPicker.ARG_HAS_FILTER, hasFilter);
        args.putString(MultiSimpleListPicker.ARG_FILTER_HINT, filterHint);
        args.putBoolean(MultiSimpleListPicker.ARG_SHOULD_BE_SORTED, shouldBeSorted);
        picker.setArguments(args);
        // The listener and data set are not stored in the Bundle; they live only as long as this
        // instance.
        picker.mListener = listener;
        picker.mDataSet = dataSet;
        ft.add(picker, TAG);
        // commitAllowingStateLoss lets the transaction run even after the host has saved its
        // state, accepting that the change may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return mTitleText;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(mDataSet != null) {
            // Sorting must happen before the adapter is built, because the adapter copies the
            // list's order into its displayed list at construction.
            if (mShouldBeSorted) sortSet();
            mAdapter = new SimplePickerAdapter(getActivity(), mDataSet);
            mAdapter.setSelectedCodes(mSelectedCodes);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    // Taps only change the selection when a listener was supplied; without one,
                    // the rows ignore clicks.
                    if (mListener != null) {
                        CodeName cn = mAdapter.getItem(index);
                        // Toggles the tapped code but never removes the last one. For example,
                        // from [A], tapping A leaves [A]; tapping B gives [A, B]; tapping A again
                        // gives [B].
                        if (!mSelectedCodes.contains(cn.code)) mSelectedCodes.add(cn.code);
                        else if (mSelectedCodes.size() > 1) mSelectedCodes.remove(cn.code);
                        // Passing the same list again mainly triggers notifyDataSetChanged, so the
                        // selection markers redraw.
                        mAdapter.setSelectedCodes(mSelectedCodes);
                    }
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Sorts the data set in place by name with a Collator for the default locale at TERTIARY
     * strength, so case and accent differences also decide the order. A new Collator is built for
     * every comparison.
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
        // show always sets these arguments, so onCreate relies on getArguments returning a Bundle.
        Bundle b = getArguments();
        mSelectedCodes = b.getStringArrayList(MultiSimpleListPicker.ARG_SELECTED_CODES);
        mTitleText = b.getString(MultiSimpleListPicker.ARG_TITLE_TEXT);
        isFilter = b.getBoolean(MultiSimpleListPicker.ARG_HAS_FILTER);
        mFilterHint = b.getString(MultiSimpleListPicker.ARG_FILTER_HINT);
        mShouldBeSorted = b.getBoolean(MultiSimpleListPicker.ARG_SHOULD_BE_SORTED);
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
        // Row markers come from the adapter's code list, not from the list view's checked state.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // enableVClub is called only when the host is MainActivity and VClubHelper reports a
        // logged-in state.
        if(getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn())
            enableVClub(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detaches the watcher so a late text change cannot filter an adapter whose dialog is
        // closing.
        mFilterText.removeTextChangedListener(mTextWatcher);
        // A dialog that closed for lack of data reports nothing to the listener.
        if (mDataSet == null) {
            super.onDismiss(dialog);
            return;
        }

        List<String> selectedCodes = Lists.newArrayList();
        List<String> selectedNames = Lists.newArrayList();
        // The result follows the data set order, which may be the sorted order, not the order of
        // the taps. The last argument to the listener is always 0 here.
        List<CodeName> selectedCodeNames = getSelectedCodeNames();
        for (CodeName codeName : selectedCodeNames) {
            selectedCodes.add(codeName.code);
            selectedNames.add(codeName.name);
        }
        mListener.onMultiSimpleListPicked(selectedCodes, selectedNames, 0);
        super.onDismiss(dialog);
    }

    /**
     * Walks the full data set, not the filtered rows, so a selection hidden by the current filter
     * text is still reported. Selected codes that match no item are dropped.
     */
    private List<CodeName> getSelectedCodeNames() {
        List<CodeName> selectedCodeName = new ArrayList<>();
        for (CodeName codeName : mDataSet) {
            if(mSelectedCodes.contains(codeName.code))
                selectedCodeName.add(codeName);
        }

        return selectedCodeName;
    }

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
     * Receives parallel lists of codes and names plus an int code, which this picker always sends
     * as 0.
     */
    public interface OnMultiSimpleListPickedListener{
        void onMultiSimpleListPicked(List<String> selectedCodes, List<String> selectedNames, int code);
    }
}

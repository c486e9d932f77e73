/*
 * Shows a dialog holding a search field and a country list that calls back with the country the
 * user taps. `show` finds or creates the single fragment under `TAG` and sets the selected code,
 * listener, list type and title before adding it. `onCreateView` inflates the views and attaches
 * the text watcher. `onActivityCreated` then loads countries for the list type, builds the adapter
 * and scrolls to the selected code. It also installs the click handler that reports the pick,
 * hides the keyboard and dismisses the dialog. Each text change reruns the adapter's filter.
 */
package com.welrarex.android.dialog.countrypicker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.models.json.Country;

import java.util.List;

public class CountryDialogFragment extends BaseDialogFragmentFixedSize {

    public interface OnCountryPickedListener
    {
        void onCountryPicked(Country country);
    }

    private String mSelectedCode;

    private OnCountryPickedListener mListener;

    private CountryAdapter mAdapter;

    private EditText mFilterText;

    private ListView mListView;

    public static final String TAG = "CountryDialogFragment";

    public static final String ARG_SELECTED_CODE = "selectedCode";

    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Relies on `mAdapter` already having been created in `onActivityCreated`.
            mAdapter.getFilter().filter(s);
        }

        public void afterTextChanged(Editable s)
        {
        }
    };
    public static final int LIST_TYPE_COUNTRY = 1;
    public static final int LIST_TYPE_PHONEPREFIX = 2;

    private int mListType;

    private int mTitleRes;

    public static CountryDialogFragment newInstance()
    {
        CountryDialogFragment f = new CountryDialogFragment();

        return f;
    }

    /**
     * Scans every row, headers included; a header's null code never equals `selectedCode`, so only
     * a country row can match.
     */
    private void setSelection(String selectedCode)
    {
        if (selectedCode != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                String countryCode = mAdapter.getItem(i).code;
                if (selectedCode.equals(countryCode)) {
                    // Builds and measures the row at position 2 as a sample height. The match is
                    // placed two row-heights below the top, so a 48px row gives a 96px offset.
                    View listItem = mAdapter.getView(2, null, mListView);
                    final int measureSpec = View.MeasureSpec.UNSPECIFIED;
                    listItem.measure(measureSpec, measureSpec);
                    int yCenter = listItem.getMeasuredHeight() * 2;
                    mListView.setSelectionFromTop(i, yCenter);
                    break;
                }
            }
        }
    }

    /**
     * Defaults to the plain country list.
     */
    public static void show(Bundle bundle, FragmentManager fragmentManager, OnCountryPickedListener listener)
    {
        show(bundle, fragmentManager, LIST_TYPE_COUNTRY, listener);
    }

    @Override
    public void dismiss()
    {
        // Stops further filtering once the dialog closes.
        mFilterText.removeTextChangedListener(mTextWatcher);
        super.dismiss();
    }

    @Override
    protected String getTitleText() {
        // Zero means `show` never set a title, so the country title is used.
        return getString(mTitleRes != 0 ? mTitleRes : R.string.country_picker_select_country);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Runs after `onCreateView`, so `mListView` and `mFilterText` already exist here.
        super.onActivityCreated(savedInstanceState);

        List<Country> countries;
        if (mListType == LIST_TYPE_PHONEPREFIX) {
            countries = CountryDAO.getCountriesPhonePrefix();
        } else {
            countries = CountryDAO.getCountries();
        }
        mAdapter = new CountryAdapter(getActivity(), countries, mListType);
        // Set before the list binds so the first `getView` calls can mark the selected row.
        mAdapter.setSelectedCode(mSelectedCode);
        mListView.setAdapter(mAdapter);

        setSelection(mSelectedCode);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mListener != null)
                {

                    // Header rows are disabled in the adapter, so clicks here reach only country
                    // rows.
                    Country country = mAdapter.getItem(position);
                    mListener.onCountryPicked(country);
                }
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                // Uses the search field's window token to close the keyboard it opened.
                imm.hideSoftInputFromWindow(mFilterText.getWindowToken(), 0);
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.dialog_stations, container, false);
        mFilterText = (EditText)v.findViewById(R.id.txt_filter);
        mFilterText.addTextChangedListener(mTextWatcher);
        mFilterText.setHint(R.string.country_picker_search_country);

        mListView = (ListView)v.findViewById(R.id.list);

        // The extra mode is enabled only when the host is `MainActivity` and `VClubHelper` reports
        // a login.
        if(getActivity() instanceof MainActivity) {
            if (VClubHelper.isVClubLoggedIn()) {
                enableVClub(v);
            }
        }

        return v;
    }

    /**
     * `bundle` must be non-null; its `ARG_SELECTED_CODE` string becomes the row marked and
     * scrolled to.
     */
    public static void show(Bundle bundle, FragmentManager fragmentManager, int listType, OnCountryPickedListener listener)
    {
        // Is dialog already open? If so, re-use the same one.
        CountryDialogFragment f = (CountryDialogFragment)fragmentManager.findFragmentByTag(TAG);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (f == null) {
            // Create the dialog.
            f = newInstance();
        } else { // Dialog was already being shown; remove it first
            // Removed and re-added within the same transaction, so only one instance is ever
            // registered under `TAG`.
            ft.remove(f);
        }

        f.mSelectedCode = bundle.getString(ARG_SELECTED_CODE);
        f.mListener = listener;
        f.mListType = listType;
        if (listType == LIST_TYPE_PHONEPREFIX) {
            f.mTitleRes = R.string.country_calling_code_picker_select_country;
        } else {
            f.mTitleRes = R.string.country_picker_select_country;
        }
        ft.add(f, TAG);
        // Allows the commit after the activity has saved its state, at the cost of that change
        // possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }
}

/*
 * Shows a full-size dialog whose ViewPager pages through a fixed, numbered series of images. Each
 * page gets one path handed to FaqViewPagerAdapter, and the dialog's title text is empty.
 */
package com.welrarex.android.fragments.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.welrarex.android.R;
import com.welrarex.android.dialog.BaseDialogFragmentFullSize;
import com.welrarex.android.fragments.faq.adapters.FaqViewPagerAdapter;

public class FaqDialogFragment extends BaseDialogFragmentFullSize {

    FaqViewPagerAdapter mFaqViewPagerAdapter;
    ViewPager mViewPager;

    public FaqDialogFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq_dialog, container, false);

        // size sets the page count. The loop builds 21 paths under menuImages, and i+1 numbers
        // them from 1 to 21, so i = 0 yields the file ending in _1.jpg and i = 20 the one ending
        // in _21.jpg.
        int size = 21;
        String[] resource = new String[size];
        for (int i = 0; i < size; i++) {
            resource[i] = "menuImages/"+String.format("2021_" + (i+1)) + ".jpg";
        }

        // Initiate fields.
        mViewPager = (ViewPager) v.findViewById(R.id.view_pager_faq_dialog_fragment);
        mFaqViewPagerAdapter = new FaqViewPagerAdapter(getContext(), resource);
        mViewPager.setAdapter(mFaqViewPagerAdapter);

        return v;
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}

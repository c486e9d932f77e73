/*
 * Base for dialog fragments anchored to the bottom of the screen. onCreate applies the app's
 * dialog style. onStart caches the dialog and pins its window to the bottom. onViewCreated fills a
 * shared title bar when the layout has one, taking the text from the subclass's getTitleText and
 * making the done button dismiss. The three sizing helpers reuse the cached dialog and post their
 * window changes to the decor view, so the changes run after the current layout pass. Subclasses
 * call them from onStart, after super.onStart has set the cache.
 */
package com.welrarex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welrarex.android.R;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Dialog mCachedDialog;
    private android.widget.TextView mTxtTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cached here so the sizing helpers and subclass onStart overrides can reach the window.
        // It stays null when the fragment has no dialog, which is why subclasses check it.
        mCachedDialog = getDialog();
        if (mCachedDialog != null) {
            mCachedDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Layouts that contain the title bar must also contain the title and done views. Layouts
        // without the title bar skip this setup entirely.
        if (getView().findViewById(R.id.dialog_titlebar) != null) {
            mTxtTitle = getView().findViewById(R.id.dialog_title);
            mTxtTitle.setText(getTitleText());

            View done = getView().findViewById(R.id.dialog_btn_done);
            done.setOnClickListener((v) -> this.dismiss());
        }

        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract String getTitleText();

    /**
     * Recolours the title, the done button and the optional seat-clear button to the blue brand
     * colour, then swaps the title bar's background and horizontal padding. The seat-clear button
     * is the only view here that may be absent.
     */
    protected void enableVClub(View v) {
        int vcColor = getResources().getColor(R.color.welrarex_blue);
        TextView doneButton = v.findViewById(R.id.dialog_btn_done);
        doneButton.setTextColor(vcColor);

        TextView titleView = v.findViewById(R.id.dialog_title);
        titleView.setTextColor(vcColor);

        v.findViewById(R.id.dialog_titlebar).setBackground(getResources().getDrawable(R.drawable.modal_header_vclub_background));
        v.findViewById(R.id.dialog_titlebar).setPadding((int) getResources().getDimension(R.dimen.default_padding),0,(int) getResources().getDimension(R.dimen.default_padding),0);

        TextView seatClearButton = v.findViewById(R.id.dialog_button_seat_clear);
        if (seatClearButton != null) {
            seatClearButton.setTextColor(vcColor);
        }
    }

    protected void setLargeFixedSize() {
        if (mCachedDialog == null) {
            mCachedDialog = getDialog();
        }
        mCachedDialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams params = mCachedDialog.getWindow().getAttributes();

                // Set the height
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);

                // Eighty percent of the display height: a 2000 px tall display gives a 1600 px
                // dialog.
                int height = (int)(point.y * 0.8);
                params.height = height;

                // Set width still MATCH_PARENT
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                mCachedDialog.getWindow().setAttributes(params);
            }
        });
    }

    protected void setFixedSize() {
        if (mCachedDialog == null) {
            mCachedDialog = getDialog();
        }

        mCachedDialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams params = mCachedDialog.getWindow().getAttributes();

                //Set the height
                View view = mCachedDialog.getWindow().getDecorView();
                if (view != null) {
                    // Uses the decor view's height as measured by the time the posted runnable
                    // runs, so the window stays at its laid-out height.
                    int height = view.getHeight();
                    params.height = height;
                }

                // Set width still MATCH_PARENT
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                mCachedDialog.getWindow().setAttributes(params);
            }
        });
    }

    protected void setFullSize() {
        if (mCachedDialog == null) {
            mCachedDialog = getDialog();
        }

        mCachedDialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams params = mCachedDialog.getWindow().getAttributes();

                // Set width still MATCH_PARENT
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                mCachedDialog.getWindow().setAttributes(params);
            }
        });
    }
}

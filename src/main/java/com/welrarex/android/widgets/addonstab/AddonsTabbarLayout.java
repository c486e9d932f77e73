/*
 * A horizontal bar of two equally wide add-ons tabs, combos at position 0 and extras at position
 * 1. Callers attach click handlers per position and call selectTab to move the highlight.
 * mPosition records the last selected tab.
 */
package com.welrarex.android.widgets.addonstab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrarex.android.R;

public class AddonsTabbarLayout extends LinearLayout {

  private AddonsTabItemLayout mCombosTab;
  private AddonsTabItemLayout mExtrasTab;
  private int mPosition;

  public AddonsTabbarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AddonsTabbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  protected void init(Context context) {
    mCombosTab = new AddonsTabItemLayout(context, 0);
    mCombosTab.setId(R.id.addons_tab_combo);
    // Width 0 with weight 1 on both tabs splits the bar evenly.
    mCombosTab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    mExtrasTab = new AddonsTabItemLayout(context, 1);
    mExtrasTab.setId(R.id.addons_tab_extras);
    mExtrasTab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

    addView(mCombosTab);
    addView(mExtrasTab);

    // mPosition is still 0 during construction, so the combos tab starts selected.
    // selectTab(false) is not called on the extras tab, so it keeps its inflated look until
    // selectTab runs.
    switch (mPosition) {
      case 0:
        mCombosTab.selectTab(true);
        break;
      case 1:
        mExtrasTab.selectTab(true);
        break;
    }
  }

  /**
   * Positions other than 0 and 1 attach nothing.
   */
  public void passOnClickListener(int tabPosition, View.OnClickListener clickListener) {
    switch (tabPosition) {
      case 0:
        mCombosTab.setOnClickListener(clickListener);
        break;
      case 1:
        mExtrasTab.setOnClickListener(clickListener);
        break;
    }
  }

  public void selectTab(int tabPosition) {
    switch (tabPosition) {
      case 0:
        mCombosTab.selectTab(true);
        mExtrasTab.selectTab(false);
        break;
      case 1:
        mCombosTab.selectTab(false);
        mExtrasTab.selectTab(true);
        break;
    }

    // Stored even for positions other than 0 and 1, which change neither tab.
    this.mPosition = tabPosition;
  }
}

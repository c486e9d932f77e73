/*
 * One tab of the add-ons tab bar: a frame holding an inflated layout with a title text. The
 * position given at construction picks the title, with 0 for family combos and 1 for extra
 * add-ons. Constructors without a position leave it at 0. selectTab swaps text and background
 * colours between white and the colour resource from VClubHelper.
 */
package com.welrarex.android.widgets.addonstab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.welrarex.android.R;
import com.welrarex.android.booking.helper.VClubHelper;

public class AddonsTabItemLayout extends FrameLayout {

  private int mPosition;
  private TextView mTxtName;

  public AddonsTabItemLayout(Context context) {
    super(context);
    init(context);
  }

  public AddonsTabItemLayout(Context context, int position) {
    super(context);
    this.mPosition = position;
    init(context);
  }

  public AddonsTabItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AddonsTabItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // Inflates directly into this frame, so findViewById below searches the new children.
    inflate(context, R.layout.addons_tab_item_layout, this);

    mTxtName = findViewById(R.id.addons_tab_name);

    // Positions other than 0 and 1 keep whatever text the layout defines.
    switch (mPosition) {
      case 0:
        mTxtName.setText(R.string.addons_combos_add_family_combos_title);
        break;
      case 1:
        mTxtName.setText(R.string.addons_combos_add_extra_addons_title);
        break;
    }
  }

  public void selectTab(boolean flag) {
    setSelected(flag);
    // Both branches below replace this white background again.
    setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.welrarex_white, null));

    // Selected shows white text on the VClubHelper colour; unselected shows that colour as text on
    // white.
    if (flag) {
      mTxtName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.welrarex_white, null));
      setBackgroundColor(ResourcesCompat.getColor(getResources(), VClubHelper.getColor(), null));
    } else {
      mTxtName.setTextColor(ResourcesCompat.getColor(getResources(), VClubHelper.getColor(), null));
      setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.welrarex_white, null));
    }
  }

  public void setTitle(String text) {
    mTxtName.setText(text);
  }
}

package app.res;

import com.welrarex.android.R;

/** Dimensions under the holder's names (PassengerInfoDialog's rows). */
public abstract class DimenRes {
    /**
     * Both are dimension resource ids, not pixels; resolve them with getDimensionPixelSize.
     */
    public static int bulletPadding = R.dimen.travel_requirements_bullet_padding;
    public static int rowBottomMargin = R.dimen.travel_requirements_row_bottom_margin;
}

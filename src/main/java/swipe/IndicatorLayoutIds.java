package swipe;

import com.welrarex.android.R;

/** IndicatedPager's indicator row and the image it inflates per page. */
public abstract class IndicatorLayoutIds {
    /**
     * The row that the per-page indicatorItem images are added to.
     */
    public static int indicatorContainer = R.layout.indicator_bar;
    public static int indicatorItem = R.layout.indicator_image;
}

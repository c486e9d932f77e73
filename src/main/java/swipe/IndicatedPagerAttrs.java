package swipe;

import com.welrarex.android.R;

/** IndicatedPager's styleable and the indexes of its attributes. */
public abstract class IndicatedPagerAttrs {
    public static int[] IndicatedPager = R.styleable.IndicatedPager;
    public static int swipeEnabled = R.styleable.IndicatedPager_swipeEnabled;
    public static int swipeLeftEnabled = R.styleable.IndicatedPager_swipeLeftEnabled;
    public static int swipeRightEnabled = R.styleable.IndicatedPager_swipeRightEnabled;
    public static int centerHorizontal = R.styleable.IndicatedPager_centerHorizontal;
    public static int centerVertical = R.styleable.IndicatedPager_centerVertical;
    public static int hideIfSingle = R.styleable.IndicatedPager_hideIfSingle;
    public static int selectedIndicator = R.styleable.IndicatedPager_selectedIndicator;
    public static int unselectedIndicator = R.styleable.IndicatedPager_unselectedIndicator;
    public static int indicatorRule = R.styleable.IndicatedPager_indicatorRule;
    public static int indicatorPadding = R.styleable.IndicatedPager_indicatorPadding;
    public static int defaultMargin = R.styleable.IndicatedPager_defaultMargin;
    public static int topMargin = R.styleable.IndicatedPager_topMargin;
    public static int bottomMargin = R.styleable.IndicatedPager_bottomMargin;
    public static int leftMargin = R.styleable.IndicatedPager_leftMargin;
    public static int rightMargin = R.styleable.IndicatedPager_rightMargin;
}

package swipe;

import com.welrarex.android.R;

/** The id IndicatedPager gives its inner view pager. */
public abstract class IndicatedPagerIds {
    public static int pager = R.id.indicated_pager_inner;
}

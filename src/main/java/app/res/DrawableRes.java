package app.res;

import com.welrarex.android.R;

/** Drawables read by the start screens, under the holder's names. */
public abstract class DrawableRes {
    public static int U1 = R.drawable.u1;
    public static int V1 = R.drawable.v1;
    public static int placeholder = R.drawable.placeholder;
    /** Toolbar icon of the my-trips search; tapping it goes back. */
    public static int profileIcon = R.drawable.ic_arrow_back;
}

package app.res;

import com.welrarex.android.R;

/** Drawables read by the start screens, under the holder's names. */
public abstract class DrawableRes {
    public static int U1 = R.drawable.u1;
    public static int V1 = R.drawable.v1;
    public static int placeholder = R.drawable.placeholder;
    /** Toolbar icon of the my-trips search; tapping it goes back. */
    public static int profileIcon = R.drawable.ic_arrow_back;
    // Passenger type icons: active is the coloured icon, inactive the grey one (as iconForPaxType).
    public static int adultIconActive = R.drawable.ic_adult;
    public static int adultIcon = R.drawable.ic_bp_adult;
    public static int childIconActive = R.drawable.ic_child;
    public static int childIcon = R.drawable.ic_bp_child;
    public static int infantIconActive = R.drawable.ic_infant;
    public static int infantIcon = R.drawable.ic_bp_infant;
    // home
    public static int loader = R.drawable.loader;
}

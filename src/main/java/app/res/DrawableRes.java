package app.res;

import com.welrarex.android.R;

/** Drawables read by the start screens, under the holder's names. */
public abstract class DrawableRes {
    public static int splashImageNight = R.drawable.u1;
    public static int splashImageDay = R.drawable.v1;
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
    // account: the login form's input backgrounds and end icons.
    public static int inputBackground = R.drawable.background_input_layout;
    public static int inputBackgroundActive = R.drawable.background_input_layout;
    public static int inputBackgroundError = R.drawable.background_input_layout_error;
    public static int inputBackgroundValid = R.drawable.background_input_layout_valid;
    public static int icValid = R.drawable.product_check;
    public static int icInvalid = R.drawable.check_invalid;
    public static int errorIcon = R.drawable.ic_error;
    public static int icPasswordToggle = com.google.android.material.R.drawable.design_password_eye;
    // signup: the sign-up form's password rule icons
    public static int requirementMet = R.drawable.product_check;
    public static int requirementUnmet = R.drawable.check_invalid;
    // cur-app: PassengerInfoDialog's row bullet
    public static int bullet = R.drawable.travel_requirements_bullet;
}

package res;

import com.welrarex.android.R;

/** The onboarding pages' images, under their own names. */
public abstract class DrawableRes {
    /**
     * The _es images are separate resource names, so the caller picks them; no locale qualifier
     * does.
     */
    public static int onboarding_image_1 = R.drawable.onboarding_image_1;
    public static int onboarding_image_1_es = R.drawable.onboarding_image_1_es;
    public static int onboarding_image_2 = R.drawable.onboarding_image_2;
    public static int onboarding_image_2_es = R.drawable.onboarding_image_2_es;
    public static int onboarding_image_3 = R.drawable.onboarding_image_3;
    public static int onboarding_image_3_es = R.drawable.onboarding_image_3_es;

    // member
    public static int ic_back_arrow = R.drawable.ic_arrow_back;
    public static int ic_vuela_logo = R.drawable.member_logo;
    public static int checkIcon = R.drawable.ic_confirmation_checked;
    /**
     * closeIcon, fieldFocusedIcon, swipeIcon, ic_close_24, endIcon and dialogSwipeIcon all point
     * to member_close. Replacing it changes every one.
     */
    public static int closeIcon = R.drawable.member_close;
    public static int errorIcon = R.drawable.ic_error;
    public static int fieldErrorBackground = R.drawable.background_input_layout_error;
    public static int fieldFocusedBackground = R.drawable.background_input_layout;
    public static int fieldFocusedIcon = R.drawable.member_close;
    public static int fieldValidBackground = R.drawable.background_input_layout_valid;
    public static int swipeIcon = R.drawable.member_close;

    // signup: the sign-up screen's back icon
    public static int icn_launch = R.drawable.ic_arrow_back;
    // signup: the member login form's field backgrounds and end icons
    public static int iconValid = R.drawable.product_check;
    public static int iconError = R.drawable.ic_error;
    /**
     * Taken from the Material library's resources, not the app's own R.
     */
    public static int iconPasswordToggle = com.google.android.material.R.drawable.design_password_eye;
    /**
     * These are the same drawables as fieldFocusedBackground, fieldValidBackground and
     * fieldErrorBackground above.
     */
    public static int backgroundFieldDefault = R.drawable.background_input_layout;
    public static int backgroundFieldValid = R.drawable.background_input_layout_valid;
    public static int backgroundFieldError = R.drawable.background_input_layout_error;
    // member3
    public static int ic_close_24 = R.drawable.member_close;
    public static int endIcon = R.drawable.member_close;
    public static int snackbarBackground = R.drawable.background_round_stroked;
    public static int dialogSwipeIcon = R.drawable.member_close;
}

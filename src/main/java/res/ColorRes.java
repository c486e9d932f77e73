package res;

import com.welrarex.android.R;

/**
 * Colour resource ids.
 */
public abstract class ColorRes {
    // member
    public static int accent = R.color.member_accent;
    /**
     * snackbarAction, snackbar_action and snackbarActionText all use member_snackbar_action, so
     * changing that colour changes all three.
     */
    public static int snackbarAction = R.color.member_snackbar_action;
    public static int navigationIconColor = R.color.member_navigation_icon;
    public static int swipeBackground = R.color.member_swipe_background;
    // member3
    public static int snackbar_action = R.color.member_snackbar_action;
    public static int snackbarActionText = R.color.member_snackbar_action;
    // rest11
    public static int labelBackground = R.color.welrarex_purple;
    public static int labelText = R.color.white;
}

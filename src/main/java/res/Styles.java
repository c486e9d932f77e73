package res;

import com.welrarex.android.R;

/** Styles read by the app/hilt dialog base, under the holder's names. */
public abstract class Styles {
    /**
     * The dialog base reads this one; dialogStyle below is a different style.
     */
    public static int dialogTheme = R.style.dialogTheme;
    // member3
    public static int dialogStyle = R.style.DialogFragment;
}

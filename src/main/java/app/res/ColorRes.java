package app.res;

import com.welrarex.android.R;

/** Colours read by the login screens, under the holder's names. */
public abstract class ColorRes {
    /** Hint colour of a login field while the user touches it. */
    public static int hintHighlight = R.color.colorAccent;
    // cartsum
    public static int almostBlack = R.color.almost_black;
}

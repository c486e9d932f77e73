package app.res;

import com.welrarex.android.R;

/** Fonts under the holder's names (PassengerInfoDialog's rows). */
public abstract class SeatPickerFormatter {
    /**
     * A font resource id; ResourcesCompat.getFont turns it into a Typeface.
     */
    public static int rowFont = R.font.avenir_medium;
}

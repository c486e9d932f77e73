package app.res;

import com.welrarex.android.R;

/** String resources read by the start screens (settings keys), under the holder's names. */
public abstract class StringRes {
    public static int T5 = R.string.T5;
    public static int V5 = R.string.V5;
}

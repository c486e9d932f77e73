package res;

import com.welrarex.android.R;

/** FareTab's custom drawable states, under the holder's names. */
public abstract class FareTabAttr {
    /**
     * These are attr ids for drawable states, unlike FareTabStyleable's indexes into a TypedArray.
     */
    public static int vclub = R.attr.vclub;
    public static int basic = R.attr.basic;
    public static int classic = R.attr.classic;
    public static int plus = R.attr.plus;
}

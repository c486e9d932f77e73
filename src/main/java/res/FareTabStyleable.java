package res;

import com.welrarex.android.R;

/** FareTab's styleable attributes, under the holder's names. */
public abstract class FareTabStyleable {
    public static int[] attrs = R.styleable.FareTab;
    /**
     * These are indexes, valid only on a TypedArray obtained with attrs above.
     */
    public static int vclub = R.styleable.FareTab_vclub;
    public static int basic = R.styleable.FareTab_basic;
    public static int classic = R.styleable.FareTab_classic;
    public static int plus = R.styleable.FareTab_plus;
}

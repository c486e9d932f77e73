package res;

import com.welrarex.android.R;

/** String resources read by the app/hilt fragment bases (settings keys), under the holder's names. */
public abstract class Strings {
    public static int currencyKey = R.string.currencyKey;
    public static int defaultCurrency = R.string.defaultCurrency;
    public static int settingKey = R.string.settingKey;
}

package res;

import com.welrarex.android.R;

/** String resources read by the app/hilt fragment bases (settings keys), under the holder's names. */
public abstract class Strings {
    /**
     * These are preference keys. Changing their values leaves settings saved under the old keys
     * unread.
     */
    public static int currencyKey = R.string.currencyKey;
    public static int defaultCurrency = R.string.defaultCurrency;
    public static int settingKey = R.string.settingKey;
    // member3 (MemberFragment)
    public static int traveller_profiles_count = R.string.member3_traveller_profiles_count;
    public static int membership_expiry = R.string.member3_membership_expiry;
    public static int profile_removed = R.string.member_profile_removed_message;
    public static int undo = R.string.undo;
    // member3 (ChangePasswordDialog2)
    public static int dialogTitle = R.string.member3_saved_cards_title;
    public static int swipeMessage = R.string.member3_card_swipe_message;
    public static int actionToast = R.string.member3_card_action_toast;
    /**
     * The same string as undo above.
     */
    public static int snackbarAction = R.string.undo;
}

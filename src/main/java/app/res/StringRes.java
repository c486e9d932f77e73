package app.res;

import com.welrarex.android.R;

/** String resources read by the start screens (settings keys), under the holder's names. */
public abstract class StringRes {
    public static int currencyPrefKey = R.string.T5;
    public static int languagePrefKey = R.string.V5;
    // home
    public static int book_flight = R.string.book_flight;
    public static int group_service = R.string.group_service;
    public static int privacy_policy = R.string.privacy_policy;
    public static int extra_page_title = R.string.extra_page_title;
    // account: login dialog.
    public static int loginTitle = R.string.login;
    public static int passwordLengthError = R.string.validation_profile_creation_password_length;
    public static int loginErrorTitle = R.string.login_error_title;
    public static int loginErrorMessage = R.string.login_error_invalid_email_or_password;
    // cur-app: PassengerListAdapter's passport lines
    public static int passport_number = R.string.passport_number;
    public static int passport_expiry = R.string.passport_expiry;
}

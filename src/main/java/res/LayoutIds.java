package res;

import com.welrarex.android.R;

/** Layouts inflated by the start screens' bindings, under the holder's names. */
public abstract class LayoutIds {
    /**
     * Field names do not follow the layouts they point to (buttonData is
     * incorrect_credentials_modal, contentForm is fragment_login), so go by the value.
     */
    public static int titledContent = R.layout.titled_content;
    public static int buttonData = R.layout.incorrect_credentials_modal;
    public static int mainActivity = R.layout.main_activity;
    public static int checkableRow = R.layout.checkable_row;
    // member
    public static int relativeAction = R.layout.relative_action;
    public static int photoPanel = R.layout.photo_panel;
    // member (profile_picker_row)
    public static int textRows = R.layout.profile_picker_row;
    // cartsum
    public static int three_text = com.welrarex.android.R.layout.dialog_three_text;
    /**
     * Fully qualified, but the same R as the import.
     */
    public static int textPair = com.welrarex.android.R.layout.cart_international_insurance_list_item;
    // signup: the data-binding layouts the login and sign-up screens inflate
    public static int contentForm = R.layout.fragment_login;
    public static int itineraryBase = R.layout.include_dialog_titlebar;
    // member3
    public static int listScreen = R.layout.member_list_screen;
    /**
     * flight_list points to fragment_saved_cards.
     */
    public static int flight_list = R.layout.fragment_saved_cards;
    // cart3
    public static int contentCoordinator = R.layout.content_coordinator;
    // checkin3
    public static int webViewContent = com.welrarex.android.R.layout.web_view_content;
    // cur-app: ActionDialog (the session-timeout dialog)
    public static int actionDialog = R.layout.fragment_session_timeout_dialog;
}

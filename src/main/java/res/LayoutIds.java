package res;

import com.welrarex.android.R;

/** Layouts inflated by the start screens' bindings, under the holder's names. */
public abstract class LayoutIds {
    public static int titledContent = R.layout.titled_content;
    public static int buttonData = R.layout.button_data;
    public static int mainActivity = R.layout.main_activity;
    public static int checkableRow = R.layout.checkable_row;
    // member
    public static int relativeAction = R.layout.relative_action;
    public static int photoPanel = R.layout.photo_panel;
    // member (profile_picker_row)
    public static int textRows = R.layout.profile_picker_row;
    // cartsum
    public static int three_text = com.welrarex.android.R.layout.dialog_three_text;
    public static int textPair = com.welrarex.android.R.layout.cart_international_insurance_list_item;
    // cart3
    public static int contentCoordinator = R.layout.content_coordinator;
    // checkin3
    public static int webViewContent = com.welrarex.android.R.layout.web_view_content;
}

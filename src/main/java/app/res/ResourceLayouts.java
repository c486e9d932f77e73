package app.res;

import com.welrarex.android.R;

/** Layouts inflated by the start screens' bindings, under the holder's names. */
public abstract class ResourceLayouts {
    public static int loading = R.layout.loading;
    public static int indicatedPager = R.layout.indicated_pager;
    // cartsum
    public static int dialogButtons = com.welrarex.android.R.layout.dialog_buttons;
    public static int titleSubtitle = com.welrarex.android.R.layout.cart_taxes_list_item;
    // signup: the sign-up dialog (ContainerBinding)
    public static int container = com.welrarex.android.R.layout.sign_up_container;
    public static int relativeFrame = com.welrarex.android.R.layout.relative_frame;
    // routemap
    public static int detailSection = com.welrarex.android.R.layout.detail_section;
}

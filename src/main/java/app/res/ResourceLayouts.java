package app.res;

import com.welrarex.android.R;

/** Layouts inflated by the start screens' bindings, under the holder's names. */
public abstract class ResourceLayouts {
    public static int loading = R.layout.loading;
    public static int indicatedPager = R.layout.indicated_pager;
    // cartsum
    public static int dialogButtons = com.welrarex.android.R.layout.dialog_buttons;
    public static int titleSubtitle = com.welrarex.android.R.layout.cart_taxes_list_item;
    // routemap
    public static int detailSection = com.welrarex.android.R.layout.detail_section;
}

/*
 * Wraps the main_screen layout: a ConstraintLayout root holding one included layout and forty-one
 * other required views. Among them are date and time texts, a search area, tab and banner groups,
 * two RecyclerViews, two ViewPagers, a sticky scroll area, price texts and an agreement checkbox.
 * inflate builds the tree and hands its root to bind, which looks up every child by ID in one
 * fixed nested order and creates the binding only when all are found. The first ID not found ends
 * the chain and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.didik.component.StickyNestedScrollView;

import res.LayoutIds;
import app.res.ResourceIds;

/**
 * Implements ViewBinding, so generic code can take this screen's root through getRoot without
 * knowing its many fields.
 */
public final class MainScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout only at the very end of the lookup chain,
     * and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the CardItemBinding3 built from the included sub-header root, so that layout's views
     * are reached through it instead of through fields here.
     */
    @NonNull
    public final CardItemBinding3 subHeaderInclude;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final ConstraintLayout filterLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView menuImage;

    /**
     * Filled from the view whose ID is info_layout. That ID, not this field's name, decides which
     * LinearLayout it holds, and it is the ID named if the lookup fails.
     */
    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final AppCompatTextView tabTitleText;

    @NonNull
    public final AppCompatTextView tabCountText;

    @NonNull
    public final RecyclerView tabRecycler;

    @NonNull
    public final TextView tabLabelText;

    /**
     * One of two ViewPagers held here. bind stores it without setting an adapter, so any paging
     * content is supplied outside this binding.
     */
    @NonNull
    public final ViewPager contentPager;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView footerHint;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final ConstraintLayout cardLayoutSecond;

    @NonNull
    public final ConstraintLayout cardLayoutThird;

    @NonNull
    public final ConstraintLayout bannerLayout;

    @NonNull
    public final AppCompatTextView bannerTitle;

    @NonNull
    public final TextView bannerText;

    @NonNull
    public final RecyclerView bannerRecycler;

    @NonNull
    public final LinearLayout bannerLayoutSecond;

    @NonNull
    public final TextView bannerSubtitle;

    @NonNull
    public final ViewPager bannerPager;

    @NonNull
    public final LinearLayout bannerLayoutThird;

    @NonNull
    public final TextView bannerNote;

    @NonNull
    public final TextView bannerDetail;

    /**
     * Typed as StickyNestedScrollView from the me.didik.component library, so the layout must
     * declare that class or a subclass under scroll_view for the cast in bind to pass.
     */
    @NonNull
    public final StickyNestedScrollView scrollView;

    @NonNull
    public final TextView scrollTitle;

    @NonNull
    public final TextView scrollText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView oldPriceText;

    @NonNull
    public final ConstraintLayout promoLayout;

    @NonNull
    public final AppCompatCheckBox agreeCheckBox;

    @NonNull
    public final AppCompatTextView agreeText;

    @NonNull
    public final AppCompatTextView agreeLinkText;

    @NonNull
    public final ConstraintLayout buttonLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Private and positional: bind passes forty-three arguments in this order. Many neighbours
     * share a type, such as dateText and timeText, the three card layouts, or bannerNote and
     * bannerDetail. Swapping two of them still compiles but wires the wrong views to the fields.
     */
    private MainScreenBinding(@NonNull ConstraintLayout rootView,
                              @NonNull CardItemBinding3 subHeaderInclude,
                              @NonNull AppCompatTextView dateText,
                              @NonNull AppCompatTextView timeText,
                              @NonNull ConstraintLayout filterLayout,
                              @NonNull ImageView avatarImage,
                              @NonNull ConstraintLayout searchLayout, @NonNull TextView nameText,
                              @NonNull TextView emailText, @NonNull ImageView closeImage,
                              @NonNull ImageView menuImage, @NonNull LinearLayout tabLayout,
                              @NonNull AppCompatTextView tabTitleText,
                              @NonNull AppCompatTextView tabCountText,
                              @NonNull RecyclerView tabRecycler, @NonNull TextView tabLabelText,
                              @NonNull ViewPager contentPager, @NonNull TextView footerText,
                              @NonNull TextView footerHint, @NonNull ConstraintLayout cardLayout,
                              @NonNull ConstraintLayout cardLayoutSecond,
                              @NonNull ConstraintLayout cardLayoutThird,
                              @NonNull ConstraintLayout bannerLayout,
                              @NonNull AppCompatTextView bannerTitle,
                              @NonNull TextView bannerText,
                              @NonNull RecyclerView bannerRecycler,
                              @NonNull LinearLayout bannerLayoutSecond,
                              @NonNull TextView bannerSubtitle, @NonNull ViewPager bannerPager,
                              @NonNull LinearLayout bannerLayoutThird, @NonNull TextView bannerNote,
                              @NonNull TextView bannerDetail,
                              @NonNull StickyNestedScrollView scrollView,
                              @NonNull TextView scrollTitle, @NonNull TextView scrollText,
                              @NonNull AppCompatTextView priceText,
                              @NonNull AppCompatTextView oldPriceText,
                              @NonNull ConstraintLayout promoLayout,
                              @NonNull AppCompatCheckBox agreeCheckBox,
                              @NonNull AppCompatTextView agreeText,
                              @NonNull AppCompatTextView agreeLinkText,
                              @NonNull ConstraintLayout buttonLayout,
                              @NonNull ConstraintLayout bottomLayout) {
        this.rootView = rootView;
        // Each field is final and assigned once, so the set of views is fixed for the life of the
        // binding. A re-inflated tree needs a new binding made through inflate or bind.
        this.subHeaderInclude = subHeaderInclude;
        this.dateText = dateText;
        this.timeText = timeText;
        this.filterLayout = filterLayout;
        this.avatarImage = avatarImage;
        this.searchLayout = searchLayout;
        this.nameText = nameText;
        this.emailText = emailText;
        this.closeImage = closeImage;
        this.menuImage = menuImage;
        this.tabLayout = tabLayout;
        this.tabTitleText = tabTitleText;
        this.tabCountText = tabCountText;
        this.tabRecycler = tabRecycler;
        this.tabLabelText = tabLabelText;
        this.contentPager = contentPager;
        this.footerText = footerText;
        this.footerHint = footerHint;
        this.cardLayout = cardLayout;
        this.cardLayoutSecond = cardLayoutSecond;
        this.cardLayoutThird = cardLayoutThird;
        this.bannerLayout = bannerLayout;
        this.bannerTitle = bannerTitle;
        this.bannerText = bannerText;
        this.bannerRecycler = bannerRecycler;
        this.bannerLayoutSecond = bannerLayoutSecond;
        this.bannerSubtitle = bannerSubtitle;
        this.bannerPager = bannerPager;
        this.bannerLayoutThird = bannerLayoutThird;
        this.bannerNote = bannerNote;
        this.bannerDetail = bannerDetail;
        this.scrollView = scrollView;
        this.scrollTitle = scrollTitle;
        this.scrollText = scrollText;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.promoLayout = promoLayout;
        this.agreeCheckBox = agreeCheckBox;
        this.agreeText = agreeText;
        this.agreeLinkText = agreeLinkText;
        this.buttonLayout = buttonLayout;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored at construction, the same view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, with false passed to the inflater; the parent, if given, only
        // supplies layout parameters for the root.
        View root = inflater.inflate(LayoutIds.main_screen, parent, false);
        // Attaching happens here rather than in the inflater. With attachToParent true, the parent
        // must be non-null, or addView throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the root whether or not it was attached, since every lookup searches
        // inside the root and none depends on its parent.
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. Each branch reassigns it before searching, so
        // when a check fails and control drops out of all the nested ifs, id names that lookup.
        // For example, if the first thirty lookups succeed and banner_detail is absent, id equals
        // banner_detail at the end.
        int id;
        id = ResourceIds.sub_header_include;
        // sub_header_include is searched first. A root with none of the expected children, or one
        // that is not a ViewGroup and so has no children to search, is reported as missing this
        // ID.
        View subHeaderInclude = ViewBindings.findChildViewById(rootView, id);
        if (subHeaderInclude != null) {
            // The include is wrapped at once, before any later lookup. If CardItemBinding3.bind
            // throws, its exception escapes here and none of the forty-one remaining IDs are
            // checked.
            CardItemBinding3 binding_subHeaderInclude = CardItemBinding3.bind(subHeaderInclude);
            id = ResourceIds.date_text;
            // The cast requires the view under date_text to be an AppCompatTextView or a subclass.
            // A plain TextView there throws ClassCastException rather than the missing-view error
            // at the end.
            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText != null) {
                id = ResourceIds.time_text;
                // time_text is reached only when date_text was found. If both are absent, only
                // date_text is reported, because the chain stops at the first failure.
                AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (timeText != null) {
                    id = ResourceIds.filter_layout;
                    // Like every lookup here, this searches the root's children one by one and
                    // returns the first match. A second view sharing filter_layout inside a later
                    // child is never seen.
                    ConstraintLayout filterLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (filterLayout != null) {
                        id = ResourceIds.avatar_image;
                        // Accepts any ImageView, including subclasses such as AppCompatImageView,
                        // since the cast checks only the declared type.
                        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (avatarImage != null) {
                            id = ResourceIds.search_layout;
                            // A null result passes the cast, and the null check comes after it, so
                            // an absent search_layout reaches the missing-view path instead of a
                            // ClassCastException.
                            ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                                id);
                            if (searchLayout != null) {
                                id = ResourceIds.name_text;
                                // name_text is declared as TextView, so any TextView subclass
                                // passes, AppCompatTextView included. The AppCompatTextView fields
                                // above are stricter.
                                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (nameText != null) {
                                    id = ResourceIds.email_text;
                                    // With email_text absent, id stays email_text, the nested ifs
                                    // all end, and the message names email_text; close_image and
                                    // every lookup after it are never tried.
                                    TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (emailText != null) {
                                        id = ResourceIds.close_image;
                                        // closeImage and menuImage use separate IDs checked one
                                        // after another, so an absent close_image is reported
                                        // without menu_image ever being searched.
                                        ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (closeImage != null) {
                                            id = ResourceIds.menu_image;
                                            ImageView menuImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (menuImage != null) {
                                                id = ResourceIds.info_layout;
                                                // If this lookup fails, the message names
                                                // info_layout, because that is the value id holds at
                                                // this point.
                                                LinearLayout tabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (tabLayout != null) {
                                                    id = ResourceIds.tab_title_text;
                                                    AppCompatTextView tabTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tabTitleText != null) {
                                                        id = ResourceIds.tab_count_text;
                                                        // Found views are held only in local variables until
                                                        // the final constructor call, so nothing is stored
                                                        // on any binding if a later lookup, such as this
                                                        // one, fails.
                                                        AppCompatTextView tabCountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tabCountText != null) {
                                                            id = ResourceIds.tab_recycler;
                                                            // The RecyclerView is stored as found. No adapter or
                                                            // layout manager is set by this binding, so those
                                                            // come from the code that uses the field.
                                                            RecyclerView tabRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tabRecycler != null) {
                                                                id = ResourceIds.tab_label_text;
                                                                // tab_label_text closes the tab lookups. None of
                                                                // tab_title_text, tab_count_text, tab_recycler or
                                                                // this view is optional, so a layout that drops any
                                                                // of them fails in bind.
                                                                TextView tabLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tabLabelText != null) {
                                                                    id = ResourceIds.content_pager;
                                                                    // content_pager is the first of two ViewPager
                                                                    // lookups; banner_pager is searched much later, and
                                                                    // each ID must resolve to its own ViewPager.
                                                                    ViewPager contentPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                                                                    if (contentPager != null) {
                                                                        id = ResourceIds.footer_text;
                                                                        // footer_text is a plain TextView lookup. The footer
                                                                        // pair sits between the content pager and the card
                                                                        // layouts in the check order, which decides which ID
                                                                        // is named when several are absent.
                                                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (footerText != null) {
                                                                            id = ResourceIds.footer_hint;
                                                                            // With both footer views absent, id is footer_text
                                                                            // when the chain stops, so footer_hint is not
                                                                            // mentioned. Once footer_text is restored, the next
                                                                            // run would report footer_hint.
                                                                            TextView footerHint = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (footerHint != null) {
                                                                                id = ResourceIds.card_layout;
                                                                                // The three card layouts use distinct IDs and are
                                                                                // checked in the order card_layout,
                                                                                // card_layout_second, card_layout_third, so the
                                                                                // message tells which one is absent.
                                                                                ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (cardLayout != null) {
                                                                                    id = ResourceIds.card_layout_second;
                                                                                    ConstraintLayout cardLayoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (cardLayoutSecond != null) {
                                                                                        id = ResourceIds.card_layout_third;
                                                                                        ConstraintLayout cardLayoutThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (cardLayoutThird != null) {
                                                                                            id = ResourceIds.banner_layout;
                                                                                            // banner_layout is the twenty-second lookup. The
                                                                                            // banner group that starts here runs through
                                                                                            // banner_detail, ten lookups in all.
                                                                                            ConstraintLayout bannerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (bannerLayout != null) {
                                                                                                id = ResourceIds.banner_title;
                                                                                                // bannerTitle is stricter than bannerText below: the
                                                                                                // first must be an AppCompatTextView, while the
                                                                                                // second only needs to be a TextView.
                                                                                                AppCompatTextView bannerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bannerTitle != null) {
                                                                                                    id = ResourceIds.banner_text;
                                                                                                    TextView bannerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (bannerText != null) {
                                                                                                        id = ResourceIds.banner_recycler;
                                                                                                        // A second RecyclerView with its own ID, held apart
                                                                                                        // from tabRecycler; a view with the tab_recycler ID
                                                                                                        // does not satisfy this lookup.
                                                                                                        RecyclerView bannerRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (bannerRecycler != null) {
                                                                                                            id = ResourceIds.banner_layout_second;
                                                                                                            // banner_layout_second must be a LinearLayout even
                                                                                                            // though banner_layout above is a ConstraintLayout.
                                                                                                            // Each cast is checked only against its own view.
                                                                                                            LinearLayout bannerLayoutSecond = (LinearLayout) ViewBindings.findChildViewById(
                                                                                                                rootView, id);
                                                                                                            if (bannerLayoutSecond != null) {
                                                                                                                id = ResourceIds.banner_subtitle;
                                                                                                                TextView bannerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (bannerSubtitle != null) {
                                                                                                                    id = ResourceIds.banner_pager;
                                                                                                                    // By this point twenty-seven lookups have succeeded,
                                                                                                                    // yet an absent banner_pager still discards all of
                                                                                                                    // them and throws.
                                                                                                                    ViewPager bannerPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (bannerPager != null) {
                                                                                                                        id = ResourceIds.banner_layout_third;
                                                                                                                        // Like banner_layout_second, this is cast to
                                                                                                                        // LinearLayout. Of the three banner containers, only
                                                                                                                        // banner_layout is a ConstraintLayout.
                                                                                                                        LinearLayout bannerLayoutThird = (LinearLayout) ViewBindings.findChildViewById(
                                                                                                                            rootView, id);
                                                                                                                        if (bannerLayoutThird != null) {
                                                                                                                            id = ResourceIds.banner_note;
                                                                                                                            TextView bannerNote = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (bannerNote != null) {
                                                                                                                                id = ResourceIds.banner_detail;
                                                                                                                                TextView bannerDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (bannerDetail != null) {
                                                                                                                                    id = ResourceIds.scroll_view;
                                                                                                                                    // A view of another class under scroll_view throws
                                                                                                                                    // ClassCastException here, while an absent view goes
                                                                                                                                    // to the missing-view path instead.
                                                                                                                                    StickyNestedScrollView scrollView = (StickyNestedScrollView) ViewBindings.findChildViewById(
                                                                                                                                        rootView, id);
                                                                                                                                    if (scrollView != null) {
                                                                                                                                        id = ResourceIds.scroll_title;
                                                                                                                                        // scroll_title and scroll_text are searched from the
                                                                                                                                        // root, not from scrollView, so they are found
                                                                                                                                        // wherever they sit under the root's children.
                                                                                                                                        TextView scrollTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (scrollTitle != null) {
                                                                                                                                            id = ResourceIds.scroll_text;
                                                                                                                                            TextView scrollText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (scrollText != null) {
                                                                                                                                                id = ResourceIds.price_text;
                                                                                                                                                // price_text and old_price_text are adjacent
                                                                                                                                                // AppCompatTextView lookups. Because they share a
                                                                                                                                                // type, a mix-up of the two IDs would still pass
                                                                                                                                                // every cast.
                                                                                                                                                AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (priceText != null) {
                                                                                                                                                    id = ResourceIds.old_price_text;
                                                                                                                                                    AppCompatTextView oldPriceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (oldPriceText != null) {
                                                                                                                                                        id = ResourceIds.promo_layout;
                                                                                                                                                        ConstraintLayout promoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (promoLayout != null) {
                                                                                                                                                            id = ResourceIds.agree_check_box;
                                                                                                                                                            // The checkbox is only stored; this binding neither
                                                                                                                                                            // reads nor sets its checked state.
                                                                                                                                                            AppCompatCheckBox agreeCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (agreeCheckBox != null) {
                                                                                                                                                                id = ResourceIds.agree_text;
                                                                                                                                                                AppCompatTextView agreeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (agreeText != null) {
                                                                                                                                                                    id = ResourceIds.agree_link_text;
                                                                                                                                                                    // agree_link_text is the fortieth lookup, so its
                                                                                                                                                                    // failure is reported only if all thirty-nine
                                                                                                                                                                    // lookups before it succeeded.
                                                                                                                                                                    AppCompatTextView agreeLinkText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (agreeLinkText != null) {
                                                                                                                                                                        id = ResourceIds.button_layout;
                                                                                                                                                                        // button_layout is the forty-first lookup; only
                                                                                                                                                                        // bottom_panel_layout remains after it.
                                                                                                                                                                        ConstraintLayout buttonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (buttonLayout != null) {
                                                                                                                                                                            // The bottomLayout field is filled from
                                                                                                                                                                            // bottom_panel_layout, the forty-second and last
                                                                                                                                                                            // lookup, so a failure here reports that ID.
                                                                                                                                                                            id = ResourceIds.bottom_panel_layout;
                                                                                                                                                                            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (bottomLayout != null) {
                                                                                                                                                                                // Reached only when all forty-two lookups found a
                                                                                                                                                                                // view. The root cast to ConstraintLayout happens
                                                                                                                                                                                // here, after the searches, so a root of another
                                                                                                                                                                                // type fails with ClassCastException only after
                                                                                                                                                                                // every child was found.
                                                                                                                                                                                return new MainScreenBinding(
                                                                                                                                                                                    (ConstraintLayout) rootView,
                                                                                                                                                                                    binding_subHeaderInclude,
                                                                                                                                                                                    dateText, timeText,
                                                                                                                                                                                    filterLayout,
                                                                                                                                                                                    avatarImage,
                                                                                                                                                                                    searchLayout,
                                                                                                                                                                                    nameText, emailText,
                                                                                                                                                                                    closeImage,
                                                                                                                                                                                    menuImage, tabLayout,
                                                                                                                                                                                    tabTitleText,
                                                                                                                                                                                    tabCountText,
                                                                                                                                                                                    tabRecycler,
                                                                                                                                                                                    tabLabelText,
                                                                                                                                                                                    contentPager,
                                                                                                                                                                                    footerText,
                                                                                                                                                                                    footerHint,
                                                                                                                                                                                    cardLayout,
                                                                                                                                                                                    cardLayoutSecond,
                                                                                                                                                                                    cardLayoutThird,
                                                                                                                                                                                    bannerLayout,
                                                                                                                                                                                    bannerTitle,
                                                                                                                                                                                    bannerText,
                                                                                                                                                                                    bannerRecycler,
                                                                                                                                                                                    bannerLayoutSecond,
                                                                                                                                                                                    bannerSubtitle,
                                                                                                                                                                                    bannerPager,
                                                                                                                                                                                    bannerLayoutThird,
                                                                                                                                                                                    bannerNote,
                                                                                                                                                                                    bannerDetail,
                                                                                                                                                                                    scrollView,
                                                                                                                                                                                    scrollTitle,
                                                                                                                                                                                    scrollText,
                                                                                                                                                                                    priceText,
                                                                                                                                                                                    oldPriceText,
                                                                                                                                                                                    promoLayout,
                                                                                                                                                                                    agreeCheckBox,
                                                                                                                                                                                    agreeText,
                                                                                                                                                                                    agreeLinkText,
                                                                                                                                                                                    buttonLayout,
                                                                                                                                                                                    bottomLayout);
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested checks. getResourceName turns the remembered
        // id into its full package:type/entry name, and it throws Resources.NotFoundException if
        // the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so neither bind nor inflate declares it,
        // and callers that inflate this screen see it at the call site.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the home screen layout with view binding and exposes every required child view as a final
 * field. bind looks up each child by id in a fixed order and throws a NullPointerException that
 * names the resource as soon as one is missing. Two of the children are wrapped in their own
 * bindings, CardItemBinding2 and PanelBinding2. inflate inflates the home layout without attaching
 * it, adds it to the parent only on request, and then delegates to bind. The root view itself is
 * stored twice, as root and as coordinatorRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.misavex.android.viewpager.IndicatedPager;
import com.misavex.android.viewpager.WrapContentViewPager;

import app.res.ResourceIds;
import app.res.ResourceLayouts;
import app.viewbinding.ViewBinding;
import app.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class HomeScreenBinding implements ViewBinding {
    /**
     * The view that was passed to bind, returned by getRoot.
     */
    private final CoordinatorLayout root;

    @NonNull
    public final TextView titleView;

    /**
     * Built by CardItemBinding2.inflate from the view found under the cardHeader id, not by a bind
     * call like toolbarBinding.
     */
    @NonNull
    public final CardItemBinding2 headerBinding;

    @NonNull
    public final Barrier appBarBarrier;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * The same object as root, because bind casts the passed view directly instead of looking it
     * up.
     */
    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final WrapContentViewPager pagerTop;

    @NonNull
    public final IndicatedPager indicatorPager;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    /**
     * Built by PanelBinding2.bind on the view found under the toolbarPanel id.
     */
    @NonNull
    public final PanelBinding2 toolbarBinding;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final TextView labelThree;

    /**
     * Looked up by the same id pattern as the other icons, unlike iconFive.
     */
    @NonNull
    public final ImageView iconFour;

    /**
     * Looked up under the toolbarAction id and cast to ImageView.
     */
    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final WrapContentViewPager bottomPager;

    /**
     * Only assigns fields and performs no checks. It is reached only from bind, which has already
     * rejected every null view.
     */
    private HomeScreenBinding(
            @NonNull CoordinatorLayout root,
            @NonNull TextView titleView,
            @NonNull CardItemBinding2 headerBinding,
            @NonNull Barrier appBarBarrier,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout mainLayout,
            @NonNull AppCompatTextView subtitleView,
            @NonNull Guideline topGuideline,
            @NonNull FrameLayout frameContainer,
            @NonNull AppCompatImageView logoImage,
            @NonNull TextView statusText,
            @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout coordinatorRoot,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull LinearLayout tabLayout,
            @NonNull RecyclerView recyclerList,
            @NonNull WrapContentViewPager pagerTop,
            @NonNull IndicatedPager indicatorPager,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull PanelBinding2 toolbarBinding,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull Toolbar toolbar,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull TextView labelThree,
            @NonNull ImageView iconFour,
            @NonNull ImageView iconFive,
            @NonNull WrapContentViewPager bottomPager
    ) {
        this.root = root;
        this.titleView = titleView;
        this.headerBinding = headerBinding;
        this.appBarBarrier = appBarBarrier;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.mainLayout = mainLayout;
        this.subtitleView = subtitleView;
        this.topGuideline = topGuideline;
        this.frameContainer = frameContainer;
        this.logoImage = logoImage;
        this.statusText = statusText;
        this.appBar = appBar;
        this.coordinatorRoot = coordinatorRoot;
        this.bottomLayout = bottomLayout;
        this.tabLayout = tabLayout;
        this.recyclerList = recyclerList;
        this.pagerTop = pagerTop;
        this.indicatorPager = indicatorPager;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.toolbarBinding = toolbarBinding;
        this.scrollView = scrollView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.toolbar = toolbar;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelThree = labelThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.bottomPager = bottomPager;
    }

    /**
     * Returns the CoordinatorLayout that bind received, so callers can pass it to setContentView
     * or add it to a parent.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in a fixed order, and the first missing view throws. Views after it are never
     * searched, and any nested binding created earlier is discarded. The shared id variable is
     * reassigned before each lookup, so nullViewFromId always reports the id that failed. A view
     * that exists but has a different class fails the cast with a ClassCastException instead.
     */
    @NonNull
    public static HomeScreenBinding bind(@NonNull View view) {
        // A null result from findChildViewById is treated as a missing required view.
        int id = ResourceIds.title;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            throw nullViewFromId(view, id);
        }

        // The header is fetched as a plain View because it is handed whole to CardItemBinding2.
        id = ResourceIds.cardHeader;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            throw nullViewFromId(view, id);
        }
        // Created right after its lookup. Any exception thrown here stops bind before the
        // remaining views are searched.
        CardItemBinding2 headerBinding = CardItemBinding2.inflate(headerView);

        id = ResourceIds.appBarBarrier;
        Barrier appBarBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (appBarBarrier == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.collapsingToolbar;
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
        if (collapsingToolbar == null) {
            throw nullViewFromId(view, id);
        }
        // Ids come from both R.id and ResourceIds. Both are plain int resource ids, and the lookup
        // and error path are the same for either.
        id = R.id.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.mainLayout;
        ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (mainLayout == null) {
            throw nullViewFromId(view, id);
        }
        id = R.id.subtitle;
        AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.topGuideline;
        Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (topGuideline == null) {
            throw nullViewFromId(view, id);
        }
        id = R.id.fragment_container;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.logoImage;
        AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (logoImage == null) {
            throw nullViewFromId(view, id);
        }
        id = R.id.statusText;
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw nullViewFromId(view, id);
        }

        // Needs no lookup: the view passed to bind must itself be a CoordinatorLayout, or this
        // cast throws before the remaining lookups run.
        CoordinatorLayout coordinatorRoot = (CoordinatorLayout) view;
        id = R.id.bottomLayout;
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (bottomLayout == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.tabLayout;
        LinearLayout tabLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.recyclerList;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerList == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.pagerTop;
        WrapContentViewPager pagerTop = (WrapContentViewPager) ViewBindings.findChildViewById(view, id);
        if (pagerTop == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.indicatorPager;
        IndicatedPager indicatorPager = (IndicatedPager) ViewBindings.findChildViewById(view, id);
        if (indicatorPager == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.leftPanel;
        LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (leftPanel == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.rightPanel;
        LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (rightPanel == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.toolbarPanel;
        // Fetched as a plain View because PanelBinding2 binds its own children from it.
        View toolbarRoot = ViewBindings.findChildViewById(view, id);
        if (toolbarRoot == null) {
            throw nullViewFromId(view, id);
        }
        // Any failure inside PanelBinding2.bind surfaces here and ends this bind call.
        PanelBinding2 toolbarBinding = PanelBinding2.bind(toolbarRoot);
        id = ResourceIds.scrollView;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.labelOne;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.labelTwo;
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            throw nullViewFromId(view, id);
        }
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.iconOne;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconOne == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.iconTwo;
        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconTwo == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.iconThree;
        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconThree == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.labelThree;
        TextView labelThree = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelThree == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.iconFour;
        ImageView iconFour = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconFour == null) {
            throw nullViewFromId(view, id);
        }
        // The field name and the id differ. Renaming either one does not change which view is
        // found.
        id = ResourceIds.toolbarAction;
        ImageView iconFive = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconFive == null) {
            throw nullViewFromId(view, id);
        }
        id = ResourceIds.bottomPager;
        WrapContentViewPager bottomPager = (WrapContentViewPager) ViewBindings.findChildViewById(view, id);
        if (bottomPager == null) {
            throw nullViewFromId(view, id);
        }

        // view is cast again for root, so root and coordinatorRoot reference one object.
        return new HomeScreenBinding(
                (CoordinatorLayout)view,
                titleView,
                headerBinding,
                appBarBarrier,
                collapsingToolbar,
                contentLayout,
                mainLayout,
                subtitleView,
                topGuideline,
                frameContainer,
                logoImage,
                statusText,
                appBar,
                coordinatorRoot,
                bottomLayout,
                tabLayout,
                recyclerList,
                pagerTop,
                indicatorPager,
                leftPanel,
                rightPanel,
                toolbarBinding,
                scrollView,
                labelOne,
                labelTwo,
                toolbar,
                iconOne,
                iconTwo,
                iconThree,
                labelThree,
                iconFour,
                iconFive,
                bottomPager
        );
    }

    /**
     * When attachToParent is true, parent must not be null, since it is dereferenced for addView.
     */
    @NonNull
    public static HomeScreenBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attachToParent false lets the inflater build layout params from the
        // parent without attaching. This way bind always receives the inflated layout root, not
        // the parent.
        View root = inflater.inflate(ResourceLayouts.homeScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * getResourceName gives the full name, such as package:id/entry, so the message says which
     * layout child was absent. It throws Resources.NotFoundException if the id is unknown to these
     * resources.
     */
    private static NullPointerException nullViewFromId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Gives callers typed references to the views of the expandable detail layout, including an app
 * bar with a toolbar, an ExpandableLayout and a RecyclerView. inflate builds the layout from
 * LayoutIds.expandableDetailLayout, optionally adds it to a parent, and passes the root to bind,
 * which also works on a view inflated elsewhere. bind looks up each view by ID in a fixed order
 * and wraps one included sub-layout in ButtonPanelBinding. It constructs the binding only if every
 * lookup returns a view. Otherwise it throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Constructed only through bind, directly or via inflate, because the constructor is private.
 * Unlike CardDetailBinding, it has no public field pointing at the root, which is reachable only
 * through getRoot().
 */
public final class ExpandableDetailBinding2 implements androidx.viewbinding.ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout inside the constructor call, so the root's
     * type is checked only after all child lookups succeed.
     */
    private final ConstraintLayout rootView;

    /**
     * First view bind resolves, under leadingIconId. If the layout lacks it, the error names
     * leadingIconId and nothing else is looked up.
     */
    public final ImageView leadingIcon;

    /**
     * Second lookup, under trailingIconId. It is typed as plain ImageView, so any ImageView
     * subclass passes the cast.
     */
    public final ImageView trailingIcon;

    /**
     * headerPanel, infoPanel, statsPanel and actionPanel are four separate ConstraintLayout
     * lookups, made in that order; bind does not check how they nest.
     */
    public final ConstraintLayout headerPanel;

    public final ConstraintLayout infoPanel;

    public final ConstraintLayout statsPanel;

    /**
     * Read from actionPanelId, while CardDetailBinding's actionPanel uses cardActionPanelId.
     */
    public final ConstraintLayout actionPanel;

    /**
     * Read from the unprefixed titleTextId.
     */
    public final TextView titleText;

    /**
     * Resolved after titleText and before actionButton; an ImageView subclass such as
     * AppCompatImageView passes its cast.
     */
    public final ImageView closeIcon;

    /**
     * Typed as AppCompatButton, so an instance of plain android.widget.Button under actionButtonId
     * fails the cast in bind.
     */
    public final AppCompatButton actionButton;

    public final ConstraintLayout footerPanel;

    /**
     * Read from detailPanelId. It is distinct from detailContainer, which comes from its own ID
     * much later in bind.
     */
    public final ConstraintLayout detailPanel;

    /**
     * Read from the unprefixed subtitleTextId; CardDetailBinding's subtitleText uses
     * cardSubtitleTextId.
     */
    public final TextView subtitleText;

    /**
     * coverImage precedes the three thumbnails in bind, so its absence is reported before theirs.
     */
    public final ImageView coverImage;

    /**
     * First of three thumbnails, resolved in order under thumbnailOneId, thumbnailTwoId and
     * thumbnailThreeId; a gap is reported by the first absent ID.
     */
    public final ImageView thumbnailOne;

    public final ImageView thumbnailTwo;

    public final ImageView thumbnailThree;

    /**
     * bottomPanel, sidePanel and expandPanel are resolved in that order, just before the included
     * section.
     */
    public final ConstraintLayout bottomPanel;

    public final ConstraintLayout sidePanel;

    public final ConstraintLayout expandPanel;

    /**
     * Nested binding for the included section. ButtonPanelBinding.bind creates it as soon as its
     * root is found under includedSectionId, before the app bar lookup.
     */
    public final ButtonPanelBinding includedSection;

    /**
     * Material AppBarLayout. bind requires it and the toolbar separately, so the toolbar is found
     * by its own ID wherever it sits below the root.
     */
    public final AppBarLayout appBar;

    /**
     * The androidx.appcompat Toolbar, not the framework android.widget.Toolbar, so a framework
     * Toolbar under toolbarId throws ClassCastException in bind.
     */
    public final Toolbar toolbar;

    /**
     * First of ten labels, resolved in order from labelOneId to labelTenId. With labelFourId
     * absent, labelOne to labelThree are found and the error names labelFourId.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    public final TextView labelSix;

    public final TextView labelSeven;

    public final TextView labelEight;

    public final TextView labelNine;

    public final TextView labelTen;

    /**
     * Resolved right after labelTen, and the only ImageView looked up after the toolbar.
     */
    public final ImageView badgeIcon;

    /**
     * Read from footnoteTextId, while CardDetailBinding uses cardFootnoteTextId.
     */
    public final TextView footnoteText;

    /**
     * A second ConstraintLayout with its own ID, looked up after footnoteText and separate from
     * detailPanel.
     */
    public final ConstraintLayout detailContainer;

    /**
     * ExpandableLayout from the net.cachapa.expandablelayout library. bind only checks its
     * presence and class, and sets no expanded state.
     */
    public final ExpandableLayout expandableLayout;

    /**
     * RecyclerView found under recyclerViewId; bind sets no adapter or layout manager on it.
     */
    public final RecyclerView recyclerView;

    /**
     * The last view bind resolves; the constructor runs only after it is found.
     */
    public final TextView emptyText;

    /**
     * Private and free of checks: it copies arguments into fields in the order bind passes them.
     * Many neighbouring parameters share a type, such as the ten TextView labels, so a reordering
     * here or in bind would still compile while mixing up views.
     */
    private ExpandableDetailBinding2(
            ConstraintLayout rootView,
            ImageView leadingIcon,
            ImageView trailingIcon,
            ConstraintLayout headerPanel,
            ConstraintLayout infoPanel,
            ConstraintLayout statsPanel,
            ConstraintLayout actionPanel,
            TextView titleText,
            ImageView closeIcon,
            AppCompatButton actionButton,
            ConstraintLayout footerPanel,
            ConstraintLayout detailPanel,
            TextView subtitleText,
            ImageView coverImage,
            ImageView thumbnailOne,
            ImageView thumbnailTwo,
            ImageView thumbnailThree,
            ConstraintLayout bottomPanel,
            ConstraintLayout sidePanel,
            ConstraintLayout expandPanel,
            ButtonPanelBinding includedSection,
            AppBarLayout appBar,
            Toolbar toolbar,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            TextView labelFour,
            TextView labelFive,
            TextView labelSix,
            TextView labelSeven,
            TextView labelEight,
            TextView labelNine,
            TextView labelTen,
            ImageView badgeIcon,
            TextView footnoteText,
            ConstraintLayout detailContainer,
            ExpandableLayout expandableLayout,
            RecyclerView recyclerView,
            TextView emptyText
    ) {
        // rootView is the only field not looked up by ID; it is the cast root view.
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.headerPanel = headerPanel;
        this.infoPanel = infoPanel;
        this.statsPanel = statsPanel;
        this.actionPanel = actionPanel;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
        this.actionButton = actionButton;
        this.footerPanel = footerPanel;
        this.detailPanel = detailPanel;
        this.subtitleText = subtitleText;
        this.coverImage = coverImage;
        this.thumbnailOne = thumbnailOne;
        this.thumbnailTwo = thumbnailTwo;
        this.thumbnailThree = thumbnailThree;
        this.bottomPanel = bottomPanel;
        this.sidePanel = sidePanel;
        this.expandPanel = expandPanel;
        this.includedSection = includedSection;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.badgeIcon = badgeIcon;
        this.footnoteText = footnoteText;
        this.detailContainer = detailContainer;
        this.expandableLayout = expandableLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * Runs the lookups in a fixed nested order and returns from the innermost block once all
     * succeed. A null at any level drops out of the nest to the throw, with id holding the failed
     * ID. Example: if expandPanelId is absent, the lookups from leadingIconId to sidePanelId
     * succeed, expandPanel is null, the included section is never wrapped, and the message names
     * expandPanelId's resource. The root is cast to ConstraintLayout only in the return statement.
     */
    public static ExpandableDetailBinding2 bind(View view) {
        // id changes before each lookup and stays put after a success, so the throw at the end
        // names the view that was not found.
        int id = ResourceIds.leadingIconId;
        // findChildViewById searches the children of view and their descendants, but not view
        // itself, and returns the first match in child order. A duplicated ID resolves to the
        // earlier subtree, and a view that is not a ViewGroup gives null here, so bind fails on
        // leadingIconId.
        ImageView leadingIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (leadingIcon != null) {
            id = ResourceIds.trailingIconId;
            // Each cast happens before its null check, so a view of the wrong class under the ID
            // throws ClassCastException instead of the missing-view exception.
            ImageView trailingIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (trailingIcon != null) {
                id = ResourceIds.headerPanelId;
                // The first ConstraintLayout in the chain; an absent headerPanelId is reported
                // only if both icons were found.
                ConstraintLayout headerPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (headerPanel != null) {
                    id = ResourceIds.infoPanelId;
                    ConstraintLayout infoPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (infoPanel != null) {
                        id = ResourceIds.statsPanelId;
                        // statsPanel sits between infoPanel and actionPanel in the order, which
                        // decides which ID the error names when several are absent.
                        ConstraintLayout statsPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (statsPanel != null) {
                            id = ResourceIds.actionPanelId;
                            ConstraintLayout actionPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (actionPanel != null) {
                                // Unprefixed titleTextId; CardDetailBinding reads its title from
                                // cardTitleTextId.
                                id = ResourceIds.titleTextId;
                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = ResourceIds.closeIconId;
                                    ImageView closeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (closeIcon != null) {
                                        id = ResourceIds.actionButtonId;
                                        // Cast to AppCompatButton, so a plain Button instance
                                        // fails here.
                                        AppCompatButton actionButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (actionButton != null) {
                                            id = ResourceIds.footerPanelId;
                                            // footerPanel is looked up by ID like the other
                                            // panels. None of the panels is the root here, unlike
                                            // cardPanel in CardDetailBinding.
                                            ConstraintLayout footerPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (footerPanel != null) {
                                                id = ResourceIds.detailPanelId;
                                                // Unprefixed detailPanelId, as opposed to
                                                // cardDetailPanelId in CardDetailBinding.
                                                ConstraintLayout detailPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (detailPanel != null) {
                                                    id = ResourceIds.subtitleTextId;
                                                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (subtitleText != null) {
                                                        id = ResourceIds.coverImageId;
                                                        // A coverImage of the wrong class throws
                                                        // ClassCastException at this cast, ahead of the null
                                                        // test.
                                                        ImageView coverImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (coverImage != null) {
                                                            id = ResourceIds.thumbnailOneId;
                                                            ImageView thumbnailOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (thumbnailOne != null) {
                                                                id = ResourceIds.thumbnailTwoId;
                                                                // With thumbnailTwoId absent, thumbnailOne is
                                                                // resolved and then discarded, and the message names
                                                                // thumbnailTwoId.
                                                                ImageView thumbnailTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (thumbnailTwo != null) {
                                                                    id = ResourceIds.thumbnailThreeId;
                                                                    ImageView thumbnailThree = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (thumbnailThree != null) {
                                                                        id = ResourceIds.bottomPanelId;
                                                                        ConstraintLayout bottomPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (bottomPanel != null) {
                                                                            id = ResourceIds.sidePanelId;
                                                                            ConstraintLayout sidePanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (sidePanel != null) {
                                                                                id = ResourceIds.expandPanelId;
                                                                                // expandPanel must be found before the include is
                                                                                // wrapped, so an absent expandPanelId means
                                                                                // ButtonPanelBinding.bind never runs.
                                                                                ConstraintLayout expandPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (expandPanel != null) {
                                                                                    id = ResourceIds.includedSectionId;
                                                                                    // Kept as a plain View because only the include's
                                                                                    // root is needed; ButtonPanelBinding.bind decides
                                                                                    // how to type it.
                                                                                    View includedSectionRoot = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                    if (includedSectionRoot != null) {
                                                                                        // Wrapped before appBar is looked up. An exception
                                                                                        // from ButtonPanelBinding.bind propagates out of
                                                                                        // this method and skips the missing-view throw.
                                                                                        ButtonPanelBinding includedSection =
                                                                                                ButtonPanelBinding.bind(includedSectionRoot);
                                                                                        id = ResourceIds.appBarId;
                                                                                        // AppBarLayout and Toolbar are each searched from
                                                                                        // the root, not from each other, so the toolbar's
                                                                                        // place in the tree does not matter to bind.
                                                                                        AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                        if (appBar != null) {
                                                                                            id = ResourceIds.toolbarId;
                                                                                            // Cast to the appcompat Toolbar class imported
                                                                                            // above.
                                                                                            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                            if (toolbar != null) {
                                                                                                id = ResourceIds.labelOneId;
                                                                                                // The ten labels follow one pattern, and only the
                                                                                                // first absent label ID is reported.
                                                                                                TextView labelOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (labelOne != null) {
                                                                                                    id = ResourceIds.labelTwoId;
                                                                                                    TextView labelTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                    if (labelTwo != null) {
                                                                                                        id = ResourceIds.labelThreeId;
                                                                                                        TextView labelThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                        if (labelThree != null) {
                                                                                                            id = ResourceIds.labelFourId;
                                                                                                            TextView labelFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                            if (labelFour != null) {
                                                                                                                id = ResourceIds.labelFiveId;
                                                                                                                // When labelFiveId is absent, the four earlier
                                                                                                                // labels were found and no later ID is searched.
                                                                                                                TextView labelFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                if (labelFive != null) {
                                                                                                                    id = ResourceIds.labelSixId;
                                                                                                                    TextView labelSix = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                    if (labelSix != null) {
                                                                                                                        id = ResourceIds.labelSevenId;
                                                                                                                        TextView labelSeven = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                        if (labelSeven != null) {
                                                                                                                            id = ResourceIds.labelEightId;
                                                                                                                            TextView labelEight = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                            if (labelEight != null) {
                                                                                                                                id = ResourceIds.labelNineId;
                                                                                                                                TextView labelNine = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                if (labelNine != null) {
                                                                                                                                    id = ResourceIds.labelTenId;
                                                                                                                                    TextView labelTen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (labelTen != null) {
                                                                                                                                        id = ResourceIds.badgeIconId;
                                                                                                                                        // badgeIcon follows the labels, so an absent
                                                                                                                                        // labelTenId is reported before an absent
                                                                                                                                        // badgeIconId.
                                                                                                                                        ImageView badgeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (badgeIcon != null) {
                                                                                                                                            id = ResourceIds.footnoteTextId;
                                                                                                                                            // Unprefixed footnoteTextId, versus
                                                                                                                                            // cardFootnoteTextId in CardDetailBinding.
                                                                                                                                            TextView footnoteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (footnoteText != null) {
                                                                                                                                                id = ResourceIds.detailContainerId;
                                                                                                                                                // detailContainer is found by its own ID and does
                                                                                                                                                // not need to enclose the views found after it.
                                                                                                                                                ConstraintLayout detailContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (detailContainer != null) {
                                                                                                                                                    id = ResourceIds.expandableLayoutId;
                                                                                                                                                    // Cast to the library's ExpandableLayout; bind does
                                                                                                                                                    // not touch its expansion state.
                                                                                                                                                    ExpandableLayout expandableLayout =
                                                                                                                                                            (ExpandableLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (expandableLayout != null) {
                                                                                                                                                        id = ResourceIds.recyclerViewId;
                                                                                                                                                        // The RecyclerView is found like any other view; no
                                                                                                                                                        // adapter is set here.
                                                                                                                                                        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (recyclerView != null) {
                                                                                                                                                            id = ResourceIds.emptyTextId;
                                                                                                                                                            // Final lookup; a failure leaves id at emptyTextId
                                                                                                                                                            // for the message.
                                                                                                                                                            TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (emptyText != null) {
                                                                                                                                                                // Reached only after all lookups return views. The
                                                                                                                                                                // cast of view happens here, after the children, so
                                                                                                                                                                // a non-ConstraintLayout root that contains all the
                                                                                                                                                                // IDs throws ClassCastException at this point.
                                                                                                                                                                return new ExpandableDetailBinding2(
                                                                                                                                                                        (ConstraintLayout) view,
                                                                                                                                                                        leadingIcon,
                                                                                                                                                                        trailingIcon,
                                                                                                                                                                        headerPanel,
                                                                                                                                                                        infoPanel,
                                                                                                                                                                        statsPanel,
                                                                                                                                                                        actionPanel,
                                                                                                                                                                        titleText,
                                                                                                                                                                        closeIcon,
                                                                                                                                                                        actionButton,
                                                                                                                                                                        footerPanel,
                                                                                                                                                                        detailPanel,
                                                                                                                                                                        subtitleText,
                                                                                                                                                                        coverImage,
                                                                                                                                                                        thumbnailOne,
                                                                                                                                                                        thumbnailTwo,
                                                                                                                                                                        thumbnailThree,
                                                                                                                                                                        bottomPanel,
                                                                                                                                                                        sidePanel,
                                                                                                                                                                        expandPanel,
                                                                                                                                                                        includedSection,
                                                                                                                                                                        appBar,
                                                                                                                                                                        toolbar,
                                                                                                                                                                        labelOne,
                                                                                                                                                                        labelTwo,
                                                                                                                                                                        labelThree,
                                                                                                                                                                        labelFour,
                                                                                                                                                                        labelFive,
                                                                                                                                                                        labelSix,
                                                                                                                                                                        labelSeven,
                                                                                                                                                                        labelEight,
                                                                                                                                                                        labelNine,
                                                                                                                                                                        labelTen,
                                                                                                                                                                        badgeIcon,
                                                                                                                                                                        footnoteText,
                                                                                                                                                                        detailContainer,
                                                                                                                                                                        expandableLayout,
                                                                                                                                                                        recyclerView,
                                                                                                                                                                        emptyText
                                                                                                                                                                );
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

        // Reached only on failure, since success returns inside the nest. getResourceName turns id
        // into its package:type/entry name. If view is null, the first lookup returns null and
        // this call throws a bare NullPointerException first.
        String missingId = view.getResources().getResourceName(id);
        // Failing here means a partly filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflates the expandable detail layout and binds it in one step; attachToParent decides
     * whether the new root is added to parent.
     */
    public static ExpandableDetailBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so that inflate returns the new root for bind. parent still
        // lets the inflater build fitting layout parameters, and it may be null when
        // attachToParent is false.
        View root = inflater.inflate(
                LayoutIds.expandableDetailLayout,
                parent,
                false
        );

        // Adding by hand keeps root as the inflated view. parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after addView, so an absent view throws with root already inside parent.
        return bind(root);
    }

    /**
     * Returns the view bind received; no other field points at it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

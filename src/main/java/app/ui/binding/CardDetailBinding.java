/*
 * Gives callers typed references to the views of the card-detail layout. inflate builds the layout
 * from LayoutIds.cardDetailLayout, optionally adds it to a parent, and passes the new root to
 * bind; bind can also be called directly on a view that was inflated elsewhere. bind resolves
 * views by resource ID one after another in a fixed order and wraps the two included sub-layouts
 * in their own binding classes. It calls the private constructor only when every lookup has
 * returned a view. Otherwise it throws a NullPointerException naming the first ID that was not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * As a result, every view field that bind looks up has passed its null check before an object
 * exists.
 */
public final class CardDetailBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Holds the view that was passed to bind, already cast to ConstraintLayout. bind hands the
     * same object in as cardPanel, so getRoot() and cardPanel return one and the same view.
     */
    private final ConstraintLayout rootView;

    /**
     * Nested binding that wraps the included header. LinearContainerBinding.bind builds it from
     * the view found under headerSectionId, which is the first ID bind checks.
     */
    public final LinearContainerBinding headerSection;

    /**
     * Resolved from mainPanelId second in bind, right after the header. If both are absent, the
     * error names the header ID, not this one.
     */
    public final ConstraintLayout mainPanel;

    /**
     * Never looked up by ID: bind casts its own argument into this field. It is the layout root,
     * so there is no ID whose absence could make bind fail on it.
     */
    public final ConstraintLayout cardPanel;

    /**
     * Third lookup in bind, under bodyPanelId. It can sit at any depth below the root, since the
     * search descends into children.
     */
    public final ConstraintLayout bodyPanel;

    /**
     * Comes from the card-prefixed cardTitleTextId, while ExpandableDetailBinding2 reads its
     * titleText from titleTextId. The layout must define the card-prefixed ID for this lookup to
     * succeed.
     */
    public final TextView titleText;

    /**
     * Likewise read from cardSubtitleTextId, not subtitleTextId.
     */
    public final TextView subtitleText;

    public final TextView captionText;

    public final TextView dateText;

    /**
     * Declared as plain ImageView, so the layout may use ImageView or any subclass under
     * iconImageId. A view of another class there makes the cast in bind throw ClassCastException
     * instead of the missing-view exception.
     */
    public final ImageView iconImage;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView labelText;

    /**
     * Looked up on its own from the root. summaryText, which is resolved next, need not sit inside
     * this panel for bind to succeed.
     */
    public final ConstraintLayout summaryPanel;

    public final TextView summaryText;

    /**
     * Nested binding for the included footer. ButtonBarBinding.bind creates it as soon as its root
     * view is found under includedFooterId, before the footerText lookup runs.
     */
    public final ButtonBarBinding includedFooter;

    public final TextView footerText;

    /**
     * Declared as AppCompatImageView, which is narrower than the ImageView fields. An instance of
     * plain android.widget.ImageView under chevronImageId therefore fails the cast in bind.
     */
    public final AppCompatImageView chevronImage;

    public final TextView badgeText;

    /**
     * A ConstraintLayout Guideline only positions other views and is not drawn. bind still
     * requires it under guidelineId like any visible child.
     */
    public final Guideline guideline;

    /**
     * Read from cardDetailPanelId, the card-prefixed ID, not detailPanelId.
     */
    public final ConstraintLayout detailPanel;

    /**
     * Another AppCompatImageView field, so the same narrower cast applies to the view under
     * arrowImageId.
     */
    public final AppCompatImageView arrowImage;

    /**
     * Read from cardActionPanelId, not actionPanelId.
     */
    public final ConstraintLayout actionPanel;

    public final TextView actionText;

    /**
     * Typed as LinearLayout, so the view under barLayoutId must be a LinearLayout or a subclass
     * for the cast in bind to pass.
     */
    public final LinearLayout barLayout;

    public final TextView progressText;

    public final TextView durationText;

    /**
     * First of three ImageViews, looked up one after another under imageOneId, imageTwoId and
     * imageThreeId. All three must exist, and a gap in the middle is reported by its own ID.
     */
    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final TextView statusText;

    public final TextView tagText;

    public final TextView tagTwoText;

    public final TextView tagThreeText;

    public final TextView noteText;

    /**
     * Read from cardFootnoteTextId, not footnoteTextId.
     */
    public final TextView footnoteText;

    public final TextView hintText;

    /**
     * The last view bind resolves; the constructor runs only after this lookup returns non-null.
     */
    public final TextView endText;

    /**
     * Private and free of checks: it only copies arguments into fields and relies on bind to have
     * rejected null views first. Its parameter order must match the argument list in bind exactly,
     * because many neighbours share a type and a swap would still compile.
     */
    private CardDetailBinding(
            ConstraintLayout rootView,
            LinearContainerBinding headerSection,
            ConstraintLayout mainPanel,
            ConstraintLayout cardPanel,
            ConstraintLayout bodyPanel,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            TextView dateText,
            ImageView iconImage,
            TextView valueText,
            TextView unitText,
            TextView labelText,
            ConstraintLayout summaryPanel,
            TextView summaryText,
            ButtonBarBinding includedFooter,
            TextView footerText,
            AppCompatImageView chevronImage,
            TextView badgeText,
            Guideline guideline,
            ConstraintLayout detailPanel,
            AppCompatImageView arrowImage,
            ConstraintLayout actionPanel,
            TextView actionText,
            LinearLayout barLayout,
            TextView progressText,
            TextView durationText,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            TextView statusText,
            TextView tagText,
            TextView tagTwoText,
            TextView tagThreeText,
            TextView noteText,
            TextView footnoteText,
            TextView hintText,
            TextView endText
    ) {
        // Receives the same reference that is stored in cardPanel below, because bind passes
        // cardPanel for both parameters.
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.mainPanel = mainPanel;
        this.cardPanel = cardPanel;
        this.bodyPanel = bodyPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.summaryPanel = summaryPanel;
        this.summaryText = summaryText;
        this.includedFooter = includedFooter;
        this.footerText = footerText;
        this.chevronImage = chevronImage;
        this.badgeText = badgeText;
        this.guideline = guideline;
        this.detailPanel = detailPanel;
        this.arrowImage = arrowImage;
        this.actionPanel = actionPanel;
        this.actionText = actionText;
        this.barLayout = barLayout;
        this.progressText = progressText;
        this.durationText = durationText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.statusText = statusText;
        this.tagText = tagText;
        this.tagTwoText = tagTwoText;
        this.tagThreeText = tagThreeText;
        this.noteText = noteText;
        this.footnoteText = footnoteText;
        this.hintText = hintText;
        this.endText = endText;
    }

    /**
     * Walks a fixed sequence of lookups, each nested in the previous one's null check, and returns
     * from the innermost level once all succeed. A null at any level skips the rest and falls out
     * of the nest to the throw, with id still set to the failed ID. Example: with summaryTextId
     * absent, the lookups from headerSectionId through summaryPanelId succeed, summaryText is
     * null, and the message names summaryTextId's resource. Only the first absent view is
     * reported, so a layout lacking several views needs several runs to list them.
     */
    public static CardDetailBinding bind(View view) {
        // id is rewritten before every lookup and left alone after a success. That is what lets
        // the final throw name the one view that failed.
        int id = ResourceIds.headerSectionId;
        // findChildViewById searches the children of view and their descendants, but not view
        // itself, and returns the first match in child order. A duplicated ID therefore resolves
        // to the earlier subtree, and a view that is not a ViewGroup yields null.
        View headerSectionRoot = androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (headerSectionRoot != null) {
            // The include's root is wrapped at once, before mainPanel is looked up. An exception
            // from LinearContainerBinding.bind propagates out of this method without reaching the
            // missing-view throw below.
            LinearContainerBinding headerSection =
                    LinearContainerBinding.bind(headerSectionRoot);

            id = ResourceIds.mainPanelId;
            // Each cast in this chain assumes the layout's declared class. A view of another class
            // under the ID throws ClassCastException at the cast, before the null check runs.
            ConstraintLayout mainPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (mainPanel != null) {
                // The root doubles as cardPanel. This cast throws ClassCastException if view is
                // not a ConstraintLayout, but it runs only after the header and mainPanel are
                // found, so a layout lacking either reports that ID instead of the wrong root
                // type.
                ConstraintLayout cardPanel = (ConstraintLayout) view;

                id = ResourceIds.bodyPanelId;
                ConstraintLayout bodyPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                if (bodyPanel != null) {
                    // Uses the card-prefixed cardTitleTextId, while ExpandableDetailBinding2 binds
                    // its own titleText from titleTextId, so the two bindings read different IDs.
                    id = ResourceIds.cardTitleTextId;
                    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = ResourceIds.cardSubtitleTextId;
                        TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = ResourceIds.captionTextId;
                            TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (captionText != null) {
                                id = ResourceIds.dateTextId;
                                // These lookups only test presence and class; bind reads no text,
                                // visibility or size from the views it finds.
                                TextView dateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (dateText != null) {
                                    id = ResourceIds.iconImageId;
                                    // Cast to ImageView. A null result means no view with
                                    // iconImageId exists below the root.
                                    ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (iconImage != null) {
                                        id = ResourceIds.valueTextId;
                                        TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (valueText != null) {
                                            id = ResourceIds.unitTextId;
                                            TextView unitText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (unitText != null) {
                                                id = ResourceIds.labelTextId;
                                                // labelText is the last of the three value-area
                                                // TextViews, so an absent unitTextId is reported
                                                // before labelTextId is even tried.
                                                TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (labelText != null) {
                                                    id = ResourceIds.summaryPanelId;
                                                    // summaryPanel and summaryText are looked up
                                                    // separately from the root, so neither search is
                                                    // limited to the other's subtree.
                                                    ConstraintLayout summaryPanel =
                                                            (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                    if (summaryPanel != null) {
                                                        id = ResourceIds.summaryTextId;
                                                        TextView summaryText =
                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                        if (summaryText != null) {
                                                            id = ResourceIds.includedFooterId;
                                                            // Kept as a plain View because only the included
                                                            // layout's root is needed here;
                                                            // ButtonBarBinding.bind decides how to type it.
                                                            View includedFooterRoot =
                                                                    androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                            if (includedFooterRoot != null) {
                                                                // Created before footerText is resolved, so a
                                                                // failure inside ButtonBarBinding.bind surfaces
                                                                // ahead of any later absent view.
                                                                ButtonBarBinding includedFooter =
                                                                        ButtonBarBinding.bind(includedFooterRoot);

                                                                id = ResourceIds.footerTextId;
                                                                TextView footerText =
                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                if (footerText != null) {
                                                                    id = ResourceIds.chevronImageId;
                                                                    // Cast to AppCompatImageView, so an instance of
                                                                    // plain ImageView under chevronImageId throws
                                                                    // ClassCastException here.
                                                                    AppCompatImageView chevronImage =
                                                                            (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                    if (chevronImage != null) {
                                                                        id = ResourceIds.badgeTextId;
                                                                        TextView badgeText =
                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                        if (badgeText != null) {
                                                                            id = ResourceIds.guidelineId;
                                                                            // A Guideline is an ordinary child view of its
                                                                            // ConstraintLayout, so the same descendant search
                                                                            // finds it like any other view.
                                                                            Guideline guideline =
                                                                                    (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                            if (guideline != null) {
                                                                                // Card-prefixed ID; ExpandableDetailBinding2 reads
                                                                                // its detailPanel from detailPanelId.
                                                                                id = ResourceIds.cardDetailPanelId;
                                                                                ConstraintLayout detailPanel =
                                                                                        (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                if (detailPanel != null) {
                                                                                    id = ResourceIds.arrowImageId;
                                                                                    // The same AppCompatImageView cast as chevronImage,
                                                                                    // so a plain ImageView here fails at the cast.
                                                                                    AppCompatImageView arrowImage =
                                                                                            (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                    if (arrowImage != null) {
                                                                                        // Card-prefixed as well, distinct from the
                                                                                        // actionPanelId used in ExpandableDetailBinding2.
                                                                                        id = ResourceIds.cardActionPanelId;
                                                                                        ConstraintLayout actionPanel =
                                                                                                (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                        if (actionPanel != null) {
                                                                                            id = ResourceIds.actionTextId;
                                                                                            TextView actionText =
                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                            if (actionText != null) {
                                                                                                id = ResourceIds.barLayoutId;
                                                                                                // Cast to LinearLayout; any LinearLayout subclass
                                                                                                // also passes.
                                                                                                LinearLayout barLayout =
                                                                                                        (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                if (barLayout != null) {
                                                                                                    id = ResourceIds.progressTextId;
                                                                                                    TextView progressText =
                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                    if (progressText != null) {
                                                                                                        id = ResourceIds.durationTextId;
                                                                                                        // If barLayout is found but durationTextId is
                                                                                                        // absent, progressText is resolved and then
                                                                                                        // discarded, and the message names durationTextId.
                                                                                                        TextView durationText =
                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                        if (durationText != null) {
                                                                                                            id = ResourceIds.imageOneId;
                                                                                                            // The three images are resolved in numeric order.
                                                                                                            // With imageTwoId absent, the error names imageTwoId
                                                                                                            // even if imageThreeId is absent too.
                                                                                                            ImageView imageOne =
                                                                                                                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                            if (imageOne != null) {
                                                                                                                id = ResourceIds.imageTwoId;
                                                                                                                ImageView imageTwo =
                                                                                                                        (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                if (imageTwo != null) {
                                                                                                                    id = ResourceIds.imageThreeId;
                                                                                                                    ImageView imageThree =
                                                                                                                            (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                    if (imageThree != null) {
                                                                                                                        id = ResourceIds.statusTextId;
                                                                                                                        TextView statusText =
                                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                        if (statusText != null) {
                                                                                                                            // The three tag labels follow the same ordered
                                                                                                                            // pattern as the images: tagTextId, then
                                                                                                                            // tagTwoTextId, then tagThreeTextId.
                                                                                                                            id = ResourceIds.tagTextId;
                                                                                                                            TextView tagText =
                                                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                            if (tagText != null) {
                                                                                                                                id = ResourceIds.tagTwoTextId;
                                                                                                                                TextView tagTwoText =
                                                                                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                                if (tagTwoText != null) {
                                                                                                                                    id = ResourceIds.tagThreeTextId;
                                                                                                                                    TextView tagThreeText =
                                                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                                    if (tagThreeText != null) {
                                                                                                                                        id = ResourceIds.noteTextId;
                                                                                                                                        TextView noteText =
                                                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                                        if (noteText != null) {
                                                                                                                                            // Card-prefixed ID; ExpandableDetailBinding2 reads
                                                                                                                                            // footnoteText from footnoteTextId.
                                                                                                                                            id = ResourceIds.cardFootnoteTextId;
                                                                                                                                            TextView footnoteText =
                                                                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                                            if (footnoteText != null) {
                                                                                                                                                id = ResourceIds.hintTextId;
                                                                                                                                                // hintText is second to last, so only endText
                                                                                                                                                // remains after it.
                                                                                                                                                TextView hintText =
                                                                                                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                                                if (hintText != null) {
                                                                                                                                                    id = ResourceIds.endTextId;
                                                                                                                                                    // Final lookup. When it succeeds, the innermost
                                                                                                                                                    // block builds the binding; when it fails, id holds
                                                                                                                                                    // endTextId for the message.
                                                                                                                                                    TextView endText =
                                                                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

                                                                                                                                                    if (endText != null) {
                                                                                                                                                        // Reached only after every lookup above has returned
                                                                                                                                                        // a view. cardPanel is passed twice, first for
                                                                                                                                                        // rootView and again for the cardPanel field. The
                                                                                                                                                        // remaining arguments follow the constructor's
                                                                                                                                                        // parameter order one for one.
                                                                                                                                                        return new CardDetailBinding(
                                                                                                                                                                cardPanel,
                                                                                                                                                                headerSection,
                                                                                                                                                                mainPanel,
                                                                                                                                                                cardPanel,
                                                                                                                                                                bodyPanel,
                                                                                                                                                                titleText,
                                                                                                                                                                subtitleText,
                                                                                                                                                                captionText,
                                                                                                                                                                dateText,
                                                                                                                                                                iconImage,
                                                                                                                                                                valueText,
                                                                                                                                                                unitText,
                                                                                                                                                                labelText,
                                                                                                                                                                summaryPanel,
                                                                                                                                                                summaryText,
                                                                                                                                                                includedFooter,
                                                                                                                                                                footerText,
                                                                                                                                                                chevronImage,
                                                                                                                                                                badgeText,
                                                                                                                                                                guideline,
                                                                                                                                                                detailPanel,
                                                                                                                                                                arrowImage,
                                                                                                                                                                actionPanel,
                                                                                                                                                                actionText,
                                                                                                                                                                barLayout,
                                                                                                                                                                progressText,
                                                                                                                                                                durationText,
                                                                                                                                                                imageOne,
                                                                                                                                                                imageTwo,
                                                                                                                                                                imageThree,
                                                                                                                                                                statusText,
                                                                                                                                                                tagText,
                                                                                                                                                                tagTwoText,
                                                                                                                                                                tagThreeText,
                                                                                                                                                                noteText,
                                                                                                                                                                footnoteText,
                                                                                                                                                                hintText,
                                                                                                                                                                endText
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

        // Reached only on failure, since success returns from inside the nest. getResourceName
        // turns the numeric id into its package:type/entry name for the message. If view itself is
        // null, the first lookup yields null and this call throws a plain NullPointerException
        // before the message is built.
        String missingId = view.getResources().getResourceName(id);
        // Thrown from bind so that a layout lacking a required view fails at binding time, rather
        // than leaving a null field to fail later. No partly filled binding is returned.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Path for callers that have no inflated view yet. The returned binding's getRoot() is the
     * freshly inflated layout root.
     */
    public static CardDetailBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is fixed to false so that inflate returns the new root itself, which bind
        // requires. parent is still passed so the inflater can build layout parameters suited to
        // it, and it may be null when attachToParent is false.
        View root = inflater.inflate(
                LayoutIds.cardDetailLayout,
                parent,
                false
        );

        // Attaching is done by hand instead of through inflate, so root stays the inflated view.
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after any addView, so if a required view is absent, the exception is thrown
        // with root already added to parent.
        return bind(root);
    }

    /**
     * Returns the view given to bind, which is the same object as cardPanel; its ConstraintLayout
     * type was fixed by the cast in bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

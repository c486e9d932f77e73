/*
 * Wraps one inflated page layout whose root is a NestedScrollView and gives callers typed, final
 * references to its child views. inflate builds the view tree from ResourceLayouts.pageLayout, can
 * add it to a parent, and passes the root to bind. bind looks up each child id in a fixed order
 * and keeps the id it is trying in viewId. Only when every lookup returns a view does it call the
 * private constructor, which stores them all. The first id that finds nothing ends the search, and
 * its resource name goes into a NullPointerException; b() returns the stored root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.welrarex.android.R;

/**
 * Instances exist only as the result of bind, because the constructor is private and bind is the
 * only place in the class that calls it; inflate reaches it through bind. All fields are final and
 * set once, so a binding keeps pointing at the same view objects for its whole life, even if those
 * views later leave the hierarchy. Every public view field passed bind's null check first, so code
 * holding a binding can read them without its own null tests.
 */
public final class PageLayoutBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Kept private and exposed through b(), so the root keeps its NestedScrollView type for
     * callers, whatever the declared return type of androidx.viewbinding.ViewBinding is.
     */
    private final NestedScrollView rootView;

    /**
     * Filled from the view whose id is R.id.fragment_container, not an id spelled like this field.
     * Renaming that id in the layout means changing the lookup in bind, while this field name
     * stays the same. It is the first lookup, so a layout without that id fails before any other
     * view is searched, and the exception names fragment_container.
     */
    public final FrameLayout frameContainer;

    /**
     * Declared as AppCompatTextView, so the view at R.id.titleText must be that class or a
     * subclass. findChildViewById is generic, and the cast is checked at the assignment in bind. A
     * plain TextView found under this id throws ClassCastException there, which is a different
     * failure from the NullPointerException bind throws for an absent id.
     */
    public final AppCompatTextView titleText;

    /**
     * Typed as a plain ImageView, which is looser than the AppCompatImageView fields below.
     * AppCompatImageView extends ImageView, so either class found at R.id.iconImage passes the
     * cast in bind. Narrowing this type later would turn a layout that binds today into one that
     * throws ClassCastException.
     */
    public final ImageView iconImage;

    /**
     * Any ConstraintLayout or subclass at R.id.headerLayout is accepted. ConstraintLayout and
     * LinearLayout are unrelated classes, so changing the container type in the layout without
     * changing this declaration makes bind throw ClassCastException at the assignment, even though
     * the id is present.
     */
    public final ConstraintLayout headerLayout;

    /**
     * Never null in a constructed binding: bind reaches the constructor only after the lookup for
     * R.id.contentLayout, and every other view lookup, returned non-null.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Separate from footerRow, which is a LinearLayout found through ResourceIds.footerRow. The
     * two come from different ids and have different declared types, and both must be present for
     * bind to succeed.
     */
    public final ConstraintLayout footerLayout;

    /**
     * The first field whose id comes from ResourceIds instead of R.id. bind treats both sources
     * the same way, as plain int ids passed to the lookup, so ResourceIds.toolbarLayout must equal
     * the id of a ConstraintLayout actually present in the inflated tree.
     */
    public final ConstraintLayout toolbarLayout;

    /**
     * Found through R.id.subtitleText and typed AppCompatTextView. It is looked up right after
     * toolbarLayout, the first ResourceIds step, and right before captionText.
     */
    public final AppCompatTextView subtitleText;

    /**
     * Not the same view as captionLabel: this one uses R.id.captionText, and captionLabel uses
     * ResourceIds.captionLabel. Both are AppCompatTextView, so their constructor slots can be
     * swapped without a compile error.
     */
    public final AppCompatTextView captionText;

    /**
     * A ConstraintLayout reached through ResourceIds.cardLayout. If the id exists but belongs to a
     * container that is not a ConstraintLayout, such as a CardView, bind fails with
     * ClassCastException rather than the absent-id exception.
     */
    public final ConstraintLayout cardLayout;

    /**
     * Declared as android.widget.LinearLayout. LinearLayoutCompat, used for buttonBar, extends
     * ViewGroup and not LinearLayout, so a LinearLayoutCompat placed at ResourceIds.rowLayout
     * would fail the cast in bind.
     */
    public final LinearLayout rowLayout;

    /**
     * Taken from R.id.valueText. The binding only holds the view; setting or reading its text is
     * left to whoever receives the binding.
     */
    public final AppCompatTextView valueText;

    /**
     * The binding only holds this reference. Nothing in the class adds, removes or reads children
     * of this container.
     */
    public final LinearLayout listLayout;

    /**
     * An AppCompatImageView from ResourceIds.arrowImage. Unlike iconImage, it will not accept a
     * plain ImageView at its id.
     */
    public final AppCompatImageView arrowImage;

    public final AppCompatTextView labelText;

    public final AppCompatTextView detailText;

    /**
     * A ConstraintLayout at ResourceIds.bannerLayout, separate from bannerFrame, which is a
     * FrameLayout at ResourceIds.bannerFrame. Each is a required lookup of its own.
     */
    public final ConstraintLayout bannerLayout;

    public final AppCompatImageView badgeImage;

    public final AppCompatTextView nameText;

    /**
     * Bound to R.id.panel_contact_content rather than an id named after the field. Searching the
     * layout for infoLayout will not find it; the lookup in bind is the one place that ties the
     * two names together.
     */
    public final LinearLayout infoLayout;

    /**
     * One of the R.id lookups in the early part of bind. It comes right after infoLayout, which
     * itself reads R.id.panel_contact_content.
     */
    public final AppCompatTextView dateText;

    public final AppCompatImageView closeImage;

    public final AppCompatImageView shareImage;

    /**
     * priceText and quantityText are consecutive AppCompatTextView lookups from ResourceIds. Both
     * must exist, and bind checks priceText first.
     */
    public final AppCompatTextView priceText;

    public final AppCompatTextView quantityText;

    /**
     * A LinearLayout found through ResourceIds.actionLayout. It is looked up after quantityText
     * and before buttonText, so if several ids are absent at once, the exception reports only the
     * first of them in that sequence.
     */
    public final LinearLayout actionLayout;

    /**
     * A text view, not the buttonBar container. It is an AppCompatTextView found by
     * ResourceIds.buttonText, while buttonBar is a LinearLayoutCompat found much later in bind.
     */
    public final AppCompatTextView buttonText;

    public final AppCompatTextView linkText;

    /**
     * The ConstraintLayout looked up just before the five TextView lookups that run from
     * statusText to codeText.
     */
    public final ConstraintLayout summaryLayout;

    /**
     * Declared as TextView, so any TextView subclass, AppCompatTextView included, passes the cast
     * in bind. This is looser than the AppCompatTextView fields such as errorText, which reject a
     * plain TextView at their ids.
     */
    public final TextView statusText;

    public final TextView timeText;

    public final TextView ratingText;

    public final TextView countText;

    /**
     * Looked up via ResourceIds.codeText. If that int equalled the id used for another TextView
     * field, both fields would refer to the same View object, because each lookup returns whatever
     * view carries the id.
     */
    public final TextView codeText;

    public final AppCompatImageView thumbnailImage;

    /**
     * Uses R.id.hintText and the looser TextView type, so either TextView or AppCompatTextView in
     * the layout passes.
     */
    public final TextView hintText;

    /**
     * starImage, menuImage, sideImage, pinImage, heartImage and flagImage are consecutive
     * AppCompatImageView lookups from ResourceIds. If any one is absent, bind stops at that step
     * and leaves the rest unchecked.
     */
    public final AppCompatImageView starImage;

    public final AppCompatImageView menuImage;

    public final AppCompatImageView sideImage;

    public final AppCompatImageView pinImage;

    public final AppCompatImageView heartImage;

    public final AppCompatImageView flagImage;

    /**
     * Typed ImageView rather than AppCompatImageView, like iconImage, photoImage, iconBadge,
     * watermarkImage, backgroundImage and overlayImage. Each of these accepts either class in the
     * layout.
     */
    public final ImageView logoImage;

    /**
     * A plain TextView, while errorText, looked up right after it, is an AppCompatTextView. The
     * two differ in which classes the layout may use at their ids.
     */
    public final TextView messageText;

    public final AppCompatTextView errorText;

    /**
     * Unrelated to footerLayout despite the similar name. This one is a LinearLayout found by
     * ResourceIds.footerRow and looked up after errorText.
     */
    public final LinearLayout footerRow;

    public final AppCompatTextView headingText;

    /**
     * avatarImage, emailText and phoneText follow headingText in bind. The two text fields are
     * AppCompatTextView, and the image is AppCompatImageView.
     */
    public final AppCompatImageView avatarImage;

    public final AppCompatTextView emailText;

    public final AppCompatTextView phoneText;

    public final ImageView photoImage;

    /**
     * A ConstraintLayout at ResourceIds.mediaLayout, looked up after photoImage. The binding
     * stores views flat, side by side; it does not record which view sits inside which container.
     */
    public final ConstraintLayout mediaLayout;

    /**
     * Distinct from sizeLabel, another TextView, which is bound to ResourceIds.sizeLabel. Both ids
     * must exist, and passing the two to the constructor in swapped order would still compile
     * because they share a type.
     */
    public final TextView sizeText;

    /**
     * A plain ImageView, kept apart from badgeImage, an AppCompatImageView bound to
     * ResourceIds.badgeImage. The two are separate lookups and may point at different views.
     */
    public final ImageView iconBadge;

    /**
     * Uses R.id.bottomLayout, although the fields looked up just before and after it take their
     * ids from ResourceIds. Moving an id between the two sources only changes which constant the
     * lookup in bind reads.
     */
    public final ConstraintLayout bottomLayout;

    /**
     * Starts a run of plain TextView fields, weightText through noteText, each found by its own
     * id. As TextView, they also accept AppCompatTextView.
     */
    public final TextView weightText;

    public final TextView colorText;

    public final TextView widthText;

    public final TextView heightText;

    public final TextView depthText;

    public final TextView modelText;

    public final TextView brandText;

    public final TextView serialText;

    public final TextView versionText;

    public final TextView typeText;

    public final TextView sizeLabel;

    public final TextView tagText;

    public final TextView sourceText;

    /**
     * sourceText and targetText are adjacent TextView parameters, so the compiler cannot catch the
     * two being swapped in the constructor call.
     */
    public final TextView targetText;

    public final TextView unitText;

    public final TextView noteText;

    public final ConstraintLayout extraLayout;

    /**
     * Declared as plain View, so whatever widget carries ResourceIds.dividerView is accepted. For
     * this field the cast in bind cannot fail; only the null check can.
     */
    public final View dividerView;

    /**
     * An AppCompatImageView at ResourceIds.chevronImage, checked right after dividerView.
     */
    public final AppCompatImageView chevronImage;

    /**
     * A ConstraintLayout from ResourceIds.secondaryLayout. Like every container here, it is found
     * by its own id, not through a parent field.
     */
    public final ConstraintLayout secondaryLayout;

    public final ImageView watermarkImage;

    public final AppCompatTextView footnoteText;

    public final ConstraintLayout gridLayout;

    /**
     * A plain android.widget.LinearLayout found at ResourceIds.tabLayout. The cast in bind needs
     * that class or a subclass at this id.
     */
    public final LinearLayout tabLayout;

    public final TextView tipText;

    public final AppCompatImageView helpImage;

    public final AppCompatImageView infoImage;

    /**
     * An AppCompatTextView at ResourceIds.optionText, checked after helpImage and infoImage, which
     * are both AppCompatImageView.
     */
    public final AppCompatTextView optionText;

    /**
     * A FrameLayout found by ResourceIds.overlayFrame, distinct from frameContainer and
     * bannerFrame, which use their own ids. All three are FrameLayouts, so mixing up their
     * positions in the constructor call would compile and bind the wrong frames.
     */
    public final FrameLayout overlayFrame;

    /**
     * A ConstraintLayout Guideline. It sits in the view hierarchy like any child, so
     * findChildViewById can return it. It must really be a Guideline, or the cast in bind throws
     * ClassCastException.
     */
    public final Guideline startGuideline;

    /**
     * Paired with startGuideline and looked up straight after it. Both have the Guideline type, so
     * their order among the constructor arguments must match the parameters for each field to get
     * the right guide.
     */
    public final Guideline endGuideline;

    public final ImageView backgroundImage;

    /**
     * Has the same AppCompatTextView type as captionText but comes from ResourceIds.captionLabel.
     * An exception at its step names that resource.
     */
    public final AppCompatTextView captionLabel;

    /**
     * A ConstraintLayout found after captionLabel and before overlayImage. It is one of several
     * ConstraintLayout fields whose constructor slots differ only by position.
     */
    public final ConstraintLayout panelLayout;

    /**
     * A plain ImageView, separate from overlayFrame, which is a FrameLayout under
     * ResourceIds.overlayFrame.
     */
    public final ImageView overlayImage;

    public final FrameLayout bannerFrame;

    /**
     * A TextView from ResourceIds.durationText, looked up between bannerFrame and buttonBar.
     */
    public final TextView durationText;

    /**
     * LinearLayoutCompat extends ViewGroup, not LinearLayout. A plain LinearLayout in the layout
     * cannot fill this field, and the LinearLayout fields cannot hold a LinearLayoutCompat.
     */
    public final LinearLayoutCompat buttonBar;

    /**
     * Any ProgressBar or subclass at ResourceIds.loadingBar passes. The binding never changes its
     * visibility or progress.
     */
    public final ProgressBar loadingBar;

    /**
     * emptyText and retryText are plain TextView fields found near the end of bind, just before
     * separatorView. Both are required, like every other field, and this class never changes their
     * visibility.
     */
    public final TextView emptyText;

    public final TextView retryText;

    /**
     * The last view bind looks up. Like dividerView, it is declared as plain View, so only its
     * absence, never its class, can stop bind at this step.
     */
    public final View separatorView;

    /**
     * Private, with one caller: the return statement at the innermost level of bind. It stores
     * what it receives without checks. Many parameters share a type, for example the long run of
     * TextView ones, so an argument in the wrong slot compiles and quietly binds one field to
     * another field's view. The argument list in bind must follow this parameter list exactly.
     */
    private PageLayoutBinding(NestedScrollView rootView, FrameLayout frameContainer,
            AppCompatTextView titleText, ImageView iconImage, ConstraintLayout headerLayout,
            ConstraintLayout contentLayout, ConstraintLayout footerLayout,
            ConstraintLayout toolbarLayout, AppCompatTextView subtitleText,
            AppCompatTextView captionText, ConstraintLayout cardLayout, LinearLayout rowLayout,
            AppCompatTextView valueText, LinearLayout listLayout, AppCompatImageView arrowImage,
            AppCompatTextView labelText, AppCompatTextView detailText,
            ConstraintLayout bannerLayout, AppCompatImageView badgeImage,
            AppCompatTextView nameText, LinearLayout infoLayout, AppCompatTextView dateText,
            AppCompatImageView closeImage, AppCompatImageView shareImage,
            AppCompatTextView priceText, AppCompatTextView quantityText,
            LinearLayout actionLayout, AppCompatTextView buttonText, AppCompatTextView linkText,
            ConstraintLayout summaryLayout, TextView statusText, TextView timeText,
            TextView ratingText, TextView countText, TextView codeText,
            AppCompatImageView thumbnailImage, TextView hintText, AppCompatImageView starImage,
            AppCompatImageView menuImage, AppCompatImageView sideImage, AppCompatImageView pinImage,
            AppCompatImageView heartImage, AppCompatImageView flagImage, ImageView logoImage,
            TextView messageText, AppCompatTextView errorText, LinearLayout footerRow,
            AppCompatTextView headingText, AppCompatImageView avatarImage,
            AppCompatTextView emailText, AppCompatTextView phoneText, ImageView photoImage,
            ConstraintLayout mediaLayout, TextView sizeText, ImageView iconBadge,
            ConstraintLayout bottomLayout, TextView weightText, TextView colorText,
            TextView widthText, TextView heightText, TextView depthText, TextView modelText,
            TextView brandText, TextView serialText, TextView versionText, TextView typeText,
            TextView sizeLabel, TextView tagText, TextView sourceText, TextView targetText,
            TextView unitText, TextView noteText, ConstraintLayout extraLayout, View dividerView,
            AppCompatImageView chevronImage, ConstraintLayout secondaryLayout,
            ImageView watermarkImage, AppCompatTextView footnoteText, ConstraintLayout gridLayout,
            LinearLayout tabLayout, TextView tipText, AppCompatImageView helpImage,
            AppCompatImageView infoImage, AppCompatTextView optionText, FrameLayout overlayFrame,
            Guideline startGuideline, Guideline endGuideline, ImageView backgroundImage,
            AppCompatTextView captionLabel, ConstraintLayout panelLayout, ImageView overlayImage,
            FrameLayout bannerFrame, TextView durationText, LinearLayoutCompat buttonBar,
            ProgressBar loadingBar, TextView emptyText, TextView retryText, View separatorView) {
        // The root is stored under its narrower NestedScrollView type. bind has already cast it,
        // so no check is needed here.
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.toolbarLayout = toolbarLayout;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.cardLayout = cardLayout;
        this.rowLayout = rowLayout;
        this.valueText = valueText;
        this.listLayout = listLayout;
        this.arrowImage = arrowImage;
        this.labelText = labelText;
        this.detailText = detailText;
        this.bannerLayout = bannerLayout;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.dateText = dateText;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.actionLayout = actionLayout;
        this.buttonText = buttonText;
        this.linkText = linkText;
        this.summaryLayout = summaryLayout;
        this.statusText = statusText;
        this.timeText = timeText;
        this.ratingText = ratingText;
        this.countText = countText;
        this.codeText = codeText;
        this.thumbnailImage = thumbnailImage;
        this.hintText = hintText;
        this.starImage = starImage;
        this.menuImage = menuImage;
        this.sideImage = sideImage;
        this.pinImage = pinImage;
        this.heartImage = heartImage;
        this.flagImage = flagImage;
        this.logoImage = logoImage;
        this.messageText = messageText;
        this.errorText = errorText;
        this.footerRow = footerRow;
        this.headingText = headingText;
        this.avatarImage = avatarImage;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.photoImage = photoImage;
        this.mediaLayout = mediaLayout;
        this.sizeText = sizeText;
        this.iconBadge = iconBadge;
        this.bottomLayout = bottomLayout;
        this.weightText = weightText;
        this.colorText = colorText;
        this.widthText = widthText;
        this.heightText = heightText;
        this.depthText = depthText;
        this.modelText = modelText;
        this.brandText = brandText;
        this.serialText = serialText;
        this.versionText = versionText;
        this.typeText = typeText;
        this.sizeLabel = sizeLabel;
        this.tagText = tagText;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.unitText = unitText;
        this.noteText = noteText;
        this.extraLayout = extraLayout;
        this.dividerView = dividerView;
        this.chevronImage = chevronImage;
        this.secondaryLayout = secondaryLayout;
        this.watermarkImage = watermarkImage;
        this.footnoteText = footnoteText;
        this.gridLayout = gridLayout;
        this.tabLayout = tabLayout;
        this.tipText = tipText;
        this.helpImage = helpImage;
        this.infoImage = infoImage;
        this.optionText = optionText;
        this.overlayFrame = overlayFrame;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.backgroundImage = backgroundImage;
        this.captionLabel = captionLabel;
        this.panelLayout = panelLayout;
        this.overlayImage = overlayImage;
        this.bannerFrame = bannerFrame;
        this.durationText = durationText;
        this.buttonBar = buttonBar;
        this.loadingBar = loadingBar;
        this.emptyText = emptyText;
        this.retryText = retryText;
        // Each final field must be assigned exactly once in this constructor or compilation fails.
        // Adding a view therefore means a new field, a parameter, an assignment here, a lookup
        // step in bind and a matching argument in its return statement.
        this.separatorView = separatorView;
    }

    // Root view of the inflated layout.
    @Override
    public NestedScrollView b() {
        // Returns the object held since construction, so repeated calls give the same view. It is
        // the view that was passed to bind, and, when inflate was used with attach set, the one
        // added to the parent.
        return rootView;
    }

    /**
     * rootView must be a NestedScrollView whose descendants carry all the ids below. Each step
     * stores the id in viewId, looks it up, and goes one level deeper only on success. The nesting
     * keeps every found view in scope for the constructor call at the innermost level. A failure
     * at any step leaves all blocks and reaches the throw at the end. A view of the wrong class at
     * a matching id throws ClassCastException at that assignment, and a root of another class
     * throws it at the final cast.
     */
    public static PageLayoutBinding bind(View rootView) {
        // viewId is overwritten before every lookup. When a lookup fails and control leaves the
        // nested blocks, viewId still holds the id that found nothing, and the error message is
        // built from it.
        int viewId = R.id.fragment_container;
        // findChildViewById returns null when no view with the id is found below rootView. Its
        // generic return type lets the result be assigned straight to FrameLayout, with the cast
        // checked here at run time.
        FrameLayout frameContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        // Example: if the layout has no view with R.id.fragment_container, this test fails and no
        // later id is tried. viewId still equals R.id.fragment_container, and the exception
        // message ends with that id's full resource name.
        if (frameContainer != null) {
            // Worked case: frameContainer is found and titleText is absent. viewId becomes
            // R.id.titleText, the lookup returns null, this block is skipped, and the throw at the
            // end names titleText. iconImage and every later id go unchecked.
            viewId = R.id.titleText;
            AppCompatTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (titleText != null) {
                viewId = R.id.iconImage;
                ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                if (iconImage != null) {
                    viewId = R.id.headerLayout;
                    ConstraintLayout headerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                    if (headerLayout != null) {
                        viewId = R.id.contentLayout;
                        ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                        if (contentLayout != null) {
                            viewId = R.id.footerLayout;
                            ConstraintLayout footerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                            if (footerLayout != null) {
                                // From here, ids come from both R.id and ResourceIds. They are all
                                // ints, so the lookup cannot tell them apart; what matters is that
                                // each value equals an id present in this particular inflated
                                // tree.
                                viewId = ResourceIds.toolbarLayout;
                                ConstraintLayout toolbarLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                if (toolbarLayout != null) {
                                    viewId = R.id.subtitleText;
                                    AppCompatTextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                    if (subtitleText != null) {
                                        viewId = R.id.captionText;
                                        AppCompatTextView captionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                        if (captionText != null) {
                                            // Each step walks the view tree again from rootView,
                                            // so the cost of bind grows with the number of
                                            // lookups. Calling it once per inflated root and
                                            // keeping the binding avoids repeating that work.
                                            viewId = ResourceIds.cardLayout;
                                            ConstraintLayout cardLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                            if (cardLayout != null) {
                                                viewId = ResourceIds.rowLayout;
                                                LinearLayout rowLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                if (rowLayout != null) {
                                                    // The order of these steps follows the constructor's
                                                    // parameter order. Reordering them changes which
                                                    // absent id is reported first, but not which views
                                                    // are found.
                                                    viewId = R.id.valueText;
                                                    AppCompatTextView valueText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                    if (valueText != null) {
                                                        viewId = ResourceIds.listLayout;
                                                        LinearLayout listLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                        if (listLayout != null) {
                                                            viewId = ResourceIds.arrowImage;
                                                            AppCompatImageView arrowImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                            if (arrowImage != null) {
                                                                viewId = R.id.labelText;
                                                                AppCompatTextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                if (labelText != null) {
                                                                    viewId = R.id.detailText;
                                                                    AppCompatTextView detailText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (detailText != null) {
                                                                        viewId = ResourceIds.bannerLayout;
                                                                        ConstraintLayout bannerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (bannerLayout != null) {
                                                                            viewId = ResourceIds.badgeImage;
                                                                            // The assignment is to AppCompatImageView, so a
                                                                            // plain ImageView found under ResourceIds.badgeImage
                                                                            // throws ClassCastException here. iconBadge, looked
                                                                            // up later, accepts either class.
                                                                            AppCompatImageView badgeImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (badgeImage != null) {
                                                                                viewId = ResourceIds.nameText;
                                                                                AppCompatTextView nameText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (nameText != null) {
                                                                                    // infoLayout takes the id
                                                                                    // R.id.panel_contact_content. An exception raised at
                                                                                    // this step names panel_contact_content, not
                                                                                    // infoLayout, which matters when reading a crash
                                                                                    // message.
                                                                                    viewId = R.id.panel_contact_content;
                                                                                    LinearLayout infoLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (infoLayout != null) {
                                                                                        viewId = R.id.dateText;
                                                                                        AppCompatTextView dateText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (dateText != null) {
                                                                                            viewId = ResourceIds.closeImage;
                                                                                            AppCompatImageView closeImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (closeImage != null) {
                                                                                                viewId = ResourceIds.shareImage;
                                                                                                AppCompatImageView shareImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (shareImage != null) {
                                                                                                    viewId = ResourceIds.priceText;
                                                                                                    AppCompatTextView priceText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (priceText != null) {
                                                                                                        viewId = ResourceIds.quantityText;
                                                                                                        AppCompatTextView quantityText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                        // Worked case: if only quantityText's view were
                                                                                                        // absent, every step up to priceText would succeed.
                                                                                                        // viewId would then become ResourceIds.quantityText,
                                                                                                        // the lookup would return null, and the exception
                                                                                                        // would name that resource. actionLayout and every
                                                                                                        // view after it would never be searched, so a second
                                                                                                        // absent id would stay unreported until the first is
                                                                                                        // added to the layout.
                                                                                                        if (quantityText != null) {
                                                                                                            viewId = ResourceIds.actionLayout;
                                                                                                            LinearLayout actionLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                            if (actionLayout != null) {
                                                                                                                viewId = ResourceIds.buttonText;
                                                                                                                // buttonText is looked up here, long before
                                                                                                                // buttonBar. A failure at this step reports the name
                                                                                                                // behind ResourceIds.buttonText, not buttonBar's.
                                                                                                                AppCompatTextView buttonText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                if (buttonText != null) {
                                                                                                                    viewId = ResourceIds.linkText;
                                                                                                                    AppCompatTextView linkText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                    if (linkText != null) {
                                                                                                                        viewId = ResourceIds.summaryLayout;
                                                                                                                        ConstraintLayout summaryLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                        if (summaryLayout != null) {
                                                                                                                            viewId = R.id.statusText;
                                                                                                                            // Because the variable is declared as TextView, this
                                                                                                                            // assignment also accepts an AppCompatTextView. The
                                                                                                                            // AppCompatTextView lookups just above reject a
                                                                                                                            // plain TextView at their ids.
                                                                                                                            TextView statusText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                            if (statusText != null) {
                                                                                                                                viewId = ResourceIds.timeText;
                                                                                                                                TextView timeText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                if (timeText != null) {
                                                                                                                                    viewId = ResourceIds.ratingText;
                                                                                                                                    TextView ratingText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                    if (ratingText != null) {
                                                                                                                                        viewId = ResourceIds.countText;
                                                                                                                                        TextView countText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                        if (countText != null) {
                                                                                                                                            viewId = ResourceIds.codeText;
                                                                                                                                            TextView codeText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                            if (codeText != null) {
                                                                                                                                                viewId = ResourceIds.thumbnailImage;
                                                                                                                                                // This step, like the other AppCompatImageView
                                                                                                                                                // steps, needs that class or a subclass at its id. A
                                                                                                                                                // plain ImageView there throws ClassCastException at
                                                                                                                                                // the assignment, which skips the named-id message
                                                                                                                                                // at the end of bind.
                                                                                                                                                AppCompatImageView thumbnailImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                if (thumbnailImage != null) {
                                                                                                                                                    viewId = R.id.hintText;
                                                                                                                                                    TextView hintText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                    if (hintText != null) {
                                                                                                                                                        viewId = ResourceIds.starImage;
                                                                                                                                                        AppCompatImageView starImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                        if (starImage != null) {
                                                                                                                                                            viewId = ResourceIds.menuImage;
                                                                                                                                                            AppCompatImageView menuImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                            if (menuImage != null) {
                                                                                                                                                                viewId = ResourceIds.sideImage;
                                                                                                                                                                AppCompatImageView sideImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                if (sideImage != null) {
                                                                                                                                                                    viewId = ResourceIds.pinImage;
                                                                                                                                                                    AppCompatImageView pinImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                    if (pinImage != null) {
                                                                                                                                                                        viewId = ResourceIds.heartImage;
                                                                                                                                                                        AppCompatImageView heartImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                        if (heartImage != null) {
                                                                                                                                                                            viewId = ResourceIds.flagImage;
                                                                                                                                                                            AppCompatImageView flagImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                            if (flagImage != null) {
                                                                                                                                                                                viewId = ResourceIds.logoImage;
                                                                                                                                                                                // Unlike the AppCompatImageView steps around it,
                                                                                                                                                                                // this one is typed ImageView, so it accepts either
                                                                                                                                                                                // image class at ResourceIds.logoImage.
                                                                                                                                                                                ImageView logoImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                if (logoImage != null) {
                                                                                                                                                                                    viewId = ResourceIds.messageText;
                                                                                                                                                                                    TextView messageText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                    if (messageText != null) {
                                                                                                                                                                                        viewId = ResourceIds.errorText;
                                                                                                                                                                                        AppCompatTextView errorText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                        if (errorText != null) {
                                                                                                                                                                                            viewId = ResourceIds.footerRow;
                                                                                                                                                                                            LinearLayout footerRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                            if (footerRow != null) {
                                                                                                                                                                                                viewId = ResourceIds.headingText;
                                                                                                                                                                                                AppCompatTextView headingText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                if (headingText != null) {
                                                                                                                                                                                                    viewId = ResourceIds.avatarImage;
                                                                                                                                                                                                    AppCompatImageView avatarImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                    if (avatarImage != null) {
                                                                                                                                                                                                        viewId = ResourceIds.emailText;
                                                                                                                                                                                                        AppCompatTextView emailText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                        if (emailText != null) {
                                                                                                                                                                                                            viewId = ResourceIds.phoneText;
                                                                                                                                                                                                            AppCompatTextView phoneText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                            if (phoneText != null) {
                                                                                                                                                                                                                viewId = ResourceIds.photoImage;
                                                                                                                                                                                                                // photoImage is an ImageView, so this step fails
                                                                                                                                                                                                                // only when the id is absent or the view there is
                                                                                                                                                                                                                // not an ImageView at all.
                                                                                                                                                                                                                ImageView photoImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                if (photoImage != null) {
                                                                                                                                                                                                                    viewId = ResourceIds.mediaLayout;
                                                                                                                                                                                                                    // mediaLayout is searched from rootView like every
                                                                                                                                                                                                                    // other view, not from photoImage or any container
                                                                                                                                                                                                                    // found earlier. Each lookup is independent of where
                                                                                                                                                                                                                    // the previous view sits.
                                                                                                                                                                                                                    ConstraintLayout mediaLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                    if (mediaLayout != null) {
                                                                                                                                                                                                                        viewId = ResourceIds.sizeText;
                                                                                                                                                                                                                        TextView sizeText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                        if (sizeText != null) {
                                                                                                                                                                                                                            viewId = ResourceIds.iconBadge;
                                                                                                                                                                                                                            ImageView iconBadge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                            if (iconBadge != null) {
                                                                                                                                                                                                                                // This step switches back to R.id for bottomLayout,
                                                                                                                                                                                                                                // while the steps on either side use ResourceIds. A
                                                                                                                                                                                                                                // failure here reports the name behind
                                                                                                                                                                                                                                // R.id.bottomLayout.
                                                                                                                                                                                                                                viewId = R.id.bottomLayout;
                                                                                                                                                                                                                                ConstraintLayout bottomLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                if (bottomLayout != null) {
                                                                                                                                                                                                                                    viewId = ResourceIds.weightText;
                                                                                                                                                                                                                                    TextView weightText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                    if (weightText != null) {
                                                                                                                                                                                                                                        viewId = ResourceIds.colorText;
                                                                                                                                                                                                                                        TextView colorText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                        if (colorText != null) {
                                                                                                                                                                                                                                            viewId = ResourceIds.widthText;
                                                                                                                                                                                                                                            TextView widthText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                            if (widthText != null) {
                                                                                                                                                                                                                                                viewId = ResourceIds.heightText;
                                                                                                                                                                                                                                                TextView heightText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                if (heightText != null) {
                                                                                                                                                                                                                                                    viewId = ResourceIds.depthText;
                                                                                                                                                                                                                                                    TextView depthText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                    if (depthText != null) {
                                                                                                                                                                                                                                                        viewId = ResourceIds.modelText;
                                                                                                                                                                                                                                                        // In this run of TextView steps, any TextView
                                                                                                                                                                                                                                                        // subclass passes each cast. A failure here can only
                                                                                                                                                                                                                                                        // come from an absent id, never from the view's
                                                                                                                                                                                                                                                        // class.
                                                                                                                                                                                                                                                        TextView modelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                        if (modelText != null) {
                                                                                                                                                                                                                                                            viewId = ResourceIds.brandText;
                                                                                                                                                                                                                                                            TextView brandText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                            if (brandText != null) {
                                                                                                                                                                                                                                                                viewId = ResourceIds.serialText;
                                                                                                                                                                                                                                                                TextView serialText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                if (serialText != null) {
                                                                                                                                                                                                                                                                    viewId = ResourceIds.versionText;
                                                                                                                                                                                                                                                                    TextView versionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                    if (versionText != null) {
                                                                                                                                                                                                                                                                        viewId = ResourceIds.typeText;
                                                                                                                                                                                                                                                                        TextView typeText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                        if (typeText != null) {
                                                                                                                                                                                                                                                                            viewId = ResourceIds.sizeLabel;
                                                                                                                                                                                                                                                                            // sizeLabel is a separate lookup from sizeText and
                                                                                                                                                                                                                                                                            // comes many steps after it. If both ids are absent,
                                                                                                                                                                                                                                                                            // only sizeText's is reported, because its step
                                                                                                                                                                                                                                                                            // comes first.
                                                                                                                                                                                                                                                                            TextView sizeLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                            if (sizeLabel != null) {
                                                                                                                                                                                                                                                                                viewId = ResourceIds.tagText;
                                                                                                                                                                                                                                                                                TextView tagText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                if (tagText != null) {
                                                                                                                                                                                                                                                                                    viewId = ResourceIds.sourceText;
                                                                                                                                                                                                                                                                                    TextView sourceText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                    if (sourceText != null) {
                                                                                                                                                                                                                                                                                        viewId = ResourceIds.targetText;
                                                                                                                                                                                                                                                                                        TextView targetText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                        if (targetText != null) {
                                                                                                                                                                                                                                                                                            viewId = ResourceIds.unitText;
                                                                                                                                                                                                                                                                                            TextView unitText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                            if (unitText != null) {
                                                                                                                                                                                                                                                                                                // From bottomLayout onward, only bottomLayout,
                                                                                                                                                                                                                                                                                                // noteText and backgroundImage take their ids from
                                                                                                                                                                                                                                                                                                // R.id. This is the second of those three.
                                                                                                                                                                                                                                                                                                viewId = R.id.noteText;
                                                                                                                                                                                                                                                                                                TextView noteText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                if (noteText != null) {
                                                                                                                                                                                                                                                                                                    viewId = ResourceIds.extraLayout;
                                                                                                                                                                                                                                                                                                    ConstraintLayout extraLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                    if (extraLayout != null) {
                                                                                                                                                                                                                                                                                                        viewId = ResourceIds.dividerView;
                                                                                                                                                                                                                                                                                                        View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                        if (dividerView != null) {
                                                                                                                                                                                                                                                                                                            viewId = ResourceIds.chevronImage;
                                                                                                                                                                                                                                                                                                            AppCompatImageView chevronImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                            if (chevronImage != null) {
                                                                                                                                                                                                                                                                                                                viewId = ResourceIds.secondaryLayout;
                                                                                                                                                                                                                                                                                                                ConstraintLayout secondaryLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                if (secondaryLayout != null) {
                                                                                                                                                                                                                                                                                                                    viewId = ResourceIds.watermarkImage;
                                                                                                                                                                                                                                                                                                                    ImageView watermarkImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                    if (watermarkImage != null) {
                                                                                                                                                                                                                                                                                                                        viewId = ResourceIds.footnoteText;
                                                                                                                                                                                                                                                                                                                        AppCompatTextView footnoteText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                        if (footnoteText != null) {
                                                                                                                                                                                                                                                                                                                            viewId = ResourceIds.gridLayout;
                                                                                                                                                                                                                                                                                                                            // Only a ConstraintLayout or subclass passes here. A
                                                                                                                                                                                                                                                                                                                            // GridLayout widget at ResourceIds.gridLayout would
                                                                                                                                                                                                                                                                                                                            // throw ClassCastException.
                                                                                                                                                                                                                                                                                                                            ConstraintLayout gridLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                            if (gridLayout != null) {
                                                                                                                                                                                                                                                                                                                                viewId = ResourceIds.tabLayout;
                                                                                                                                                                                                                                                                                                                                LinearLayout tabLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                if (tabLayout != null) {
                                                                                                                                                                                                                                                                                                                                    viewId = ResourceIds.tipText;
                                                                                                                                                                                                                                                                                                                                    TextView tipText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                    if (tipText != null) {
                                                                                                                                                                                                                                                                                                                                        viewId = ResourceIds.helpImage;
                                                                                                                                                                                                                                                                                                                                        AppCompatImageView helpImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                        if (helpImage != null) {
                                                                                                                                                                                                                                                                                                                                            viewId = ResourceIds.infoImage;
                                                                                                                                                                                                                                                                                                                                            AppCompatImageView infoImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                            if (infoImage != null) {
                                                                                                                                                                                                                                                                                                                                                viewId = ResourceIds.optionText;
                                                                                                                                                                                                                                                                                                                                                AppCompatTextView optionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                if (optionText != null) {
                                                                                                                                                                                                                                                                                                                                                    viewId = ResourceIds.overlayFrame;
                                                                                                                                                                                                                                                                                                                                                    // The second FrameLayout lookup; frameContainer is
                                                                                                                                                                                                                                                                                                                                                    // the first and bannerFrame the third. Their
                                                                                                                                                                                                                                                                                                                                                    // different ids keep them apart, not their type.
                                                                                                                                                                                                                                                                                                                                                    FrameLayout overlayFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                    if (overlayFrame != null) {
                                                                                                                                                                                                                                                                                                                                                        viewId = ResourceIds.startGuideline;
                                                                                                                                                                                                                                                                                                                                                        Guideline startGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                        if (startGuideline != null) {
                                                                                                                                                                                                                                                                                                                                                            viewId = ResourceIds.endGuideline;
                                                                                                                                                                                                                                                                                                                                                            Guideline endGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                            if (endGuideline != null) {
                                                                                                                                                                                                                                                                                                                                                                // backgroundImage is the last lookup to use R.id;
                                                                                                                                                                                                                                                                                                                                                                // every step after it reads ResourceIds.
                                                                                                                                                                                                                                                                                                                                                                viewId = R.id.backgroundImage;
                                                                                                                                                                                                                                                                                                                                                                ImageView backgroundImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                if (backgroundImage != null) {
                                                                                                                                                                                                                                                                                                                                                                    viewId = ResourceIds.captionLabel;
                                                                                                                                                                                                                                                                                                                                                                    AppCompatTextView captionLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                    if (captionLabel != null) {
                                                                                                                                                                                                                                                                                                                                                                        viewId = ResourceIds.panelLayout;
                                                                                                                                                                                                                                                                                                                                                                        ConstraintLayout panelLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                        if (panelLayout != null) {
                                                                                                                                                                                                                                                                                                                                                                            viewId = ResourceIds.overlayImage;
                                                                                                                                                                                                                                                                                                                                                                            ImageView overlayImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                            if (overlayImage != null) {
                                                                                                                                                                                                                                                                                                                                                                                viewId = ResourceIds.bannerFrame;
                                                                                                                                                                                                                                                                                                                                                                                FrameLayout bannerFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                if (bannerFrame != null) {
                                                                                                                                                                                                                                                                                                                                                                                    viewId = ResourceIds.durationText;
                                                                                                                                                                                                                                                                                                                                                                                    TextView durationText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                    if (durationText != null) {
                                                                                                                                                                                                                                                                                                                                                                                        viewId = ResourceIds.buttonBar;
                                                                                                                                                                                                                                                                                                                                                                                        // The assignment targets LinearLayoutCompat, so a
                                                                                                                                                                                                                                                                                                                                                                                        // plain LinearLayout at ResourceIds.buttonBar throws
                                                                                                                                                                                                                                                                                                                                                                                        // ClassCastException here. The reverse holds for the
                                                                                                                                                                                                                                                                                                                                                                                        // LinearLayout steps earlier in bind.
                                                                                                                                                                                                                                                                                                                                                                                        LinearLayoutCompat buttonBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                        if (buttonBar != null) {
                                                                                                                                                                                                                                                                                                                                                                                            viewId = ResourceIds.loadingBar;
                                                                                                                                                                                                                                                                                                                                                                                            // A ProgressBar or any subclass at
                                                                                                                                                                                                                                                                                                                                                                                            // ResourceIds.loadingBar passes this step.
                                                                                                                                                                                                                                                                                                                                                                                            ProgressBar loadingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                            if (loadingBar != null) {
                                                                                                                                                                                                                                                                                                                                                                                                viewId = ResourceIds.emptyText;
                                                                                                                                                                                                                                                                                                                                                                                                // emptyText and retryText are ordinary required
                                                                                                                                                                                                                                                                                                                                                                                                // views here. bind stops with an exception if either
                                                                                                                                                                                                                                                                                                                                                                                                // is absent, like any other lookup.
                                                                                                                                                                                                                                                                                                                                                                                                TextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                if (emptyText != null) {
                                                                                                                                                                                                                                                                                                                                                                                                    viewId = ResourceIds.retryText;
                                                                                                                                                                                                                                                                                                                                                                                                    TextView retryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                    if (retryText != null) {
                                                                                                                                                                                                                                                                                                                                                                                                        viewId = ResourceIds.separatorView;
                                                                                                                                                                                                                                                                                                                                                                                                        // Last lookup. Control reaches the constructor call
                                                                                                                                                                                                                                                                                                                                                                                                        // only once separatorView is found, so a binding
                                                                                                                                                                                                                                                                                                                                                                                                        // never exists with only part of its views bound.
                                                                                                                                                                                                                                                                                                                                                                                                        View separatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                        if (separatorView != null) {
                                                                                                                                                                                                                                                                                                                                                                                                            // The cast of rootView happens only here, after
                                                                                                                                                                                                                                                                                                                                                                                                            // every child lookup has succeeded. If rootView is
                                                                                                                                                                                                                                                                                                                                                                                                            // not a NestedScrollView, ClassCastException is
                                                                                                                                                                                                                                                                                                                                                                                                            // thrown at this point instead of the absent-id
                                                                                                                                                                                                                                                                                                                                                                                                            // exception. The argument list mirrors the
                                                                                                                                                                                                                                                                                                                                                                                                            // constructor's parameter order one for one.
                                                                                                                                                                                                                                                                                                                                                                                                            return new PageLayoutBinding((NestedScrollView) rootView, frameContainer, titleText, iconImage, headerLayout, contentLayout, footerLayout, toolbarLayout, subtitleText, captionText, cardLayout, rowLayout, valueText, listLayout, arrowImage, labelText, detailText, bannerLayout, badgeImage, nameText, infoLayout, dateText, closeImage, shareImage, priceText, quantityText, actionLayout, buttonText, linkText, summaryLayout, statusText, timeText, ratingText, countText, codeText, thumbnailImage, hintText, starImage, menuImage, sideImage, pinImage, heartImage, flagImage, logoImage, messageText, errorText, footerRow, headingText, avatarImage, emailText, phoneText, photoImage, mediaLayout, sizeText, iconBadge, bottomLayout, weightText, colorText, widthText, heightText, depthText, modelText, brandText, serialText, versionText, typeText, sizeLabel, tagText, sourceText, targetText, unitText, noteText, extraLayout, dividerView, chevronImage, secondaryLayout, watermarkImage, footnoteText, gridLayout, tabLayout, tipText, helpImage, infoImage, optionText, overlayFrame, startGuideline, endGuideline, backgroundImage, captionLabel, panelLayout, overlayImage, bannerFrame, durationText, buttonBar, loadingBar, emptyText, retryText, separatorView);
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
        // viewId holds the id of the lookup that returned null. getResourceName turns it into the
        // package:type/entry form, using the resources of rootView's context. If that int is not a
        // known resource, it throws Resources.NotFoundException, which then replaces the exception
        // below.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Reached only when some lookup returned null, since every successful path returns above.
        // Example: an absent titleText gives a message made of the constant prefix followed by the
        // full name of R.id.titleText. A caller that catches only ClassCastException will not see
        // this case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attach is false, because with attach true parent.addView is
     * called on it. The inflated root is always passed to bind, so the layout must meet every
     * requirement bind checks. If it does not, the exception comes after any addView has already
     * run.
     */
    public static PageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent;
        // bind needs that root to search and cast. A non-null parent still supplies LayoutParams
        // built from the root's layout attributes. With a null parent, those attributes produce no
        // LayoutParams.
        View root = inflater.inflate(ResourceLayouts.pageLayout, parent, false);
        if (attach) {
            // Attaching by hand after inflating keeps the root's own reference for bind. addView
            // appends the root after the parent's existing children and keeps the LayoutParams set
            // during inflation.
            parent.addView(root);
        }
        // bind runs after the root is attached, so if it throws, the root stays in parent.
        return bind(root);
    }
}

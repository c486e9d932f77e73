/*
 * Binds a row layout with a LinearLayout root to typed fields. It uses the same R.id names as the
 * checkable row but maps several of them to differently named fields. inflate uses
 * LayoutIds.extendedRow and passes the root to bind. bind looks up each required descendant in
 * turn and fails with an exception naming the first missing id. Fields are filled by position, so
 * a field name does not tell which id it holds; bind is the only place that records the mapping.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import com.welrarex.android.R;

public final class ExtendedRowBinding implements ViewBinding {
    /**
     * The root given to bind, returned by getRoot. innerLayout holds the same object.
     */
    private final LinearLayout rootLayout;

    public final ConstraintLayout headerLayout;
    public final ConstraintLayout bodyLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatImageView avatarImage;
    public final AppCompatCheckBox checkBox;
    /**
     * labelText holds the view with R.id.extraLabelText, valueText the one with R.id.labelText,
     * and captionText the one with R.id.valueText.
     */
    public final TextView labelText;
    public final TextView valueText;
    public final TextView captionText;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    /**
     * itemOne and itemTwo are the views with R.id.captionText and R.id.detailText.
     */
    public final TextView itemOne;
    public final TextView itemTwo;
    public final AppCompatButton actionButton;
    /**
     * textOne to textFour come from R.id.textOne, statusText, amountText and dateText, in that
     * order.
     */
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    /**
     * panelLayout is R.id.footerLayout, while the footerLayout field below is R.id.footerPanel.
     */
    public final ConstraintLayout panelLayout;
    public final TextView noteText;
    public final AppCompatButton secondaryButton;
    /**
     * detailText is the view with R.id.hintText, not R.id.detailText.
     */
    public final TextView detailText;
    /**
     * sectionLayout is the view with R.id.bottomLayout.
     */
    public final ConstraintLayout sectionLayout;
    public final LinearLayout innerLayout;
    /**
     * footerOne, footerTwo and footerNote are R.id.footerText, footerSubText and footerNoteText.
     */
    public final TextView footerOne;
    public final TextView footerTwo;
    public final ConstraintLayout footerLayout;
    public final TextView footerNote;

    /**
     * Private and fed only by bind, which passes each view only after checking it is non-null.
     * Neighbouring arguments often share a type, so a swap would still compile; the order must
     * match bind's call exactly.
     */
    private ExtendedRowBinding(LinearLayout rootLayout, ConstraintLayout headerLayout,
            ConstraintLayout bodyLayout, TextView titleText, TextView subtitleText,
            AppCompatImageView avatarImage, AppCompatCheckBox checkBox, TextView labelText,
            TextView valueText, TextView captionText, ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, TextView itemOne, TextView itemTwo, AppCompatButton actionButton,
            TextView textOne, TextView textTwo, TextView textThree, TextView textFour,
            ConstraintLayout panelLayout, TextView noteText, AppCompatButton secondaryButton,
            TextView detailText, ConstraintLayout sectionLayout, LinearLayout innerLayout,
            TextView footerOne, TextView footerTwo, ConstraintLayout footerLayout,
            TextView footerNote) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.checkBox = checkBox;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.actionButton = actionButton;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.panelLayout = panelLayout;
        this.noteText = noteText;
        this.secondaryButton = secondaryButton;
        this.detailText = detailText;
        this.sectionLayout = sectionLayout;
        this.innerLayout = innerLayout;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.footerLayout = footerLayout;
        this.footerNote = footerNote;
    }

    /**
     * Looks up each view in a fixed order and leaves the labelled block at the first null, with id
     * still holding the id searched last. For example, if R.id.footerPanel is missing, footerText
     * and footerSubText are found and id equals R.id.footerPanel. The exception then names that
     * id, even though the field it would fill is called footerLayout.
     */
    public static ExtendedRowBinding bind(View rootView) {
        int id;
        missing_id: {
            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missing_id;
            }
            id = R.id.contentLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missing_id;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missing_id;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missing_id;
            }
            id = R.id.iconImage;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missing_id;
            }
            id = R.id.checkBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missing_id;
            }
            // extraLabelText is searched right after checkBox and before labelText, so when both
            // are missing extraLabelText is the one reported.
            id = R.id.extraLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missing_id;
            }
            id = R.id.labelText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missing_id;
            }
            id = R.id.valueText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missing_id;
            }
            id = R.id.firstImage;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missing_id;
            }
            id = R.id.secondImage;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missing_id;
            }
            id = R.id.thirdImage;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missing_id;
            }
            id = R.id.captionText;
            TextView itemOne = ViewBindings.findChildViewById(rootView, id);
            if (itemOne == null) {
                break missing_id;
            }
            id = R.id.detailText;
            TextView itemTwo = ViewBindings.findChildViewById(rootView, id);
            if (itemTwo == null) {
                break missing_id;
            }
            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missing_id;
            }
            id = R.id.textOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missing_id;
            }
            id = R.id.statusText;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missing_id;
            }
            id = R.id.amountText;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missing_id;
            }
            id = R.id.dateText;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missing_id;
            }
            id = R.id.footerLayout;
            ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missing_id;
            }
            id = R.id.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missing_id;
            }
            id = R.id.secondaryButton;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missing_id;
            }
            id = R.id.hintText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missing_id;
            }
            id = R.id.bottomLayout;
            ConstraintLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missing_id;
            }
            // The root is cast here rather than looked up. A non-LinearLayout root throws
            // ClassCastException at this point, after every earlier lookup has passed and before
            // the footer ids are checked.
            LinearLayout innerLayout = (LinearLayout) rootView;
            id = R.id.footerText;
            TextView footerOne = ViewBindings.findChildViewById(rootView, id);
            if (footerOne == null) {
                break missing_id;
            }
            id = R.id.footerSubText;
            TextView footerTwo = ViewBindings.findChildViewById(rootView, id);
            if (footerTwo == null) {
                break missing_id;
            }
            // footerPanel is looked up before footerNoteText, so when both are missing footerPanel
            // is the id reported.
            id = R.id.footerPanel;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missing_id;
            }
            id = R.id.footerNoteText;
            TextView footerNote = ViewBindings.findChildViewById(rootView, id);
            if (footerNote == null) {
                break missing_id;
            }
            // Every argument is non-null by now, so no field of the binding can be null.
            return new ExtendedRowBinding((LinearLayout) rootView, headerLayout, bodyLayout,
                    titleText, subtitleText, avatarImage, checkBox, labelText, valueText, captionText,
                    imageOne, imageTwo, imageThree, itemOne, itemTwo, actionButton, textOne, textTwo,
                    textThree, textFour, panelLayout, noteText, secondaryButton, detailText,
                    sectionLayout, innerLayout, footerOne, footerTwo, footerLayout, footerNote);
        }
        // getResourceName turns the failing id into its full resource name for the message. The
        // exception and message form are the same as in the other bind methods here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching, so parent only provides layout params. The root is added to
     * parent when attachToParent is true, in which case parent must be non-null. Binding comes
     * last, so a missing view is reported after the root may already be attached.
     */
    public static ExtendedRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int layoutId = LayoutIds.extendedRow;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Returns the LinearLayout root, the same object as innerLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}

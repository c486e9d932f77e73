/*
 * Gives typed access to the views of the checkable_row layout, whose root is a LinearLayout.
 * inflate creates the layout and hands its root to bind; bind can also be called directly on a
 * root that is already inflated. bind looks up thirty-one descendant views by R.id and builds the
 * binding from them. Every one of those views is required, and the first that cannot be found
 * stops binding with an exception naming its id. After that the fields only hold references, and
 * getRoot returns the root for the caller to place.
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
import com.welrarex.android.R;

public final class CheckableRowBinding implements ViewBinding {
    /**
     * The root given to bind, returned by getRoot. It is the same object as innerLayout, because
     * bind casts rootView for both.
     */
    private final LinearLayout rootLayout;

    /**
     * Each view field below is assigned once in the constructor from bind's lookups and never
     * reassigned.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatImageView iconImage;
    public final AppCompatCheckBox checkBox;
    public final TextView labelText;
    public final TextView valueText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final TextView captionText;
    public final TextView detailText;
    public final AppCompatButton actionButton;
    public final TextView statusText;
    public final TextView amountText;
    public final TextView dateText;
    /**
     * Bound from R.id.footerLayout. footerPanel further down is a separate ConstraintLayout bound
     * from R.id.footerPanel, despite the similar name.
     */
    public final ConstraintLayout footerLayout;
    public final TextView noteText;
    public final AppCompatButton secondaryButton;
    public final TextView hintText;
    public final ConstraintLayout bottomLayout;
    /**
     * Not a child view: bind fills it with the root itself, so it and getRoot refer to one
     * LinearLayout.
     */
    public final LinearLayout innerLayout;
    public final TextView footerText;
    public final TextView footerSubText;
    public final TextView footerNoteText;
    public final TextView individualTv;
    public final TextView yourSearchIncludesTv;
    public final TextView vclubFriendsFamily;
    public final TextView textOne;
    public final TextView extraLabelText;
    public final ConstraintLayout footerPanel;

    /**
     * Private, so instances come only from bind, which has already checked that each view argument
     * is non-null. Many neighbouring parameters share a type, so a swapped argument would still
     * compile; the order must match bind's call exactly.
     */
    private CheckableRowBinding(LinearLayout rootLayout, ConstraintLayout headerLayout,
            ConstraintLayout contentLayout, TextView titleText, TextView subtitleText,
            AppCompatImageView iconImage, AppCompatCheckBox checkBox, TextView labelText,
            TextView valueText, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
            TextView captionText, TextView detailText, AppCompatButton actionButton,
            TextView statusText, TextView amountText, TextView dateText,
            ConstraintLayout footerLayout, TextView noteText, AppCompatButton secondaryButton,
            TextView hintText, ConstraintLayout bottomLayout, LinearLayout innerLayout,
            TextView footerText, TextView footerSubText, TextView footerNoteText,
            TextView individualTv, TextView yourSearchIncludesTv, TextView vclubFriendsFamily, TextView textOne, TextView extraLabelText, ConstraintLayout footerPanel) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.checkBox = checkBox;
        this.labelText = labelText;
        this.valueText = valueText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.captionText = captionText;
        this.detailText = detailText;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.footerLayout = footerLayout;
        this.noteText = noteText;
        this.secondaryButton = secondaryButton;
        this.hintText = hintText;
        this.bottomLayout = bottomLayout;
        this.innerLayout = innerLayout;
        this.footerText = footerText;
        this.footerSubText = footerSubText;
        this.footerNoteText = footerNoteText;
        this.individualTv = individualTv;
        this.yourSearchIncludesTv = yourSearchIncludesTv;
        this.vclubFriendsFamily = vclubFriendsFamily;
        this.textOne = textOne;
        this.extraLabelText = extraLabelText;
        this.footerPanel = footerPanel;
    }

    /**
     * Searches for each required id under rootView in a fixed order, stopping at the first miss.
     * The id variable is overwritten before each lookup, so when a null result breaks out of the
     * labelled block it still holds the id that failed. For example, if iconImage is absent, the
     * four lookups before it succeed, id equals R.id.iconImage, and the method throws naming that
     * resource; checkBox and the views after it are never looked up.
     */
    public static CheckableRowBinding bind(View rootView) {
        int id;
        missing_id: {
            // findChildViewById is generic and typed by the assignment. A view with the right id
            // but an incompatible class therefore fails with ClassCastException, not with the
            // missing-view message.
            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missing_id;
            }
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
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
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missing_id;
            }
            id = R.id.checkBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missing_id;
            }
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missing_id;
            }
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missing_id;
            }
            id = R.id.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missing_id;
            }
            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missing_id;
            }
            id = R.id.thirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missing_id;
            }
            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missing_id;
            }
            id = R.id.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missing_id;
            }
            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missing_id;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missing_id;
            }
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missing_id;
            }
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missing_id;
            }
            id = R.id.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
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
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missing_id;
            }
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missing_id;
            }
            // The root itself is cast here rather than looked up. A root that is not a
            // LinearLayout throws ClassCastException at this point, after all earlier lookups have
            // passed and before any footer id is checked.
            LinearLayout innerLayout = (LinearLayout) rootView;
            // The remaining lookups follow the same pattern. Their order decides which id the
            // exception names when several views are missing; for example, footerText is reported
            // ahead of footerPanel.
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missing_id;
            }
            id = R.id.footerSubText;
            TextView footerSubText = ViewBindings.findChildViewById(rootView, id);
            if (footerSubText == null) {
                break missing_id;
            }
            id = R.id.footerNoteText;
            TextView footerNoteText = ViewBindings.findChildViewById(rootView, id);
            if (footerNoteText == null) {
                break missing_id;
            }
            id = R.id.individualTv;
            TextView individualTv = ViewBindings.findChildViewById(rootView, id);
            if (individualTv == null) {
                break missing_id;
            }
            id = R.id.yourSearchIncludesTv;
            TextView yourSearchIncludesTv = ViewBindings.findChildViewById(rootView, id);
            if (yourSearchIncludesTv == null) {
                break missing_id;
            }
            id = R.id.vclubFriendsFamily;
            TextView vclubFriendsFamily = ViewBindings.findChildViewById(rootView, id);
            if (vclubFriendsFamily == null) {
                break missing_id;
            }
            id = R.id.textOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missing_id;
            }
            id = R.id.extraLabelText;
            TextView extraLabelText = ViewBindings.findChildViewById(rootView, id);
            if (extraLabelText == null) {
                break missing_id;
            }
            id = R.id.footerPanel;
            ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missing_id;
            }
            // Reached only when every lookup returned a view, so no field of the binding is ever
            // null.
            return new CheckableRowBinding((LinearLayout) rootView, headerLayout, contentLayout,
                    titleText, subtitleText, iconImage, checkBox, labelText, valueText, firstImage,
                    secondImage, thirdImage, captionText, detailText, actionButton, statusText,
                    amountText, dateText, footerLayout, noteText, secondaryButton, hintText,
                    bottomLayout, innerLayout, footerText, footerSubText, footerNoteText,
                    individualTv, yourSearchIncludesTv, vclubFriendsFamily, textOne, extraLabelText, footerPanel);
        }
        // getResourceName converts the failing id into its full resource name (package, type and
        // entry), which is appended to the message. The exception type is NullPointerException
        // even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToParent false, so parent only supplies layout params, then adds the
     * root itself when asked. With attachToParent true, parent must not be null, since addView is
     * called on it. Binding runs last, so a layout missing a view throws only after the root may
     * already have been added to parent.
     */
    public static CheckableRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int layoutId = R.layout.checkable_row;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Satisfies ViewBinding by returning the LinearLayout root that bind received.
     */
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}

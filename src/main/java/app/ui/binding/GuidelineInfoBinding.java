/*
 * Binds an info layout with a ConstraintLayout root. inflate inflates LayoutIds.guidelineInfo and
 * passes the root to bind. bind finds three AppCompatTextViews, an AppCompatImageView and a
 * Guideline by ResourceIds and returns a binding holding them. Any missing view stops binding with
 * an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class GuidelineInfoBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    /**
     * The Guideline is required just like the visible views, so a layout without it fails to bind.
     */
    public final Guideline guideline;

    private GuidelineInfoBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
            AppCompatImageView iconImage, AppCompatTextView subtitleText,
            AppCompatTextView detailText, Guideline guideline) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.guideline = guideline;
    }

    /**
     * id is set before each lookup, so breaking out of the labelled block leaves it naming the
     * missing view. For example, if infoSubtitleText is absent, the title and icon are found, id
     * equals ResourceIds.infoSubtitleText, and the exception reports it without checking the
     * detail text or the guideline. The root is cast to ConstraintLayout only after all five views
     * are found.
     */
    public static GuidelineInfoBinding bind(View rootView) {
        int id;
        missing_id: {
            id = ResourceIds.infoTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missing_id;
            }
            id = ResourceIds.infoIconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missing_id;
            }
            id = ResourceIds.infoSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missing_id;
            }
            id = ResourceIds.infoDetailText;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missing_id;
            }
            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missing_id;
            }
            return new GuidelineInfoBinding((ConstraintLayout) rootView, titleText, iconImage,
                    subtitleText, detailText, guideline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching, then adds the root to parent when attachToParent is true, which
     * needs a non-null parent. Binding happens last.
     */
    public static GuidelineInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int layoutId = LayoutIds.guidelineInfo;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}

/*
 * Wraps the detail_panel layout. inflate turns the layout into views and hands the root to bind,
 * which looks up nine child views and two included layouts by ID and stores them in final fields.
 * The lookups run one after another in nested checks, so a binding is created only when every view
 * is present. The first ID not found ends the chain and is reported in a NullPointerException. The
 * included header and footer are wrapped by CardDetailBinding and LabelIconBinding, whose own bind
 * calls run inside this chain.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

public final class DetailPanelBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a layout with
     * another root type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * Holds the binding built from the included header root rather than a raw view, so that
     * layout's children are reached through its fields.
     */
    @NonNull
    public final CardDetailBinding headerInclude;

    @NonNull
    public final LabelIconBinding footerInclude;

    @NonNull
    public final ImageView imageView;

    /**
     * Private, so instances come only from bind, which passes each argument only after its lookup
     * returned non-null; this is what keeps the NonNull fields non-null.
     */
    private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout topLayout,
                               @NonNull LinearLayout bottomLayout,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull AppCompatTextView titleText,
                               @NonNull AppCompatTextView subtitleText,
                               @NonNull ConstraintLayout actionLayout,
                               @NonNull AppCompatTextView statusText,
                               @NonNull LinearLayout infoLayout,
                               @NonNull CardDetailBinding headerInclude,
                               @NonNull LabelIconBinding footerInclude, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
        this.statusText = statusText;
        this.infoLayout = infoLayout;
        this.headerInclude = headerInclude;
        this.footerInclude = footerInclude;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater with false for attaching, so it only supplies layout
        // parameters for the root and the view stays detached; attaching happens just below.
        View root = inflater.inflate(LayoutIds.detail_panel, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it; a
        // null parent throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. When a check fails, control falls out of every
        // nested if with id still set to that lookup, and the message at the end names it.
        int id;
        id = ResourceIds.top_layout;
        // findChildViewById searches inside the root's children, not the root itself, and a root
        // that is not a ViewGroup finds nothing. A view with the right ID but another class makes
        // this cast throw ClassCastException instead of reaching the error below.
        LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (topLayout != null) {
            id = ResourceIds.bottom_layout;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout != null) {
                id = ResourceIds.content_layout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ResourceIds.title_text;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.subtitle_text;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                            id);
                        if (subtitleText != null) {
                            id = ResourceIds.action_layout;
                            ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (actionLayout != null) {
                                id = ResourceIds.status_text;
                                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                    id = ResourceIds.info_layout;
                                    LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (infoLayout != null) {
                                        id = ResourceIds.header_include;
                                        // The include is found as a plain View and wrapped at
                                        // once. If CardDetailBinding.bind throws, its exception
                                        // escapes here, before the footer and image lookups run.
                                        View headerInclude = ViewBindings.findChildViewById(rootView, id);
                                        if (headerInclude != null) {
                                            CardDetailBinding binding_headerInclude = CardDetailBinding.bind(headerInclude);
                                            id = ResourceIds.footer_include;
                                            View footerInclude = ViewBindings.findChildViewById(rootView, id);
                                            if (footerInclude != null) {
                                                LabelIconBinding binding_footerInclude = LabelIconBinding.bind(footerInclude);
                                                id = ResourceIds.image_view;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageView != null) {
                                                    return new DetailPanelBinding((ConstraintLayout) rootView,
                                                            topLayout, bottomLayout, contentLayout, titleText,
                                                            subtitleText, actionLayout, statusText, infoLayout,
                                                            binding_headerInclude, binding_footerInclude, imageView);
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
        // For example, if title_text is found but subtitle_text is absent, id was last set to
        // subtitle_text, and getResourceName turns it into its full package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

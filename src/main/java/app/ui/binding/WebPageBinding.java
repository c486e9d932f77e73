/*
 * Binds a web page layout: a LinearLayout root with a title and two other texts, an icon, a
 * content container, a WebView, a divider, and two included sub-layouts bound through
 * HeaderBinding and DetailsBinding. inflate creates the tree and passes it to bind. bind looks up
 * nine ids in a fixed order, binds each included root as soon as it is found, and returns the
 * instance. The first lookup that returns null ends the scan with a NullPointerException naming
 * that id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final WebView webView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final HeaderBinding includedFooter;

    @NonNull
    public final DetailsBinding includedHeader;

    /**
     * Private; only bind creates instances, and only after all nine lookups succeed.
     */
    private WebPageBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView descriptionText, @NonNull TextView footerText,
            @NonNull WebView webView, @NonNull View dividerView, @NonNull HeaderBinding includedFooter,
            @NonNull DetailsBinding includedHeader) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.webView = webView;
        this.dividerView = dividerView;
        this.includedFooter = includedFooter;
        this.includedHeader = includedHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflate, so the parent only supplies layout parameters; attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(ResourceIdsA.webPageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ResourceIds.titleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.iconImageId;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.contentLayoutId;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // descriptionText is looked up under subtitleTextId, the same id the card item binding
            // stores as subtitleText.
            id = ResourceIds.subtitleTextId;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // footerText here comes from valueTextId, the same id the card item binding stores as
            // valueText.
            id = ResourceIds.valueTextId;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The generic lookup is assigned to WebView, so a view of another class under
            // webViewId fails with ClassCastException instead of the missing-view message.
            id = ResourceIds.webViewId;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = ResourceIds.dividerViewId;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.includedFooterId;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // The footer root is bound right away, before includedHeaderId is checked.
            HeaderBinding binding = HeaderBinding.bind(includedFooter);

            id = ResourceIds.includedHeaderId;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            DetailsBinding binding_1 = DetailsBinding.bind(includedHeader);

            // The constructor takes the two sub-bindings in footer-then-header order; they differ
            // in type, so swapping them would not compile.
            return new WebPageBinding((LinearLayout) rootView, titleText, iconImage, contentLayout, descriptionText, footerText, webView, dividerView, binding, binding_1);
        }
        // Example: a layout without a WebView passes the first five checks, breaks with id at
        // webViewId, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

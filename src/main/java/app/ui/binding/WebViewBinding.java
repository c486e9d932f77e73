/*
 * Binds a ConstraintLayout root to the WebView inside it. The binding comes either from an
 * existing view through bind, or from inflate, which builds the webView layout first and then
 * binds its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;
import res.ResourceLayouts;

public final class WebViewBinding implements a_2 {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    private WebViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull WebView webView) {
        this.rootView = constraintLayout;
        this.webView = webView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View view) {
        int id = R.id.web_view;
        // The lookup is cast to WebView here and the root to ConstraintLayout below; either
        // mismatch throws ClassCastException.
        WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
        if (webView != null) {
            return new WebViewBinding((ConstraintLayout) view, webView);
        }
        // Reached when no view with the web_view id exists under the root; the message carries
        // that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The parent supplies layout parameters only. Attaching happens below when requested, and
        // bind always receives the inflated root.
        View root = layoutInflater.inflate(ResourceLayouts.webView, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * View binding for a payment screen that holds a web view. bind finds the title bar and binds it
 * as its own nested binding, then finds a frame container, an image view and the web view. It
 * throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import com.welrarex.android.R;

public final class WebPaymentBinding implements a_2 {
    private final ConstraintLayout root;
    /**
     * This is a child binding built from the included title bar view, not a plain view reference.
     */
    public final ItineraryBaseBinding titleBar;
    public final FrameLayout frameContainer;
    public final ImageView imageView;
    public final WebView webView;

    private WebPaymentBinding(ConstraintLayout root, ItineraryBaseBinding titleBar, FrameLayout frameContainer, ImageView imageView, WebView webView) {
        this.root = root;
        this.titleBar = titleBar;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static WebPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsA.webPayment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids are looked up in the order title bar, frame, image, web view, and id always names
     * the one being searched.
     */
    public static WebPaymentBinding bind(View rootView) {
        // On the first missing view, leave the block and report its id.
        int id;
        missingId: {
            id = ResourceIds.webTitleBar;
            View titleBarView = ViewBindings.findChildViewById(rootView, id);
            // If the title bar is absent, the whole body is skipped with id still set to
            // webTitleBar, so the exception below names it.
            if (titleBarView != null) {
                // The included view is bound before the remaining lookups. A failure inside this
                // nested bind therefore surfaces before any later id is checked.
                ItineraryBaseBinding titleBar = ItineraryBaseBinding.bind(titleBarView);
                id = ResourceIds.webFrameContainer;
                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frameContainer == null) {
                    break missingId;
                }
                id = ResourceIds.webImageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView == null) {
                    break missingId;
                }
                id = R.id.web_view;
                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (webView == null) {
                    break missingId;
                }
                // Reached only when the title bar and all three other views were found.
                return new WebPaymentBinding((ConstraintLayout) rootView, titleBar, frameContainer,
                        imageView, webView);
            }
        }
        // id names the view whose lookup returned null, whether the failure came from the title
        // bar check or from a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

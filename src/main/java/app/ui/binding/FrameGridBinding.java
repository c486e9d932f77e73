/*
 * Binds a LinearLayout that holds four plain views and six FrameLayout containers, found by
 * ResourceIds constants. Both inflate overloads create the view from LayoutIds.frameGrid and pass
 * it to bind; the one-argument form inflates without a parent. bind checks the ten ids in a fixed
 * order, the four views first and then the six frames. It builds the binding only if all ten
 * exist, and otherwise throws an exception naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import res.LayoutIds;
import app.res.ResourceIds;

public final class FrameGridBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root passed to bind; getRoot returns it.
     */
    private final LinearLayout rootView;

    /**
     * The four plain View fields are checked only for presence, never for type.
     */
    public final View viewOne;

    public final View viewTwo;

    public final View viewThree;

    public final View viewFour;

    /**
     * Each FrameLayout field must resolve to a FrameLayout or a subclass, or the cast in bind
     * throws ClassCastException.
     */
    public final FrameLayout frameOne;

    public final FrameLayout frameTwo;

    public final FrameLayout frameThree;

    public final FrameLayout frameFour;

    public final FrameLayout frameFive;

    public final FrameLayout frameSix;

    private FrameGridBinding(
        LinearLayout rootView,
        View viewOne,
        View viewTwo,
        View viewThree,
        View viewFour,
        FrameLayout frameOne,
        FrameLayout frameTwo,
        FrameLayout frameThree,
        FrameLayout frameFour,
        FrameLayout frameFive,
        FrameLayout frameSix
    ) {
        this.rootView = rootView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.frameFive = frameFive;
        this.frameSix = frameSix;
    }

    public static FrameGridBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root takes no layout params from a parent.
        // attachToParent is false, so parent.addView is never reached.
        return inflate(inflater, null, false);
    }

    public static FrameGridBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToRoot set to false, the inflated root itself is returned, and it is attached
        // by hand only on request. That step needs a non-null parent.
        View view = inflater.inflate(LayoutIds.frameGrid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FrameGridBinding bind(View view) {
        // The lookup order decides which id is reported when several are absent. With both
        // gridViewTwo and gridFrameOne absent, the message names only gridViewTwo.
        int viewId = ResourceIds.gridViewOne;
        View viewOne = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (viewOne != null) {
            viewId = ResourceIds.gridViewTwo;
            View viewTwo = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (viewTwo != null) {
                viewId = ResourceIds.gridViewThree;
                View viewThree = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (viewThree != null) {
                    viewId = ResourceIds.gridViewFour;
                    View viewFour = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (viewFour != null) {
                        viewId = ResourceIds.gridFrameOne;
                        FrameLayout frameOne = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (frameOne != null) {
                            viewId = ResourceIds.gridFrameTwo;
                            FrameLayout frameTwo = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (frameTwo != null) {
                                viewId = ResourceIds.gridFrameThree;
                                FrameLayout frameThree = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (frameThree != null) {
                                    viewId = ResourceIds.gridFrameFour;
                                    FrameLayout frameFour = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (frameFour != null) {
                                        viewId = ResourceIds.gridFrameFive;
                                        FrameLayout frameFive = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                        if (frameFive != null) {
                                            viewId = ResourceIds.gridFrameSix;
                                            FrameLayout frameSix = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                            if (frameSix != null) {
                                                // The root cast comes last, so a root that is not a
                                                // LinearLayout throws ClassCastException only after
                                                // all ten children were found.
                                                return new FrameGridBinding((LinearLayout) view, viewOne, viewTwo,
                                                    viewThree, viewFour, frameOne, frameTwo, frameThree,
                                                    frameFour, frameFive, frameSix);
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

        // viewId names the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

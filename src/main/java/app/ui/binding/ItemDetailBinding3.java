/*
 * Binds the item detail layout with view binding. bind finds four section layouts and a scroll
 * view by id, wraps the header and footer views in ColorRes and FieldValidators bindings, and then
 * builds the instance. Any missing view throws a NullPointerException that names its resource.
 * inflate inflates the item detail layout unattached, optionally adds it to the parent, and then
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.res.ResourceIds;
import app.res.ResourceLayouts;
import app.viewbinding.ViewBinding;
import app.viewbinding.ViewBindings;

/**
 * Fields are assigned once, only from bind, after every lookup has succeeded.
 */
public final class ItemDetailBinding3 implements ViewBinding {
    private final ConstraintLayout root;

    public final LinearLayout sectionOne;
    public final LinearLayout sectionTwo;

    public final LinearLayout sectionThree;
    public final LinearLayout sectionFour;

    public final NestedScrollView scrollContent;
    /**
     * A ColorRes binding for the view found under the detailHeader id.
     */
    public final ColorRes headerBinding;

    /**
     * A FieldValidators binding for the view found under the detailFooter id.
     */
    public final FieldValidators footerBinding;

    private ItemDetailBinding3(
            ConstraintLayout root,
            LinearLayout sectionOne,
            LinearLayout sectionTwo,
            LinearLayout sectionThree,
            LinearLayout sectionFour,
            NestedScrollView scrollContent,
            ColorRes headerBinding,
            FieldValidators footerBinding
    ) {
        this.root = root;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.scrollContent = scrollContent;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

    @NonNull
    public static ItemDetailBinding3 bind(@NonNull View view) {
        // The order is sections one to four, then the scroll view, header and footer. The first
        // missing view throws, and later ones are not searched.
        int id = ResourceIds.sectionOne;
        LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (sectionOne == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.sectionTwo;
        LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (sectionTwo == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.sectionThree;
        LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (sectionThree == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.sectionFour;
        LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (sectionFour == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.scrollContent;
        NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollContent == null) {
            throw nullViewFromId(view, id);
        }

        id = ResourceIds.detailHeader;
        // Kept as a plain View so ColorRes.bind can look up its own children inside it.
        View headerRoot = ViewBindings.findChildViewById(view, id);
        if (headerRoot == null) {
            throw nullViewFromId(view, id);
        }
        // Header and footer bindings are built before the constructor runs. A failure in either
        // stops bind before the instance exists.
        ColorRes headerBinding = ColorRes.bind(headerRoot);

        id = ResourceIds.detailFooter;
        View footerRoot = ViewBindings.findChildViewById(view, id);
        if (footerRoot == null) {
            throw nullViewFromId(view, id);
        }
        FieldValidators footerBinding = FieldValidators.bind(footerRoot);

        // The passed view becomes the root, so it must be a ConstraintLayout, or this cast throws
        // after all lookups have succeeded.
        return new ItemDetailBinding3(
                (ConstraintLayout) view,
                sectionOne,
                sectionTwo,
                sectionThree,
                sectionFour,
                scrollContent,
                headerBinding,
                footerBinding
        );
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise. Passing parent to inflate with false supplies layout params without attaching.
     */
    @NonNull
    public static ItemDetailBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(ResourceLayouts.itemDetail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Builds the exception that bind throws, with the full resource name of the missing id
     * appended to the message.
     */
    private static NullPointerException nullViewFromId(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

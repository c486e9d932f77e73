/*
 * Binds the item detail layout with view binding. inflate creates the layout unattached, adds it
 * to the parent if asked, and calls bind. bind resolves twelve required children by id and reuses
 * the root itself as the content field, then returns a holder of thirteen public final references
 * plus the root. A lookup failure surfaces as a NullPointerException carrying the missing view's
 * full resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class ItemDetailBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton action;

    /**
     * The same object as rootView: bind passes the root view for both, so content is an alias for
     * the root, not a child of it.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView headerLeft;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final TextView headerRight;

    @NonNull
    public final ImageView imageView8;

    /**
     * Holds a TextView, so it carries text rather than an image.
     */
    @NonNull
    public final TextView rightIcon;

    @NonNull
    public final TextView stationName;

    @NonNull
    public final TextView stationTime;

    @NonNull
    public final ConstraintLayout stationsLayout;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final ImageView statusPill;

    /**
     * The parameter order differs from bind's lookup order, and several parameters share a type.
     * Swapping two TextView arguments would still compile but would wire the fields to the wrong
     * views.
     */
    private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton action,
            @NonNull ConstraintLayout content, @NonNull TextView headerLeft,
            @NonNull ImageView iconOne, @NonNull TextView headerRight,
            @NonNull ImageView imageView8, @NonNull TextView rightIcon,
            @NonNull TextView stationName, @NonNull TextView stationTime,
            @NonNull ConstraintLayout stationsLayout, @NonNull TextView status,
            @NonNull TextView statusLabel, @NonNull ImageView statusPill) {
        this.rootView = rootView;
        this.action = action;
        this.content = content;
        this.headerLeft = headerLeft;
        this.iconOne = iconOne;
        this.headerRight = headerRight;
        this.imageView8 = imageView8;
        this.rightIcon = rightIcon;
        this.stationName = stationName;
        this.stationTime = stationTime;
        this.stationsLayout = stationsLayout;
        this.status = status;
        this.statusLabel = statusLabel;
        this.statusPill = statusPill;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws instead of returning null, so callers never get a partly bound holder.
     */
    @NonNull
    public static ItemDetailBinding bind(@NonNull View view) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // Each lookup searches below view, not view itself, so none of these ids can match the
        // root.
        missingId: {
            id = ResourceIds.header_left;
            TextView headerLeft = ViewBindings.findChildViewById(view, id);
            if (headerLeft == null) {
                break missingId;
            }

            id = ResourceIds.header_right;
            TextView headerRight = ViewBindings.findChildViewById(view, id);
            if (headerRight == null) {
                break missingId;
            }

            id = ResourceIds.right_icon;
            TextView rightIcon = ViewBindings.findChildViewById(view, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ResourceIds.icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(view, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.station_name;
            TextView stationName = ViewBindings.findChildViewById(view, id);
            if (stationName == null) {
                break missingId;
            }

            id = ResourceIds.image_view8;
            ImageView imageView8 = ViewBindings.findChildViewById(view, id);
            if (imageView8 == null) {
                break missingId;
            }

            // No lookup is needed here: the root is the content container. This cast and the one
            // in the return throw a ClassCastException if the layout root is not a
            // ConstraintLayout.
            ConstraintLayout content = (ConstraintLayout) view;

            id = ResourceIds.detail_action;
            AppCompatButton action = ViewBindings.findChildViewById(view, id);
            if (action == null) {
                break missingId;
            }

            id = ResourceIds.station_time;
            TextView stationTime = ViewBindings.findChildViewById(view, id);
            if (stationTime == null) {
                break missingId;
            }

            id = ResourceIds.status_pill;
            ImageView statusPill = ViewBindings.findChildViewById(view, id);
            if (statusPill == null) {
                break missingId;
            }

            id = ResourceIds.status;
            TextView status = ViewBindings.findChildViewById(view, id);
            if (status == null) {
                break missingId;
            }

            id = ResourceIds.status_label;
            TextView statusLabel = ViewBindings.findChildViewById(view, id);
            if (statusLabel == null) {
                break missingId;
            }

            // Checked last, so if stations_layout and an earlier view are both absent, the earlier
            // view's id is the one reported.
            id = ResourceIds.stations_layout;
            ConstraintLayout stationsLayout = ViewBindings.findChildViewById(view, id);
            if (stationsLayout == null) {
                break missingId;
            }

            return new ItemDetailBinding((ConstraintLayout) view, action, content, headerLeft,
                    iconOne, headerRight, imageView8, rightIcon, stationName, stationTime,
                    stationsLayout, status, statusLabel, statusPill);
        }
        // getResourceName gives the id in its full package:type/name form for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so the returned view is its root. With attachToParent
        // true, parent must not be null, or addView throws.
        View root = inflater.inflate(ResourceIdsA.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

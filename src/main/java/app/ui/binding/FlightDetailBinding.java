/*
 * Binds the flight detail layout without data binding. bind looks up thirteen required views below
 * a root view and fails fast when any is missing, and inflate creates the layout and feeds it to
 * bind. Two of the lookups are included layouts wrapped in their own bindings, TitleBarBinding and
 * IconCaptionBinding. The resulting object only holds references and sets no values on the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class FlightDetailBinding implements ViewBinding {
    /**
     * Every view field is final and set once from the views bind found, so the binding never
     * changes which views it points at.
     */
    public final AppCompatButton actionButton;
    public final TextView actionText;
    public final LinearLayout buttonBar;
    public final AppCompatCheckBox agreeCheckBox;
    public final ConstraintLayout contentLayout;
    public final IconCaptionBinding footerBar;
    public final FrameLayout imageFrame;
    public final ImageView imageView;
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TitleBarBinding titleBar;
    /**
     * Kept private and exposed through getRoot; it is the view bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    private FlightDetailBinding(ConstraintLayout rootLayout, TextView titleText, AppCompatCheckBox agreeCheckBox, TextView subtitleText, ConstraintLayout contentLayout, TitleBarBinding titleBar, RecyclerView primaryList, RecyclerView secondaryList, FrameLayout imageFrame, ImageView imageView, LinearLayout buttonBar, IconCaptionBinding footerBar, AppCompatButton actionButton, TextView actionText) {
        super();
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.agreeCheckBox = agreeCheckBox;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.imageFrame = imageFrame;
        this.imageView = imageView;
        this.buttonBar = buttonBar;
        this.footerBar = footerBar;
        this.actionButton = actionButton;
        this.actionText = actionText;
    }

    /**
     * Looks up each required view in a fixed order, nesting each check inside the previous one,
     * and returns a binding only when all are found. The variable id always holds the id of the
     * latest lookup, so a failed check leaves it naming the first missing view. Example: if
     * everything up to the image frame is found but flight_detail_image_view is not, the nesting
     * exits with id set to that id, and the exception reports its resource name.
     */
    public static FlightDetailBinding bind(View rootView) {
        int id = ResourceIds.flight_detail_title_text;
        // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
        // It returns null when nothing matches or when rootView is not a ViewGroup.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if(titleText != null) {
            id = ResourceIds.flight_detail_agree_check_box;
            AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if(agreeCheckBox != null) {
                id = ResourceIds.flight_detail_subtitle_text;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if(subtitleText != null) {
                    id = ResourceIds.flight_detail_content_layout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if(contentLayout != null) {
                        id = ResourceIds.flight_detail_title_bar;
                        View titleBarView = ViewBindings.findChildViewById(rootView, id);
                        if(titleBarView != null) {
                            // The included view is wrapped right away, before the lookups that
                            // follow it run.
                            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
                            id = ResourceIds.flight_detail_primary_list;
                            RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
                            if(primaryList != null) {
                                id = ResourceIds.flight_detail_secondary_list;
                                RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
                                if(secondaryList != null) {
                                    id = ResourceIds.flight_detail_image_frame;
                                    FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
                                    if(imageFrame != null) {
                                        id = ResourceIds.flight_detail_image_view;
                                        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                        if(imageView != null) {
                                            id = ResourceIds.flight_detail_button_bar;
                                            LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
                                            if(buttonBar != null) {
                                                id = ResourceIds.flight_detail_footer_bar;
                                                View footerBarView = ViewBindings.findChildViewById(rootView, id);
                                                if(footerBarView != null) {
                                                    IconCaptionBinding footerBar = IconCaptionBinding.bind(footerBarView);
                                                    id = ResourceIds.flight_detail_action_button;
                                                    AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                                    if(actionButton != null) {
                                                        id = ResourceIds.flight_detail_action_text;
                                                        TextView actionText = ViewBindings.findChildViewById(rootView, id);
                                                        if(actionText != null) {
                                                            // The root cast throws ClassCastException if the
                                                            // layout's root is not a ConstraintLayout.
                                                            return new FlightDetailBinding(((ConstraintLayout)rootView), titleText, agreeCheckBox, subtitleText, contentLayout, titleBar, primaryList, secondaryList, imageFrame, imageView, buttonBar, footerBar, actionButton, actionText);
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
            }
        }

        // getResourceName gives the package, type and entry name for id, which makes the message
        // readable. It throws Resources.NotFoundException if id has no resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException rather than a null return, so callers
        // never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Inflates without attaching, so the root still gets layout parameters from parent, then adds
     * it only when attachToParent is true. That branch needs a non-null parent; a null parent is
     * accepted only when attachToParent is false.
     */
    public static FlightDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.flight_detail, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        // Binding runs after attachment, so a missing view throws with the inflated view already
        // added to parent.
        return FlightDetailBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root cast in bind, typed as ConstraintLayout rather than View.
        return this.rootLayout;
    }
}

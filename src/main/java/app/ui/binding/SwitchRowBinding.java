/*
 * Binds the layout inflated from R.layout.fragment_password_and_security. It exposes a header
 * text, two switch-and-label pairs, two dividers and an included title bar binding. bind resolves
 * eight required children by id, wraps the title bar view through ItineraryBaseBinding.bind, and
 * throws a NullPointerException naming the first missing id. The field names differ from the ids
 * they are read from, so the id used in bind is the reference for which view is which.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class SwitchRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerText;

    /**
     * primarySwitch and its label are read from the face_id ids; secondarySwitch and its label are
     * read from the touch_id ids.
     */
    @NonNull
    public final SwitchMaterial primarySwitch;

    @NonNull
    public final TextView primarySwitchLabel;

    @NonNull
    public final View divider;

    /**
     * The binding built from the view with id title_bar by ItineraryBaseBinding.bind during this
     * class's bind; it is not a plain view.
     */
    @NonNull
    public final ItineraryBaseBinding value;

    @NonNull
    public final View secondaryDivider;

    @NonNull
    public final SwitchMaterial secondarySwitch;

    @NonNull
    public final TextView secondarySwitchLabel;

    private SwitchRowBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
            @NonNull SwitchMaterial primarySwitch, @NonNull TextView primarySwitchLabel, @NonNull View divider,
            @NonNull ItineraryBaseBinding value, @NonNull View secondaryDivider,
            @NonNull SwitchMaterial secondarySwitch, @NonNull TextView secondarySwitchLabel) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.primarySwitch = primarySwitch;
        this.primarySwitchLabel = primarySwitchLabel;
        this.divider = divider;
        this.value = value;
        this.secondaryDivider = secondaryDivider;
        this.secondarySwitch = secondarySwitch;
        this.secondarySwitchLabel = secondarySwitchLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View view) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.change_password;
            TextView headerText = ViewBindings.findChildViewById(view, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.face_id_switch;
            SwitchMaterial primarySwitch = ViewBindings.findChildViewById(view, id);
            if (primarySwitch == null) {
                break missingId;
            }

            id = R.id.face_id_text;
            TextView primarySwitchLabel = ViewBindings.findChildViewById(view, id);
            if (primarySwitchLabel == null) {
                break missingId;
            }

            id = R.id.pass_chng_divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            // Looked up as a plain View because the next step wraps it in its own binding.
            id = R.id.title_bar;
            View value = ViewBindings.findChildViewById(view, id);
            if (value == null) {
                break missingId;
            }
            // The title bar is bound before the remaining lookups, so its binding is built even if
            // a later view turns out to be missing and bind throws.
            ItineraryBaseBinding binding_value = ItineraryBaseBinding.bind(value);

            id = R.id.touch_id_divider;
            View secondaryDivider = ViewBindings.findChildViewById(view, id);
            if (secondaryDivider == null) {
                break missingId;
            }

            id = R.id.touch_id_switch;
            SwitchMaterial secondarySwitch = ViewBindings.findChildViewById(view, id);
            if (secondarySwitch == null) {
                break missingId;
            }

            id = R.id.touch_id_text;
            TextView secondarySwitchLabel = ViewBindings.findChildViewById(view, id);
            if (secondarySwitchLabel == null) {
                break missingId;
            }

            // The root cast requires the layout root to be a LinearLayout; otherwise a
            // ClassCastException is thrown.
            return new SwitchRowBinding((LinearLayout) view, headerText, primarySwitch,
                    primarySwitchLabel, divider, binding_value, secondaryDivider, secondarySwitch,
                    secondarySwitchLabel);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from the package R class. It is inflated detached and attached by hand,
        // so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_password_and_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

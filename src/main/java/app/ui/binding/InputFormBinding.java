/*
 * Abstract base for a form binding. It exposes the form's text inputs and their layouts, its
 * labels and icons, a scroll container and one nested details binding as final fields. Subclasses
 * resolve the views and pass them to the protected constructor in a fixed order. The static
 * inflate methods create a binding for the inputForm layout through the data binding library. The
 * class holds no variables and no binding logic of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.ResourceLayouts;

public abstract class InputFormBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final LinearLayout buttonRow;

    /**
     * Field names do not follow view ids. In InputFormDetailedBinding this field receives the view
     * with id field_password, so check the subclass mapping before relying on a name.
     */
    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextView labelText;

    /**
     * The four TextInputEditText arguments are stored in order as nameInput, emailInput,
     * phoneInput and notesInput, with labelText between the first two. Their types match, so only
     * the argument position decides which view each field holds.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText notesInput;

    /**
     * The three TextInputLayout arguments here are stored as nameLayout, emailLayout and
     * phoneLayout; remarksLayout is a separate, later argument.
     */
    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final LinearLayoutCompat actionRow;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView hintText;

    /**
     * From hintText through extraIcon, the icon arguments alternate with TextViews. trailingText
     * and trailingLabel then come together, before trailingIcon.
     */
    @NonNull
    public final AppCompatImageView hintIcon;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final AppCompatImageView captionIcon;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final AppCompatImageView footerIcon;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final AppCompatImageView extraIcon;

    @NonNull
    public final TextView trailingText;

    @NonNull
    public final TextView trailingLabel;

    @NonNull
    public final AppCompatImageView trailingIcon;

    /**
     * InputFormDetailedBinding passes null here when no details view was found, so this field can
     * hold null.
     */
    @NonNull
    public final DetailsBinding detailsBinding;

    @NonNull
    public final ScrollView formScroll;

    @NonNull
    public final TextInputLayout remarksLayout;

    @NonNull
    public final TextView remarksText;

    /**
     * localFieldCount sizes the base class's table of observed fields; InputFormDetailedBinding
     * passes 0.
     */
    protected InputFormBinding(Object obj, View view, int localFieldCount, TextView textView, TextView textView2, LinearLayout linearLayout, TextInputEditText textInputEditText, TextView textView3, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, LinearLayoutCompat linearLayoutCompat, TextView textView4, ConstraintLayout constraintLayout, TextView textView5, AppCompatImageView appCompatImageView, TextView textView6, AppCompatImageView appCompatImageView2, TextView textView7, AppCompatImageView appCompatImageView3, TextView textView8, AppCompatImageView appCompatImageView4, TextView textView9, TextView textView10, AppCompatImageView appCompatImageView5, DetailsBinding detailsBinding, ScrollView scrollView, TextInputLayout textInputLayout4, TextView textView11) {
        super(obj, view, localFieldCount);
        this.titleLabel = textView;
        this.subtitleLabel = textView2;
        this.buttonRow = linearLayout;
        this.nameInput = textInputEditText;
        this.labelText = textView3;
        this.emailInput = textInputEditText2;
        this.phoneInput = textInputEditText3;
        this.notesInput = textInputEditText4;
        this.nameLayout = textInputLayout;
        this.emailLayout = textInputLayout2;
        this.phoneLayout = textInputLayout3;
        this.actionRow = linearLayoutCompat;
        this.helperText = textView4;
        this.infoLayout = constraintLayout;
        this.hintText = textView5;
        this.hintIcon = appCompatImageView;
        this.captionText = textView6;
        this.captionIcon = appCompatImageView2;
        this.footerText = textView7;
        this.footerIcon = appCompatImageView3;
        this.extraText = textView8;
        this.extraIcon = appCompatImageView4;
        this.trailingText = textView9;
        this.trailingLabel = textView10;
        this.trailingIcon = appCompatImageView5;
        this.detailsBinding = detailsBinding;
        this.formScroll = scrollView;
        this.remarksLayout = textInputLayout4;
        this.remarksText = textView11;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The binding is inflated with the default component, so its custom binding adapters
        // take part in this inflation.
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InputFormBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object obj) {
        // The layout id picks the binding the library creates for the inflated view, and the cast
        // throws ClassCastException if another type comes back. attachToRoot is passed straight
        // through, so attaching to viewGroup is left to the library.
        return (InputFormBinding) ViewDataBinding.inflateInternal(layoutInflater, ResourceLayouts.inputForm, viewGroup, attachToRoot, obj);
    }
}

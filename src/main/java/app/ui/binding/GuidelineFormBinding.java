/*
 * Binds a form layout rooted in a ConstraintLayout: a guideline, two text inputs with their input
 * layouts, and an included title bar wrapped in its own ItineraryBaseBinding. inflate loads
 * R.layout.add_new_card and passes the view to bind, which checks each child in a fixed order and
 * stops at the first one missing. The title bar is the only child turned into a nested binding,
 * and that happens only after its view is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class GuidelineFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextInputEditText inputOne;

  @NonNull
  public final TextInputEditText inputTwo;

  @NonNull
  public final TextInputLayout layoutOne;

  @NonNull
  public final TextInputLayout layoutTwo;

  /**
   * Nested binding for the included title bar, created by ItineraryBaseBinding.bind on the found
   * view rather than stored as a plain view.
   */
  @NonNull
  public final ItineraryBaseBinding titleBar;

  private GuidelineFormBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull TextInputEditText inputOne, @NonNull TextInputEditText inputTwo,
      @NonNull TextInputLayout layoutOne, @NonNull TextInputLayout layoutTwo,
      @NonNull ItineraryBaseBinding titleBar) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even though the view is not attached here; attaching is done
    // separately below.
    final var view = inflater.inflate(R.layout.add_new_card, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static GuidelineFormBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Lookups run in this order: guideline, card number input, expiration input, their two
    // layouts, then the title bar. The first one missing in that order is the id reported.
    missingId: {
      id = R.id.guide;
      final var guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inputCardNumberCreditCardPayment;
      final var inputOne = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.inputCardExpiration;
      final var inputTwo = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.inputLayoutCardNumber;
      final var layoutOne = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.inputLayoutCardExpiration;
      final var layoutTwo = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      final var titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapping happens after the null check, so the nested bind is never given a null view.
      final var titleBarBinding = ItineraryBaseBinding.bind(titleBar);

      return new GuidelineFormBinding((ConstraintLayout) rootView, guideline, inputOne, inputTwo,
          layoutOne, layoutTwo, titleBarBinding);
    }
    // id holds the last value assigned before the break, so the message names exactly the child
    // that was not found.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

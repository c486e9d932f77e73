/*
 * Holds the views of a screen under a ConstraintLayout root: four LinearLayouts, a
 * NestedScrollView, and two nested bindings, HeaderBinding and DetailsBinding, built from included
 * views. inflate creates the layout and passes the root to bind. bind finds each child by id and
 * throws on the first missing one. For the two included views, it hands the found view to the
 * nested binding's own bind and stores the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import com.welrarex.android.R;

public final class ScrollContentBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view, so its views are reached through this field's own
   * members.
   */
  @NonNull
  public final DetailsBinding footerBinding;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * Private. The parameter order (four layouts, header, scroll view, footer) differs from the
   * field declaration order, which starts with footerBinding, so bind follows the parameters, not
   * the fields.
   */
  private ScrollContentBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull HeaderBinding headerBinding, @NonNull NestedScrollView scrollView,
      @NonNull DetailsBinding footerBinding) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.headerBinding = headerBinding;
    this.scrollView = scrollView;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout id comes from R.layout rather than ResourceLayouts. attachToRoot false leaves
    // attaching to the conditional addView.
    final View root = inflater.inflate(R.layout.addon_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding2 bind(@NonNull View view) {

    // The four layouts are checked first, in order, so the first missing one is the id named in
    // the exception.
    final LinearLayout firstLayout = ViewBindings.findChildViewById(view, ResourceIds.scrollFirstLayout);
    if (firstLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.scrollFirstLayout)));
    }

    final LinearLayout secondLayout = ViewBindings.findChildViewById(view, ResourceIds.scrollSecondLayout);
    if (secondLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.scrollSecondLayout)));
    }

    final LinearLayout thirdLayout = ViewBindings.findChildViewById(view, ResourceIds.scrollThirdLayout);
    if (thirdLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.scrollThirdLayout)));
    }

    final LinearLayout fourthLayout = ViewBindings.findChildViewById(view, ResourceIds.scrollFourthLayout);
    if (fourthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.scrollFourthLayout)));
    }

    // Found as a plain View: only its presence is checked here, and the typed wrapping happens in
    // the next step.
    final View headerBinding = ViewBindings.findChildViewById(view, ResourceIds.scrollHeader);
    if (headerBinding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.scrollHeader)));
    }
    // HeaderBinding.bind runs before the scroll view and footer are looked up, so any exception it
    // throws surfaces before those checks.
    final HeaderBinding bindingHeaderBinding = HeaderBinding.bind(headerBinding);

    final NestedScrollView scrollView = ViewBindings.findChildViewById(view, ResourceIds.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.scrollView)));
    }

    final View footerBinding = ViewBindings.findChildViewById(view, ResourceIds.scrollFooter);
    if (footerBinding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.scrollFooter)));
    }
    // Same pattern as the header: the raw footer view is not kept, only the DetailsBinding built
    // from it.
    final DetailsBinding bindingFooterBinding = DetailsBinding.bind(footerBinding);

    // The root cast is last, so a root that is not a ConstraintLayout fails here only after all
    // children and both nested binds succeed.
    return new ScrollContentBinding2((ConstraintLayout) view, firstLayout, secondLayout,
        thirdLayout, fourthLayout, bindingHeaderBinding, scrollView, bindingFooterBinding);
  }
}

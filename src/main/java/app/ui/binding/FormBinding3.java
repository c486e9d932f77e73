/*
 * Holds a form layout's eighteen looked-up children (fourteen texts, two buttons and two layouts)
 * under a LinearLayout root that also fills the footerLayout field. Binding works only on an
 * existing view. bind casts the root, resolves each child by id in a fixed order, throws
 * NullPointerException on the first one missing, and passes every reference to the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class FormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView extraText;

  /**
   * Not a separate child: bind passes the root here, so footerLayout and getRoot return the same
   * LinearLayout, and a change made through one shows through the other.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  /**
   * The only ConstraintLayout in the holder. bind fails with ClassCastException if the view under
   * its id is of another type.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView noteText;

  /**
   * negativeButton and positiveButton share a type, so only the argument order in bind keeps them
   * from being swapped.
   */
  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Besides the root there are fourteen TextView, two AppCompatButton and three LinearLayout-typed
   * parameters counting footerLayout, so a misordered argument in bind would still compile. The
   * call must list values in exactly this order.
   */
  private FormBinding3(@NonNull LinearLayout rootView, @NonNull TextView codeText,
      @NonNull TextView countText, @NonNull LinearLayout contentLayout, @NonNull TextView dateText,
      @NonNull TextView detailText, @NonNull TextView extraText, @NonNull LinearLayout footerLayout,
      @NonNull TextView hintText, @NonNull TextView infoText, @NonNull TextView labelText,
      @NonNull ConstraintLayout bodyLayout, @NonNull TextView noteText,
      @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton positiveButton,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    // The fields are final and public, so callers read the views directly and no reference can be
    // replaced after bind.
    this.rootView = rootView;
    this.codeText = codeText;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.detailText = detailText;
    this.extraText = extraText;
    this.footerLayout = footerLayout;
    this.hintText = hintText;
    this.infoText = infoText;
    this.labelText = labelText;
    this.bodyLayout = bodyLayout;
    this.noteText = noteText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding3 bind(@NonNull View view) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException
    // without any id being checked. The same reference later fills footerLayout.
    final LinearLayout rootView = (LinearLayout) view;

    // Lookup order differs from constructor order: detail, info, label, positive and negative
    // buttons, title, subtitle, status, time, code, count, content layout, date, body layout,
    // hint, note, value, extra. Only the first missing id is reported. For example, if both the
    // label and note texts are absent, the exception names the label id.
    final TextView detailText = ViewBindings.findChildViewById(view, ResourceIds.formDetailText);
    if (detailText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formDetailText)));
    }

    final TextView infoText = ViewBindings.findChildViewById(view, ResourceIds.formInfoText);
    if (infoText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formInfoText)));
    }

    final TextView labelText = ViewBindings.findChildViewById(view, ResourceIds.formLabelText);
    if (labelText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formLabelText)));
    }

    // Typed as AppCompatButton. A view of another class under this id fails the assignment with
    // ClassCastException rather than reaching the null check.
    final AppCompatButton positiveButton = ViewBindings.findChildViewById(view, ResourceIds.formPositiveButton);
    if (positiveButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formPositiveButton)));
    }

    final AppCompatButton negativeButton = ViewBindings.findChildViewById(view, ResourceIds.formNegativeButton);
    if (negativeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formNegativeButton)));
    }

    final TextView titleText = ViewBindings.findChildViewById(view, ResourceIds.formTitleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formTitleText)));
    }

    final TextView subtitleText = ViewBindings.findChildViewById(view, ResourceIds.formSubtitleText);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formSubtitleText)));
    }

    final TextView statusText = ViewBindings.findChildViewById(view, ResourceIds.formStatusText);
    if (statusText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formStatusText)));
    }

    final TextView timeText = ViewBindings.findChildViewById(view, ResourceIds.formTimeText);
    if (timeText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formTimeText)));
    }

    final TextView codeText = ViewBindings.findChildViewById(view, ResourceIds.formCodeText);
    if (codeText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formCodeText)));
    }

    final TextView countText = ViewBindings.findChildViewById(view, ResourceIds.formCountText);
    if (countText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formCountText)));
    }

    // contentLayout is a distinct child found by id, unlike footerLayout, which is the root.
    final LinearLayout contentLayout = ViewBindings.findChildViewById(view, ResourceIds.formContentLayout);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formContentLayout)));
    }

    final TextView dateText = ViewBindings.findChildViewById(view, ResourceIds.formDateText);
    if (dateText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formDateText)));
    }

    final ConstraintLayout bodyLayout = ViewBindings.findChildViewById(view, ResourceIds.formBodyLayout);
    if (bodyLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formBodyLayout)));
    }

    final TextView hintText = ViewBindings.findChildViewById(view, ResourceIds.formHintText);
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formHintText)));
    }

    final TextView noteText = ViewBindings.findChildViewById(view, ResourceIds.formNoteText);
    if (noteText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formNoteText)));
    }

    final TextView valueText = ViewBindings.findChildViewById(view, ResourceIds.formValueText);
    if (valueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formValueText)));
    }

    // This is the last check. Once it passes, every constructor argument is non-null, matching the
    // @NonNull fields.
    final TextView extraText = ViewBindings.findChildViewById(view, ResourceIds.formExtraText);
    if (extraText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.formExtraText)));
    }

    // The root view doubles as the footer layout.
    return new FormBinding3((LinearLayout) view, codeText, countText, contentLayout, dateText, detailText, extraText, rootView, hintText, infoText, labelText, bodyLayout, noteText, negativeButton, positiveButton, statusText, subtitleText, timeText, titleText, valueText);
  }
}

/*
 * Binds a form layout with an expandable section, checkboxes, labels, hint texts and text inputs
 * into one object of final, typed fields. inflate builds the layout detached from parent, adds it
 * when asked and hands it to bind. bind looks up each child id in a fixed order below the root and
 * casts each result to its field's type. It stops at the first absent id to throw a
 * NullPointerException naming it, and calls the private constructor only when every lookup passes.
 * The root is stored twice, as rootView and as fifthLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ExpandableFormBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * The same object as fifthLayout: bind casts the one root view to ConstraintLayout for each of
   * the two fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed AppCompatCheckBox, so the view at its id must be that class or a subclass;
   * optionCheckBox below only needs a CheckBox.
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * The three dividers are typed as plain View, so bind accepts any view type at their ids without
   * a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputEdit;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;

  @NonNull
  public final AppCompatTextView fourthLabel;

  /**
   * Not looked up: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout fifthLayout;

  /**
   * Its class comes from the expandablelayout library, so the view at this id must be that
   * library's ExpandableLayout.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout sixthLayout;

  @NonNull
  public final CheckBox optionCheckBox;

  @NonNull
  public final AppCompatTextView fifthLabel;

  @NonNull
  public final ConstraintLayout seventhLayout;

  @NonNull
  public final ConstraintLayout eighthLayout;

  @NonNull
  public final AppCompatTextView sixthLabel;

  @NonNull
  public final AppCompatTextView seventhLabel;

  @NonNull
  public final AppCompatTextView eighthLabel;

  /**
   * A plain TextView, unlike the AppCompatTextView labels, so any TextView subclass at this id
   * passes the cast.
   */
  @NonNull
  public final TextView firstHintText;

  @NonNull
  public final TextView secondHintText;

  @NonNull
  public final TextInputEditText firstInputEdit;

  @NonNull
  public final TextInputEditText secondInputEdit;

  @NonNull
  public final TextInputEditText thirdInputEdit;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, such as
   * eight AppCompatTextView labels and four TextInputEditText fields, so swapping two arguments
   * still compiles and silently binds the wrong views; bind's call must keep this exact order.
   */
  private ExpandableFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull View thirdDivider, @NonNull ImageView imageView, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputEditText inputEdit, @NonNull ConstraintLayout firstLayout,
      @NonNull ConstraintLayout secondLayout, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
      @NonNull AppCompatTextView fourthLabel, @NonNull ConstraintLayout fifthLayout,
      @NonNull ExpandableLayout expandableLayout, @NonNull TextView titleText,
      @NonNull ConstraintLayout sixthLayout, @NonNull CheckBox optionCheckBox,
      @NonNull AppCompatTextView fifthLabel, @NonNull ConstraintLayout seventhLayout,
      @NonNull ConstraintLayout eighthLayout, @NonNull AppCompatTextView sixthLabel,
      @NonNull AppCompatTextView seventhLabel, @NonNull AppCompatTextView eighthLabel,
      @NonNull TextView firstHintText, @NonNull TextView secondHintText,
      @NonNull TextInputEditText firstInputEdit, @NonNull TextInputEditText secondInputEdit,
      @NonNull TextInputEditText thirdInputEdit, @NonNull TextInputLayout firstInputLayout,
      @NonNull TextInputLayout secondInputLayout, @NonNull TextInputLayout thirdInputLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.imageView = imageView;
    this.inputLayout = inputLayout;
    this.inputEdit = inputEdit;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLayout = fifthLayout;
    this.expandableLayout = expandableLayout;
    this.titleText = titleText;
    this.sixthLayout = sixthLayout;
    this.optionCheckBox = optionCheckBox;
    this.fifthLabel = fifthLabel;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.firstHintText = firstHintText;
    this.secondHintText = secondHintText;
    this.firstInputEdit = firstInputEdit;
    this.secondInputEdit = secondInputEdit;
    this.thirdInputEdit = thirdInputEdit;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, while a
    // non-null parent still supplies its layout params; with true the inflater would return parent
    // itself, and bind would search and cast the wrong view.
    View root = inflater.inflate(LayoutIds.expandableForm, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so a missing id throws while the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Takes an already inflated view of this form; rootView is used by every lookup, by the casts on
   * success and by getResources on failure.
   */
  @NonNull
  public static ExpandableFormBinding2 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step sets it before searching, so after a break
    // it names the absent view.
    int id;
    // A break from this labeled block skips the return and falls to the throw below; the label and
    // the local String there share a name, which Java allows because labels and variables live in
    // separate namespaces.
    missingId: {
      id = ResourceIds.formCheckBox;
      // Each cast runs only on a found view, so a view of the wrong type at an id raises
      // ClassCastException, not the missing-view error.
      AppCompatCheckBox checkBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.formFirstDivider;
      View firstDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ResourceIds.formSecondDivider;
      View secondDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ResourceIds.formThirdDivider;
      View thirdDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      // Order decides which id is reported: if the image and the title text are both absent,
      // formImage is checked first and is the one named.
      id = ResourceIds.formImage;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.formInputLayout;
      TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formInputEdit;
      TextInputEditText inputEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = ResourceIds.formFirstLayout;
      ConstraintLayout firstLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondLayout;
      ConstraintLayout secondLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.formFirstLabel;
      AppCompatTextView firstLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.formSecondLabel;
      AppCompatTextView secondLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.formThirdLabel;
      AppCompatTextView thirdLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.formFourthLabel;
      AppCompatTextView fourthLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException before the remaining ids are checked.
      ConstraintLayout fifthLayout = (ConstraintLayout) rootView;

      id = ResourceIds.formExpandableLayout;
      ExpandableLayout expandableLayout = (ExpandableLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = ResourceIds.formTitleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.formSixthLayout;
      ConstraintLayout sixthLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = ResourceIds.formOptionCheckBox;
      // A plain CheckBox cast, so this id also accepts an AppCompatCheckBox, since that class
      // extends CheckBox.
      CheckBox optionCheckBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.formFifthLabel;
      AppCompatTextView fifthLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ResourceIds.formSeventhLayout;
      ConstraintLayout seventhLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = ResourceIds.formEighthLayout;
      ConstraintLayout eighthLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSixthLabel;
      AppCompatTextView sixthLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = ResourceIds.formSeventhLabel;
      AppCompatTextView seventhLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = ResourceIds.formEighthLabel;
      AppCompatTextView eighthLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = ResourceIds.formFirstHintText;
      TextView firstHintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstHintText == null) {
        break missingId;
      }

      id = ResourceIds.formSecondHintText;
      TextView secondHintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondHintText == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInputEdit;
      TextInputEditText firstInputEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstInputEdit == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInputEdit;
      TextInputEditText secondInputEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondInputEdit == null) {
        break missingId;
      }

      id = ResourceIds.formThirdInputEdit;
      TextInputEditText thirdInputEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdInputEdit == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInputLayout;
      TextInputLayout firstInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInputLayout;
      TextInputLayout secondInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formThirdInputLayout;
      TextInputLayout thirdInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      // The root is cast again for rootView and also passed as fifthLayout, so both fields point
      // to one view; arguments must match the constructor's parameters one for one.
      return new ExpandableFormBinding2((ConstraintLayout) rootView, checkBox, firstDivider,
          secondDivider, thirdDivider, imageView, inputLayout, inputEdit, firstLayout, secondLayout,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLayout, expandableLayout,
          titleText, sixthLayout, optionCheckBox, fifthLabel, seventhLayout, eighthLayout,
          sixthLabel, seventhLabel, eighthLabel, firstHintText, secondHintText, firstInputEdit,
          secondInputEdit, thirdInputEdit, firstInputLayout, secondInputLayout, thirdInputLayout);
    }
    // getResourceName turns the int id into a name in package:type/entry form for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException, so callers handling missing views must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated question item layout in an object that holds direct references to its views,
 * so callers look them up only once. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds the single child text view and reuses the root as topicContainer. If
 * the child is absent, bind throws a NullPointerException naming the missing id.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FaqQuestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView faqQuestion;

  @NonNull
  public final ConstraintLayout topicContainer;

  private FaqQuestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView faqQuestion, @NonNull ConstraintLayout topicContainer) {
    this.rootView = rootView;
    this.faqQuestion = faqQuestion;
    this.topicContainer = topicContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the new root take layout params from
    // parent. The inflater still returns the item's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.faq_question_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqQuestionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.faq_question;
      TextView faqQuestion = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion == null) {
        break missingId;
      }

      // The root doubles as topicContainer, so this cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout topicContainer = (ConstraintLayout) rootView;

      return new FaqQuestionItemBinding((ConstraintLayout) rootView, faqQuestion, topicContainer);
    }
    // This line is reached only through the break, with id still holding the failed lookup, which
    // getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

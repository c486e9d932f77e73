/*
 * Binds the inflated topic list item layout to five typed child views: an expandable layout, a
 * recycler view, a text view, a constraint layout and an image view. inflate builds the tree and
 * hands its root to bind. bind looks the children up in a fixed order and stops at the first one
 * that is missing, reporting its resource name in a NullPointerException. The root itself is cast
 * to ConstraintLayout and returned by getRoot.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FaqTopicListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout expandableQuestions;

  @NonNull
  public final RecyclerView faqQuestionList;

  @NonNull
  public final TextView faqTopic;

  /**
   * This container is found by id beneath the root rather than taken from the root itself, so it
   * is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout topicContainer;

  @NonNull
  public final AppCompatImageView topicIcon;

  private FaqTopicListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableLayout expandableQuestions, @NonNull RecyclerView faqQuestionList,
      @NonNull TextView faqTopic, @NonNull ConstraintLayout topicContainer,
      @NonNull AppCompatImageView topicIcon) {
    this.rootView = rootView;
    this.expandableQuestions = expandableQuestions;
    this.faqQuestionList = faqQuestionList;
    this.faqTopic = faqTopic;
    this.topicContainer = topicContainer;
    this.topicIcon = topicIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqTopicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqTopicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater returning the item's own root, which bind needs; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.faq_topic_list_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqTopicListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in field order. For example, if expandable_questions and faq_question_list
    // are found but faq_topic is not, the break leaves id at R.id.faq_topic and the last two
    // lookups never run.
    missingId: {
      id = R.id.expandable_questions;
      ExpandableLayout expandableQuestions = ViewBindings.findChildViewById(rootView, id);
      if (expandableQuestions == null) {
        break missingId;
      }

      id = R.id.faq_question_list;
      RecyclerView faqQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestionList == null) {
        break missingId;
      }

      id = R.id.faq_topic;
      TextView faqTopic = ViewBindings.findChildViewById(rootView, id);
      if (faqTopic == null) {
        break missingId;
      }

      id = R.id.topic_container;
      ConstraintLayout topicContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.topic_icon;
      AppCompatImageView topicIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout; no
      // id is involved in that failure.
      return new FaqTopicListItemBinding((ConstraintLayout) rootView, expandableQuestions,
          faqQuestionList, faqTopic, topicContainer, topicIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

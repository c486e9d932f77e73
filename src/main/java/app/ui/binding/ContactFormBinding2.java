/*
 * Wraps a contact form layout whose root is a ConstraintLayout, holding an input field and its
 * layout, a list, a submit button, a divider, an empty-state view and a nested included layout.
 * inflate and bind both end in bind. bind checks seven required views in a fixed order and throws
 * on the first one missing. The included layout is exposed as its own ItineraryBaseBinding rather
 * than as a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ContactFormBinding2 implements ViewBinding {
   private final ConstraintLayout rootView;
   public final View emptyStateView;
   public final TextInputEditText inputField;
   public final View dividerView;
   /**
    * Holds a child binding built from the included view, so callers reach that layout's views
    * through this object's fields.
    */
   public final ItineraryBaseBinding includedBinding;
   public final RecyclerView itemList;
   public final AppCompatButton submitButton;
   public final TextInputLayout inputLayout;

   private ContactFormBinding2(
      ConstraintLayout rootView,
      View emptyStateView,
      TextInputEditText inputField,
      View dividerView,
      ItineraryBaseBinding includedBinding,
      RecyclerView itemList,
      AppCompatButton submitButton,
      TextInputLayout inputLayout
   ) {
      this.rootView = rootView;
      this.emptyStateView = emptyStateView;
      this.inputField = inputField;
      this.dividerView = dividerView;
      this.includedBinding = includedBinding;
      this.itemList = itemList;
      this.submitButton = submitButton;
      this.inputLayout = inputLayout;
   }

   /**
    * Lookups run in this order: empty state, input field, divider, included content, item list,
    * submit button, input layout. Only the first missing view is reported. For example, if both
    * the divider and the submit button are absent, the message names only the divider.
    */
   public static ContactFormBinding2 bind(View view) {
      View emptyStateView = ViewBindings.findChildViewById(view, ResourceIds.emptyState);
      if (emptyStateView != null) {
         TextInputEditText inputField = ViewBindings.findChildViewById(view, ResourceIds.inputField);
         if (inputField != null) {
            View dividerView = ViewBindings.findChildViewById(view, ResourceIds.divider);
            if (dividerView != null) {
               // The included view is bound before the remaining lookups. A failure inside
               // ItineraryBaseBinding.bind therefore surfaces ahead of any missing item list,
               // button or input layout.
               View includedView = ViewBindings.findChildViewById(view, ResourceIds.includedContent);
               if (includedView != null) {
                  ItineraryBaseBinding includedBinding = ItineraryBaseBinding.bind(includedView);
                  RecyclerView itemList = (RecyclerView)ViewBindings.findChildViewById(view, ResourceIds.formItemList);
                  if (itemList != null) {
                     AppCompatButton submitButton = ViewBindings.findChildViewById(view, ResourceIds.submitButton);
                     if (submitButton != null) {
                        TextInputLayout inputLayout = ViewBindings.findChildViewById(view, ResourceIds.inputLayout);
                        if (inputLayout != null) {
                           // The root view itself is cast to ConstraintLayout here; a differently
                           // typed root throws ClassCastException even when every child was found.
                           return new ContactFormBinding2(
                              (ConstraintLayout)view, emptyStateView, inputField, dividerView, includedBinding, itemList, submitButton, inputLayout
                           );
                        } else {
                           throw new NullPointerException(
                              "Missing required view with ID: "
                                 + view.getResources().getResourceName(ResourceIds.inputLayout)
                           );
                        }
                     } else {
                        throw new NullPointerException(
                           "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.submitButton)
                        );
                     }
                  } else {
                     throw new NullPointerException(
                        "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.formItemList)
                     );
                  }
               } else {
                  throw new NullPointerException(
                     "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.includedContent)
                  );
               }
            } else {
               throw new NullPointerException(
                  "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.divider)
               );
            }
         } else {
            throw new NullPointerException(
               "Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.inputField)
            );
         }
      } else {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.emptyState));
      }
   }

   public static ContactFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached and added manually only when attachToParent is true. A
      // null parent with attachToParent true throws at addView.
      View view = inflater.inflate(LayoutIds.contactForm, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}

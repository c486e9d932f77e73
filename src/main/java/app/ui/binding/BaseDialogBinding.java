package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data-binding base of the support dialog (R.layout.support_layout_fragment): the title bar, the
 * chat card (icon, title, subtitle) and the titled list of FAQ topics. IncludedDialogBinding maps
 * the views and passes them here.
 */
public abstract class BaseDialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView chatBootContainer;

  @NonNull
  public final AppCompatImageView chatBootIcon;

  @NonNull
  public final TextView chatBootSubtitle;

  @NonNull
  public final TextView chatBootTitle;

  @NonNull
  public final RecyclerView faqTopicList;

  @NonNull
  public final TextView faqTopicTitle;

  @NonNull
  public final Guideline guideline;

  /**
   * The included title bar's own binding, not a view; its views are reached through it.
   */
  @NonNull
  public final ItineraryBaseBinding titleBar;

  protected BaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView chatBootContainer, AppCompatImageView chatBootIcon, TextView chatBootSubtitle,
      TextView chatBootTitle, RecyclerView faqTopicList, TextView faqTopicTitle,
      Guideline guideline, ItineraryBaseBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBootContainer = chatBootContainer;
    this.chatBootIcon = chatBootIcon;
    this.chatBootSubtitle = chatBootSubtitle;
    this.chatBootTitle = chatBootTitle;
    this.faqTopicList = faqTopicList;
    this.faqTopicTitle = faqTopicTitle;
    this.guideline = guideline;
    this.titleBar = titleBar;
  }
}

/*
 * Abstract data-binding base for a photo gallery layout. It holds public final references to a
 * pager, thumbnail, page counter, dot container, progress bar, retry button, back and share icons,
 * an overlay and an included title-bar binding. It only stores what a subclass passes in and has
 * no inflate or bind method of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.utils.widget.PhotoViewPager;

public abstract class PhotoGalleryBinding extends ViewDataBinding {
  public final Button retryButton;

  public final TextView counterText;

  public final LinearLayout dotsContainer;

  public final ProgressBar progressBar;

  public final AppCompatImageView shareButton;

  public final ImageView thumbnail;

  public final View overlay;

  public final AppCompatImageView backButton;

  public final PhotoViewPager photoPager;

  public final ItineraryBaseBinding titleBar;

  /**
   * Several parameters share a type, such as backButton and shareButton, which are both
   * AppCompatImageView, so passing them in the wrong order compiles but swaps the views.
   */
  protected PhotoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, View overlay, PhotoViewPager photoPager, ItineraryBaseBinding titleBar,
      AppCompatImageView backButton, ImageView thumbnail, LinearLayout dotsContainer,
      TextView counterText, Button retryButton, AppCompatImageView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.counterText = counterText;
    this.dotsContainer = dotsContainer;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.backButton = backButton;
    this.photoPager = photoPager;
    this.titleBar = titleBar;
  }
}

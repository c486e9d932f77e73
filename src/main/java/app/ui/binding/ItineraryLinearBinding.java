/*
 * Abstract data binding base that keeps a divider, an included passenger panel binding and two
 * linear layouts as public final fields, set once by the subclass constructor. It declares no
 * variables, setters or inflate helpers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItineraryLinearBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ItineraryBaseBinding passengerPanel;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * The two LinearLayout parameters share a type, so swapping them compiles but stores left and
   * right the wrong way round.
   */
  protected ItineraryLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ItineraryBaseBinding passengerPanel, LinearLayout leftLayout,
      LinearLayout rightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.passengerPanel = passengerPanel;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }
}

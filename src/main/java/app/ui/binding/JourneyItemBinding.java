/*
 * Declares the abstract data binding for a journey item layout: final fields for its text views,
 * icons, dividers, nested layouts and a segment RecyclerView, plus protected fields for a fare
 * view model, currency code, total amount, journey, outbound and return legs and seven Boolean
 * flags. The constructor passes the component, root and local field count to ViewDataBinding and
 * stores the views. Each data field has a matching abstract setter that a subclass implements.
 * Both inflate methods end in ViewDataBinding.K with this item's layout id, the shorter one
 * supplying a component first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.journey.CartPriceViewModel;
import res.LayoutIds;

import com.pritarel.Journey;
import com.pritarel.Leg;

import java.math.BigDecimal;

public abstract class JourneyItemBinding extends ViewDataBinding {

  /**
   * Every view field is final, set once in the constructor and never reassigned, so a binding
   * always refers to the views it was built with.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final ConstraintLayout sixthLayout;

  @NonNull
  public final ConstraintLayout seventhLayout;

  /**
   * Typed as RecyclerView, so no cast is needed to use it as a list.
   */
  @NonNull
  public final RecyclerView segmentList;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;
  // variables
  protected CartPriceViewModel mFareType;
  protected String mCurrencyCode;
  /**
   * BigDecimal holds the amount as an exact decimal, free of the binary rounding a double would
   * bring.
   */
  protected BigDecimal mTotalAmount;
  protected Journey mJourney;
  /**
   * Flags are boxed Boolean, so null is a third state beside true and false; code that unboxes one
   * must handle null or it throws NullPointerException.
   */
  protected Boolean mFirstFlag;
  protected Leg mOutboundLeg;
  protected Leg mReturnLeg;
  protected Boolean mSecondFlag;
  protected Boolean mThirdFlag;
  protected Boolean mFourthFlag;
  protected Boolean mFifthFlag;
  protected Boolean mSixthFlag;
  protected Boolean mSeventhFlag;

  /**
   * Protected, so only subclasses build it. Many TextView and LinearLayout parameters sit side by
   * side, so swapping two arguments still compiles and binds the wrong views; subclass calls must
   * keep this order.
   */
  protected JourneyItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatTextView titleText, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull View thirdDivider, @NonNull TextView firstLabel,
      @NonNull LinearLayout firstLayout, @NonNull TextView secondLabel,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull ConstraintLayout sixthLayout,
      @NonNull ConstraintLayout seventhLayout, @NonNull RecyclerView segmentList,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull TextView ninthText,
      @NonNull TextView tenthText, @NonNull TextView eleventhText) {
    // _localFieldCount goes unchanged to the superclass; this class does nothing else with it.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.firstLabel = firstLabel;
    this.firstLayout = firstLayout;
    this.secondLabel = secondLabel;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.segmentList = segmentList;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
  }

  public abstract void setFareType(@Nullable CartPriceViewModel fareType);

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  public abstract void setTotalAmount(@Nullable BigDecimal totalAmount);

  public abstract void setJourney(@Nullable Journey journey);

  public abstract void setFirstFlag(@Nullable Boolean firstFlag);

  public abstract void setOutboundLeg(@Nullable Leg outboundLeg);

  public abstract void setReturnLeg(@Nullable Leg returnLeg);

  public abstract void setSecondFlag(@Nullable Boolean secondFlag);

  public abstract void setThirdFlag(@Nullable Boolean thirdFlag);

  public abstract void setFourthFlag(@Nullable Boolean fourthFlag);

  public abstract void setFifthFlag(@Nullable Boolean fifthFlag);

  public abstract void setSixthFlag(@Nullable Boolean sixthFlag);

  public abstract void setSeventhFlag(@Nullable Boolean seventhFlag);

  /**
   * Same result as the four-argument form, with root and attachToRoot passed through unchanged.
   */
  @NonNull
  public static JourneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // the default component is looked up and passed on
    return inflate(inflater, root, attachToRoot, androidx.databinding.f_2.d());
  }

  @NonNull
  public static JourneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to JourneyItemBinding, so whatever K returns for this layout id must be a
    // subclass of it or a ClassCastException follows.
    return (JourneyItemBinding) ViewDataBinding.K(inflater, LayoutIds.journeyItem, root, attachToRoot, component);
  }
}

/*
 * Gives typed access to a scrolling detail screen whose root is a NestedScrollView. The screen
 * holds two RecyclerViews, a title, two expandable card sections, two panels, two cards, three
 * icons, two labels, a footer with four value texts and a wrap-content pager. inflate creates the
 * tree from the detail layout and passes it to bind. bind checks each of twenty ids in declaration
 * order, builds an ExpandableCardBinding3 for each section root, and constructs the binding only
 * when every view exists. The first null lookup stops the scan and raises a NullPointerException
 * naming that id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misavex.android.viewpager.WrapContentViewPager;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class DetailScreenBinding2 implements ViewBinding {
    /**
     * Root of the layout; the cast in bind requires the inflated root to be a NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView mainList;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * summarySection and detailSection share the type ExpandableCardBinding3 but are built from
     * views under different ids, so they are separate instances over separate views.
     */
    @NonNull
    public final ExpandableCardBinding3 summarySection;

    @NonNull
    public final LinearLayout firstPanel;

    @NonNull
    public final LinearLayout secondPanel;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final WrapContentViewPager pager;

    @NonNull
    public final ExpandableCardBinding3 detailSection;

    @NonNull
    public final RecyclerView bottomList;

    /**
     * Private; the only caller is bind, which passes the views in the same order as the fields are
     * declared.
     */
    private DetailScreenBinding2(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView mainList,
            @NonNull AppCompatTextView titleText,
            @NonNull ExpandableCardBinding3 summarySection,
            @NonNull LinearLayout firstPanel,
            @NonNull LinearLayout secondPanel,
            @NonNull CardView firstCard,
            @NonNull ImageView firstIcon,
            @NonNull TextView firstLabel,
            @NonNull ImageView secondIcon,
            @NonNull CardView secondCard,
            @NonNull ImageView thirdIcon,
            @NonNull TextView thirdLabel,
            @NonNull RelativeLayout footerLayout,
            @NonNull TextView valueOne,
            @NonNull TextView valueTwo,
            @NonNull TextView valueThree,
            @NonNull TextView valueFour,
            @NonNull WrapContentViewPager pager,
            @NonNull ExpandableCardBinding3 detailSection,
            @NonNull RecyclerView bottomList) {
        this.rootView = rootView;
        this.mainList = mainList;
        this.titleText = titleText;
        this.summarySection = summarySection;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.firstCard = firstCard;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondCard = secondCard;
        this.thirdIcon = thirdIcon;
        this.thirdLabel = thirdLabel;
        this.footerLayout = footerLayout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.pager = pager;
        this.detailSection = detailSection;
        this.bottomList = bottomList;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only shapes layout parameters and the returned view is
        // this screen's root, not the parent.
        View root = inflater.inflate(ResourceIdsA.detailScreenLayout, parent, false);
        // Manual attach; passing true together with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths funnel into bind, so the id checks are the same whether the view was
        // just inflated or came from elsewhere.
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // A break leaves id at the failed lookup; the normal exit is the return at the end, so the
        // code after the block runs only on a miss.
        missingId: {
            id = ResourceIds.mainListId;
            RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
            if (mainList == null) {
                break missingId;
            }

            // Uses detailTitleId, not the titleTextId that the card item and web page bindings
            // look up.
            id = ResourceIds.detailTitleId;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.summarySectionId;
            View summarySection = ViewBindings.findChildViewById(rootView, id);
            if (summarySection == null) {
                break missingId;
            }
            // The section root is handed to ExpandableCardBinding3.bind at once, before firstPanel
            // is checked, so its own view checks run ahead of the remaining ones here.
            ExpandableCardBinding3 binding = ExpandableCardBinding3.bind(summarySection);

            id = ResourceIds.firstPanelId;
            LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
            if (firstPanel == null) {
                break missingId;
            }

            id = ResourceIds.secondPanelId;
            LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
            if (secondPanel == null) {
                break missingId;
            }

            id = ResourceIds.firstCardId;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = ResourceIds.firstIconId;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = ResourceIds.firstLabelId;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ResourceIds.secondIconId;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = ResourceIds.secondCardId;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = ResourceIds.thirdIconId;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = ResourceIds.thirdLabelId;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = ResourceIds.footerLayoutId;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.valueOneId;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = ResourceIds.valueTwoId;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = ResourceIds.valueThreeId;
            TextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = ResourceIds.valueFourId;
            TextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }

            id = ResourceIds.pagerId;
            // findChildViewById is generic and its result is assigned to WrapContentViewPager, so
            // a view of another class under pagerId fails with ClassCastException rather than the
            // missing-view message.
            WrapContentViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = ResourceIds.detailSectionId;
            View detailSection = ViewBindings.findChildViewById(rootView, id);
            if (detailSection == null) {
                break missingId;
            }
            // The second section binding; binding_1 becomes detailSection while binding becomes
            // summarySection.
            ExpandableCardBinding3 binding_1 = ExpandableCardBinding3.bind(detailSection);

            id = ResourceIds.bottomListId;
            RecyclerView bottomList = ViewBindings.findChildViewById(rootView, id);
            if (bottomList == null) {
                break missingId;
            }

            // Argument order must match the constructor; the two ExpandableCardBinding3 values
            // have the same type, so swapping them would compile but bind the sections the wrong
            // way round.
            return new DetailScreenBinding2((NestedScrollView) rootView, mainList, titleText, binding, firstPanel, secondPanel, firstCard, firstIcon, firstLabel, secondIcon, secondCard, thirdIcon, thirdLabel, footerLayout, valueOne, valueTwo, valueThree, valueFour, pager, binding_1, bottomList);
        }
        // Example: the first eleven lookups succeed and thirdLabel is null, so id is thirdLabelId
        // here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

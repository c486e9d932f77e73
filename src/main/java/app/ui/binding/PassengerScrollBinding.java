/*
 * Binds a scroll form that contains an included passenger panel binding and two optional
 * sub-bindings, and forwards the loading state into that panel. The included panel is declared in
 * the includes table, created by mapBindings into slot 4 and linked with setContainedBinding.
 * invalidateAll, the lifecycle owner and the end of executeBindings are all passed through to the
 * panel, so the panel is rebound together with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Data binding for the passenger scroll form, which includes the passenger panel layout.
 */
public class PassengerScrollBinding extends ScrollFormBinding {
    /**
     * 11 slots: root 0, content layout 1, header and payment 2 and 3, the included panel 4, and
     * the scroll view and five texts 5 to 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Declares that the view in slot 1 holds one include of the passenger panel layout, whose
        // binding goes into slot 4.
        includes.setIncludes(1, new String[] {"passenger_panel"},
            new int[] {4}, new int[] {LayoutIds.passengerPanel});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.scrollFormHeader, 2);
        viewIdMap.put(ResourceIds.scrollFormPayment, 3);
        viewIdMap.put(ResourceIds.formScrollView, 5);
        viewIdMap.put(ResourceIds.scrollFormFirstText, 6);
        viewIdMap.put(ResourceIds.scrollFormThirdText, 7);
        viewIdMap.put(ResourceIds.scrollFormSecondText, 8);
        viewIdMap.put(ResourceIds.scrollFormFifthText, 9);
        viewIdMap.put(ResourceIds.scrollFormFourthText, 10);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    public PassengerScrollBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View view) {
        this(bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 11,
                includes, viewIdMap));
    }

    private PassengerScrollBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View view,
                                   @NonNull Object[] bindings) {
        // Header and payment are bound through their own bind methods only when their slot holds a
        // view, so either may be null.
        super(bindingComponent, view, 1, (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
                , bindings[3] != null ? BookingPaymentBinding.bind((View) bindings[3]) : null
                , bindings[2] != null ? FormHeaderBinding.bind((View) bindings[2]) : null
                , (PassengerPanelBinding) bindings[4]
            , (ScrollView) bindings[5]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        // Linking the panel as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(passengerPanel);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only property id 0 sets bit 0x1 and reports the change as handled; other ids return false
     * and leave the flags alone.
     */
    private boolean setPassengerPanelDirty(@Nullable PassengerPanelBinding passengerPanel, int localId) {
        if (localId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the panel counts as pending here, because this binding's executeBindings
        // also runs the panel's.
        if (passengerPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit; together with 0x2 it forms the 0x6 mask that
            // pushes loading into the panel.
            dirtyFlags = 0x4L;
        }
        passengerPanel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localId, @Nullable Object object, int index) {
        switch (localId) {
            case 0 :
                return setPassengerPanelDirty((PassengerPanelBinding) object, index);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        // The panel gets the same owner, so lifecycle-aware data it binds follows the same
        // lifecycle.
        passengerPanel.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    public void setLoading(boolean loading) {
        // The loading value is kept in the field named dirty, and bit 0x2 records that it changed.
        dirty = loading;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag = 0;
        synchronized (this) {
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0;
        }
        boolean loading = dirty;
        // Example: after setLoading(true) the flags are 0x2, and 0x2 & 0x6 is nonzero, so the
        // panel receives true; a change that sets only 0x1 skips this call.
        if ((dirtyFlag & 0x6L) != 0) {
            passengerPanel.setLoading(loading);
        }
        // The panel's pending bindings run right after, in the same pass, so its views show the
        // loading value just set.
        ViewDataBinding.executeBindingsOn(passengerPanel);
    }
}

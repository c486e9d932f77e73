package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Same wiring as HiltAppCompatFragment on a plain Fragment, but it injects through
 * ActivityInjector as BaseAnalyticsFragment.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {

    /** Context wrapper handed out by {@link #getContext()}. */
    private ContextWrapper componentContext;

    /**
     * {@code true} if {@link #getContext()} should return the wrapped context even while the parent
     * context is {@code null}.
     */
    private boolean disableGetContext;

    // Synchronization lock for the ComponentManager.
    private final Object componentLock = new Object();

    // Guards against multiple-injection.
    private boolean injected = false;

    /** The component manager, created lazily. */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Package-private, so only classes in this package can extend it directly.
     */
    HiltFragment() {}

    /** Creates the wrapped context once the parent context is known. */
    private void initContext() {
        // Runs once: later attaches reuse the first wrapper, so the wrapper stays bound to the
        // first parent context.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            // Read from the same parent context as the wrapper, and only on the first call, so the
            // flag never changes afterwards.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns an inflater bound to the wrapped context. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned so views inflated here see the component context while the
        // parent's inflater is unchanged.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
    }

    @Override
    public final Object generatedComponent() {
        // The first call creates the manager, so it may happen before attach.
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook, called at most once per instance through componentManager().
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Returns the wrapped context, or {@code null} while the parent context is {@code null} and
     * {@link #disableGetContext} is not set.
     */
    @Override
    public Context getContext() {
        // While detached this returns null like a plain fragment, unless the first parent context
        // was direct-boot aware.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        // The wrapper has to exist before it is returned, because this can run before onAttach.
        initContext();
        return componentContext;
    }

    /** Inject the Fragment instance. */
    protected void inject() {
        // The flag is set before the call, so an inject that re-enters or throws is not run a
        // second time.
        // Injected once the component is in the build (see Hilt_WelrarexApplication).
        if (!injected && com.welrarex.android.Hilt_WelrarexApplication.componentInBuild()) {
            injected = true;
            ((ActivityInjector) generatedComponent()).inject(((BaseAnalyticsFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    /**
     * Legacy Activity overload, overridden so attach through either overload injects.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrappedContext = this.componentContext;

        // A second attach must resolve to the same activity as the saved wrapper; otherwise the
        // injected objects would belong to the old activity.
        Preconditions.checkState(
                wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initContext(); // Initialize componentContext on first Fragment attach.
        // Injection runs after the wrapper exists, and only on the first attach because of the
        // injected flag.
        inject();
    }

    /**
     * Same order as the Activity overload, without the same-activity check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContext(); // Initialize componentContext on first Fragment attach.
        inject();
    }

    /**
     * Wraps the default factory, so ViewModels the Hilt factory cannot build still fall back to
     * it.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

package com.welrarex.android;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Object;
import java.lang.Override;
import javax.annotation.processing.Generated;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.ApplicationGenerator")
public abstract class Hilt_WelrarexApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The component is found by name (as Hilt's own test component manager does), so that this class
   * and the files that import WelrarexApplication build before every view model of the graph does.
   */
  static final String COMPONENT = "com.welrarex.android.DaggerWelrarexApplication_HiltComponents_SingletonC";

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      try {
        Object builder = Class.forName(COMPONENT).getMethod("builder").invoke(null);
        builder = builder.getClass().getMethod("applicationContextModule", ApplicationContextModule.class)
            .invoke(builder, new ApplicationContextModule(Hilt_WelrarexApplication.this));
        return builder.getClass().getMethod("build").invoke(builder);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("The Hilt component " + COMPONENT + " is not in the build", e);
      }
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The application has no injected fields; it is injected once the component is in the build.
    if (!injected && componentInBuild()) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // WelrarexApplication extends Hilt_WelrarexApplication
      ((WelrarexApplication_GeneratedInjector) generatedComponent()).injectWelrarexApplication(UnsafeCasts.<WelrarexApplication>unsafeCast(this));
    }
  }

  /** Also read by the screens' Hilt bases, which inject only once the component is in the build. */
  public static boolean componentInBuild() {
    try {
      Class.forName(COMPONENT);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}

/*
 * Declares the Dagger component tree for the app as abstract nested classes that Dagger
 * implements. SingletonC is the root, with ActivityRetainedC and ServiceC below it;
 * ActivityRetainedC parents ActivityC and ViewModelC; ActivityC parents FragmentC and ViewC;
 * FragmentC parents ViewWithFragmentC. Each child is attached by a small builder module whose
 * @Binds maps the child's Builder to the matching Hilt builder interface, and listing that module
 * in the parent's modules is what makes it a child. The entry point interfaces each component
 * implements let Hilt's component managers fetch those builders at runtime.
 */
package com.welrarex.android;

import app.hilt.ActivityInjector;
import app.hilt.FragmentInjector;
import app.tracking.BaseActivity_GeneratedInjector;
import com.pritarel.tma.base.activities.BaseActivityHilt_GeneratedInjector;
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt_GeneratedInjector;
import com.pritarel.tma.base.fragments.BaseFragmentHilt_GeneratedInjector;
import com.welrarex.android.di.AppModule;
import com.welrarex.android.di.modules.InterceptorModule;
import com.welrarex.android.di.modules.LocalSourceModule;
import com.welrarex.android.di.modules.RemoteSourceModule;
import com.welrarex.android.di.modules.RepositoryModule;
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet_GeneratedInjector;
import com.welrarex.android.ui.booking.addons.AddonsViewModel_HiltModules;
import com.welrarex.android.ui.booking.addons.picker.PickerViewModel_HiltModules;
import com.welrarex.android.ui.booking.cart.CartViewModel_HiltModules;
import com.welrarex.android.ui.booking.payment.PaymentViewModel_HiltModules;
import com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel_HiltModules;
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel_HiltModules;
import com.welrarex.android.ui.home.HomeViewModel_HiltModules;
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel_HiltModules;
import com.welrarex.android.ui.main.MainViewModel_HiltModules;
import com.welrarex.android.ui.main.SharedViewModel_HiltModules;
import com.welrarex.android.ui.member.LoginViewModel_HiltModules;
import com.welrarex.android.ui.mmb.MMBViewModel_HiltModules;
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel_HiltModules;
import com.welrarex.android.ui.signup.SignUpViewModel_HiltModules;
import com.welrarex.android.ui.trips.MyTripsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class WelrarexApplication_HiltComponents {
  /**
   * The private constructor stops the holder from being instantiated; it only groups the nested
   * component types.
   */
  private WelrarexApplication_HiltComponents() {
  }

  /**
   * Root component. The data source, repository, interceptor and app modules listed here are
   * installed once for the whole application. ActivityRetainedCBuilderModule and
   * ServiceCBuilderModule make ActivityRetainedC and ServiceC its direct children. Implementing
   * WelrarexApplication_GeneratedInjector lets it inject the WelrarexApplication itself.
   */
  @Component(
      modules = {
          RemoteSourceModule.class,
          LocalSourceModule.class,
          ApplicationContextModule.class,
          RepositoryModule.class,
          AppModule.class,
          InterceptorModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements WelrarexApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in FragmentC's modules, so a view-with-fragment component is always created under a
   * fragment component.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Fragment-level component, a child of ActivityC. The injector interfaces let it inject
   * BaseFragmentHilt, BaseDialogFragmentHilt and BaseBottomSheet subclasses, and its single module
   * exposes the view-with-fragment builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BaseDialogFragmentHilt_GeneratedInjector,
      ActivityInjector,
      FragmentInjector,
      BaseFragmentHilt_GeneratedInjector,
      BaseBottomSheet_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Extending FragmentComponentBuilder lets Hilt's fragment component manager build this
     * component through the common interface without knowing the concrete type.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Any request for FragmentComponentBuilder inside ActivityC resolves to FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Leaf component with no modules or children, so it only inherits bindings from FragmentC and
   * its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC rather than FragmentC, so plain views get a child of the activity
   * component, not of a fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Leaf component for views; it adds no bindings of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModel component is a child of the retained scope.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ViewModel component. Each BindsModule supplies one ViewModel, and the
   * ViewModelFactoriesEntryPoint lets HiltViewModelFactory read them. The fifteen ViewModels
   * listed here match the fifteen KeyModule entries in ActivityRetainedC, so adding or removing a
   * ViewModel means editing both lists.
   */
  @Subcomponent(
      modules = {
          AddonsViewModel_HiltModules.BindsModule.class,
          BookingCardViewModel_HiltModules.BindsModule.class,
          CartViewModel_HiltModules.BindsModule.class,
          PaymentViewModel_HiltModules.BindsModule.class,
          PickerViewModel_HiltModules.BindsModule.class,
          SearchFlightViewModel_HiltModules.BindsModule.class,
          SelectFlightViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MMBViewModel_HiltModules.BindsModule.class,
          TravelDocViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MyTripsViewModel_HiltModules.BindsModule.class,
          SharedViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Any request for ActivityComponentBuilder inside ActivityRetainedC resolves to
     * ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Activity-level component. It injects BaseActivityHilt and BaseActivity subclasses, provides
   * the default ViewModel factories, and installs the fragment and view builder modules that make
   * FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements BaseActivityHilt_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Listed in SingletonC's modules, which makes ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Retained component between the root and each activity. It holds one KeyModule per ViewModel
   * and installs the builders for ActivityC and ViewModelC. The lifecycle module and lifecycle
   * entry point give Hilt access to the retained lifecycle.
   */
  @Subcomponent(
      modules = {
          AddonsViewModel_HiltModules.KeyModule.class,
          BookingCardViewModel_HiltModules.KeyModule.class,
          CartViewModel_HiltModules.KeyModule.class,
          PaymentViewModel_HiltModules.KeyModule.class,
          PickerViewModel_HiltModules.KeyModule.class,
          SearchFlightViewModel_HiltModules.KeyModule.class,
          SelectFlightViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MMBViewModel_HiltModules.KeyModule.class,
          TravelDocViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MyTripsViewModel_HiltModules.KeyModule.class,
          SharedViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Listed in SingletonC's modules, which makes ServiceC a direct child of the root, outside the
   * activity branch.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Leaf component for services with no modules, so it sees only the root's bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}

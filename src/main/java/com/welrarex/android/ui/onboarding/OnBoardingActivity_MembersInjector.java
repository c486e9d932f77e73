/*
 * Sets OnBoardingActivity's WelrarexPreferences field on an activity that already exists,
 * injecting by field rather than through a constructor. injectMembers fetches a value from the
 * provider on each call and hands it to the static injectWelrarexPreferences. That method can also
 * be called directly with a value obtained elsewhere.
 */
package com.welrarex.android.ui.onboarding;

import com.welrarex.android.data.local.preferences.WelrarexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<WelrarexPreferences> welrarexPreferencesProvider;

  public OnBoardingActivity_MembersInjector(
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    this.welrarexPreferencesProvider = welrarexPreferencesProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    return new OnBoardingActivity_MembersInjector(welrarexPreferencesProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // Calling this again on the same activity overwrites the field with whatever the provider
    // returns at that moment.
    injectWelrarexPreferences(instance, welrarexPreferencesProvider.get());
  }

  // Writes the field directly, so welrarexPreferences must stay non-private in OnBoardingActivity.
  public static void injectWelrarexPreferences(OnBoardingActivity instance,
      WelrarexPreferences welrarexPreferences) {
    instance.welrarexPreferences = welrarexPreferences;
  }
}

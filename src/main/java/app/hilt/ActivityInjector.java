/*
 * HiltFragment casts its generated component to this to inject itself.
 */
package app.hilt;

public interface ActivityInjector {
  void inject(BaseAnalyticsFragment f);
}

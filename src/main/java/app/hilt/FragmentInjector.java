/*
 * HiltAppCompatFragment casts its generated component to this, then injects itself once.
 */
package app.hilt;

public interface FragmentInjector {
  void inject(BaseDialogFragment f);
}

/*
 * Single-method callback that is passed a boolean checked state.
 */
package app.callbacks;

public interface ToggleListener {

    void onToggle(boolean isChecked);

}

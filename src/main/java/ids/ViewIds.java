/*
 * Holds the integer resource identifier for the root view.
 */
package ids;

public abstract class ViewIds {

    public static int rootView = 2131362779;
}

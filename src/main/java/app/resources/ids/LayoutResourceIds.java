/*
 * Holds a layout id in a public static field that is not final.
 */
package app.resources.ids;

public abstract class LayoutResourceIds {

    public static int mainLayoutId = 2131558473;
}

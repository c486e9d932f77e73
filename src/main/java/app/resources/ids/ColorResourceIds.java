/*
 * Holds a color id in a public static field that is not final.
 */
package app.resources.ids;

public abstract class ColorResourceIds {
    public static int primaryColorId = 2131361952;
}

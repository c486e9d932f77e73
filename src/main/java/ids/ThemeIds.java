/*
 * Holds the integer resource identifier read as the default theme.
 */
package ids;

public abstract class ThemeIds {

    public static int DEFAULT_THEME = 2130969533;
}

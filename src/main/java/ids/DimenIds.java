/*
 * Holds integer resource identifiers for three sizes and three margins, small through large, as
 * static fields.
 */
package ids;

public abstract class DimenIds {

    public static int sizeSmall = 2131165389;
    public static int sizeMedium = 2131165390;
    public static int sizeLarge = 2131165391;
    public static int marginSmall = 2131165405;
    public static int marginMedium = 2131165406;
    public static int marginLarge = 2131165407;
}

/*
 * Holds title and subtitle string ids in public static fields that are not final.
 */
package app.resources.ids;

public abstract class StringResourceIds {

    public static int titleStringId = 2131952862;
    public static int subtitleStringId = 2131952863;

}

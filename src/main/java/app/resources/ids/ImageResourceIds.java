/*
 * Holds placeholder and error image ids in public static fields that are not final.
 */
package app.resources.ids;

public abstract class ImageResourceIds {

    public static int placeholderImageId = 2131230829;
    public static int errorImageId = 2131230830;
}

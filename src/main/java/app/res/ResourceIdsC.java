/*
 * Holds one public static, non-final int identifier, 0x7F110001.
 */
package app.res;

public abstract class ResourceIdsC {

    public static int idLowerA = 0x7F110001;

}

/*
 * Holds eleven integer identifiers as public static fields, read through the class itself.
 */
package app.res;

public abstract class ExtraResourceIds {
    /**
     * These fields are not final, so any code may reassign them and later readers see the change.
     */
    public static int extraIdA = 2131951908;

    public static int extraIdB = 2131951917;

    public static int extraIdC = 2131951934;

    public static int extraIdD = 2131951943;

    public static int extraIdE = 2131951963;

    public static int extraIdF = 2131952016;

    public static int extraIdG = 2131952489;

    public static int extraIdH = 2131952490;

    public static int extraIdI = 2131952491;

    public static int extraIdJ = 2131952493;

    public static int extraIdK = 2131952871;
}

package res;

/**
 * Colour resource ids.
 */
public abstract class ColorRes {
}

package app.res;

/** Colours read by the login screens, under the holder's names. */
public abstract class ColorRes {
}

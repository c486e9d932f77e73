package app.res;

/** Drawables read by the start screens, under the holder's names. */
public abstract class DrawableRes {
}

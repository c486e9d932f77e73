package res;

/** The onboarding pages' images, under their own names. */
public abstract class DrawableRes {
}

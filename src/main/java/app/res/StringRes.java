package app.res;

/** String resources read by the start screens (settings keys), under the holder's names. */
public abstract class StringRes {
}

package app.res;

/** Dimensions under the holder's names (PassengerInfoDialog's rows). */
public abstract class DimenRes {
}

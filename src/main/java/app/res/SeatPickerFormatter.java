package app.res;

/** Fonts under the holder's names (PassengerInfoDialog's rows). */
public abstract class SeatPickerFormatter {
}

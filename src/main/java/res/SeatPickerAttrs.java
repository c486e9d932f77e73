package res;

import com.welrarex.android.R;

/** SeatPickerView's styleable attributes, under the holder's names. */
public abstract class SeatPickerAttrs {
    /**
     * Pass this array to obtainStyledAttributes. Every other field is an index into the TypedArray
     * it returns, not an attribute id.
     */
    public static int[] seatPickerView = R.styleable.SeatPickerView;
    public static int backgroundColor = R.styleable.SeatPickerView_backgroundColor;
    public static int seatFillColor = R.styleable.SeatPickerView_seatFillColor;
    public static int seatTextStyle = R.styleable.SeatPickerView_seatTextStyle;
    public static int seatStrokeColor = R.styleable.SeatPickerView_seatStrokeColor;
    public static int showSeatNumbers = R.styleable.SeatPickerView_showSeatNumbers;
    public static int occupiedSeatDrawable = R.styleable.SeatPickerView_occupiedSeatDrawable;
    public static int unavailableSeatDrawable = R.styleable.SeatPickerView_unavailableSeatDrawable;
    public static int extraSeatDrawable = R.styleable.SeatPickerView_extraSeatDrawable;
    public static int exitSeatDrawable = R.styleable.SeatPickerView_exitSeatDrawable;
    public static int wingSeatDrawable = R.styleable.SeatPickerView_wingSeatDrawable;
    public static int emptySeatDrawable = R.styleable.SeatPickerView_emptySeatDrawable;
    public static int seatPadding = R.styleable.SeatPickerView_seatPadding;
}

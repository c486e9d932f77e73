/*
 * A PIN keypad: the three-argument constructor reads a key color and a clear-key image from the
 * KeyboardButtonView styleable attributes, inflates the keypad layout into this view, styles the
 * ten digit keys and the clear key, and registers this view as the click handler for all twelve
 * keys. onClick maps the clicked view's id to a PinKeyboardButton value and hands it to the
 * listener given through setKeyboardButtonClickedListener. Presses made before a listener is set
 * are dropped, not queued.
 */
package com.sylatix.mp.checkout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylatix.mp.checkout.merchant.R;

/**
 * PIN keyboard view that forwards key clicks to a listener.
 */
public class KeyboardView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives each mapped key press; null until setKeyboardButtonClickedListener is called, and
     * onClick returns early while it is null.
     */
    private PinKeyboardListener keyboardListener;
    private Context context;
    /**
     * Text color for the digit keys, read from the attribute with white as the default when the
     * attribute is absent.
     */
    private int keyColor;
    /**
     * Optional replacement image for the clear key; null when the attribute is not set, in which
     * case the layout's own image stays.
     */
    private Drawable clearImage;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. The layout is inflated only when attributes are
     * supplied and the view is not in the layout editor, so a KeyboardView built in code with the
     * one-argument constructor has no keys and never calls the listener.
     */
    public KeyboardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (attrs != null && !isInEditMode()) {
            // Reading through the theme lets defStyle supply values that the XML attributes leave
            // unset.
            TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeyboardButtonView,
                    defStyle, 0);
            keyColor = typedArray.getColor(R.styleable.KeyboardButtonView_lp_keyboard_key_color,
                Color.WHITE);
            clearImage = typedArray.getDrawable(R.styleable.KeyboardButtonView_lp_keyboard_clear_image);
            LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this view as root attaches the layout's children to it, so the
            // returned view is this layout and the key lookups below search its children.
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.view_pin_keyboard, this);
            TextView key0 = view.findViewById(R.id.pin_code_button_0);
            TextView key1 = view.findViewById(R.id.pin_code_button_1);
            TextView key2 = view.findViewById(R.id.pin_code_button_2);
            TextView key3 = view.findViewById(R.id.pin_code_button_3);
            TextView key4 = view.findViewById(R.id.pin_code_button_4);
            TextView key5 = view.findViewById(R.id.pin_code_button_5);
            TextView key6 = view.findViewById(R.id.pin_code_button_6);
            TextView key7 = view.findViewById(R.id.pin_code_button_7);
            TextView key8 = view.findViewById(R.id.pin_code_button_8);
            TextView key9 = view.findViewById(R.id.pin_code_button_9);
            ImageView clear = view.findViewById(R.id.pin_code_button_clear);
            ImageView fingerprint = view.findViewById(R.id.pin_code_button_fingerprint);
            // A color that resolves to 0 (fully transparent) is not applied, so each key keeps the
            // text color from the layout.
            if (keyColor != 0){
                key0.setTextColor(keyColor);
                key1.setTextColor(keyColor);
                key2.setTextColor(keyColor);
                key3.setTextColor(keyColor);
                key4.setTextColor(keyColor);
                key5.setTextColor(keyColor);
                key6.setTextColor(keyColor);
                key7.setTextColor(keyColor);
                key8.setTextColor(keyColor);
                key9.setTextColor(keyColor);
            }
            if (clearImage != null) {
                clear.setImageDrawable(clearImage);
            }
            // Every key shares this view as its click handler, and onClick tells them apart by
            // view id; the fingerprint key gets no styling but is still wired.
            key0.setOnClickListener(this);
            key1.setOnClickListener(this);
            key2.setOnClickListener(this);
            key3.setOnClickListener(this);
            key4.setOnClickListener(this);
            key5.setOnClickListener(this);
            key6.setOnClickListener(this);
            key7.setOnClickListener(this);
            key8.setOnClickListener(this);
            key9.setOnClickListener(this);
            clear.setOnClickListener(this);
            fingerprint.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener there is nowhere to send the press, so it is ignored.
        if (keyboardListener == null) {
            return;
        }

        // Each known id maps to exactly one PinKeyboardButton, and an id outside the list sends
        // nothing; for example a tap on pin_code_button_7 sends BUTTON_7.
        int id = v.getId();
        if (id == R.id.pin_code_button_0) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_0);

        } else if (id == R.id.pin_code_button_1) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_1);

        } else if (id == R.id.pin_code_button_2) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_2);

        } else if (id == R.id.pin_code_button_3) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_3);

        } else if (id == R.id.pin_code_button_4) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_4);

        } else if (id == R.id.pin_code_button_5) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_5);

        } else if (id == R.id.pin_code_button_6) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_6);

        } else if (id == R.id.pin_code_button_7) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_7);

        } else if (id == R.id.pin_code_button_8) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_8);

        } else if (id == R.id.pin_code_button_9) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_9);

        } else if (id == R.id.pin_code_button_clear) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_CLEAR);

        } else if (id == R.id.pin_code_button_fingerprint) {
            keyboardListener.onKeyboardClick(PinKeyboardButton.BUTTON_FINGERPRINT);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off again.
     */
    public void setKeyboardButtonClickedListener(PinKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}

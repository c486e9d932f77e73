/*
 * A TextView that applies the heavy weight of a typeface in every constructor, loading the font
 * file named in init through TypefaceProvider.
 */
package com.welrarex.android.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrarex.android.utils.fonts.TypefaceProvider;

public class WelrarexTextViewHeavy extends TextView {
    public WelrarexTextViewHeavy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WelrarexTextViewHeavy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WelrarexTextViewHeavy(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Skipped in the layout editor preview, where the view keeps its default typeface instead.
        if (!isInEditMode()) {
            setTypeface(TypefaceProvider.getTypeFace(getContext(), "avenir_heavy.ttf"));
        }
    }
}

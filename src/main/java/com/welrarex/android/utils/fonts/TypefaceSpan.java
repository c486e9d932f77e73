/*
 * Applies a typeface from TypefaceProvider's cache to a span of text, setting it both when the
 * text is measured and when it is drawn, so line widths match the glyphs that are rendered.
 */
package com.welrarex.android.utils.fonts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Class used to load specific typeface for a span of text
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private Typeface mTypeface;

    public TypefaceSpan(Context context, String typefaceSource) {
        mTypeface = TypefaceProvider.getTypeFace(context, typefaceSource);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(mTypeface);
        // OR-ing keeps every flag already on the paint and only adds subpixel text positioning.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mTypeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}

package com.welrarex.android.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

/**
 * Loads fonts from the assets and caches them so that no new objects are created
 * We store up to 3 fonts at any given time
 */
public class TypefaceProvider {

    /**
     * The cache holds at most three typefaces; asking for a fourth distinct name evicts the least
     * recently used one, which is then reloaded from assets on its next request.
     */
    private static LruCache<String, Typeface> mTypeFacesCache = new LruCache<>(3);

    //Defining typefaces
    public static final String FONT_AVENIR_MEDIUM = "avenir_medium.ttf";
    public static final String FONT_AVENIR_HEAVY = "avenir_heavy.ttf";
    public static final String FONT_AVENIR_BOOK = "avenir_book.ttf";

    public static final String TYPEFACE_FOLDER = "fonts/";

    public static Typeface getTypeFace(Context context, String typeface) {
        Typeface tf = mTypeFacesCache.get(typeface);
        if (tf == null) {
            String fontPath = TYPEFACE_FOLDER + typeface;
            // The application context is used so the cached typeface never holds on to an
            // Activity; a missing asset makes this call fail instead of caching anything.
            tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontPath);
            mTypeFacesCache.put(typeface, tf);
        }
        return tf;
    }

}

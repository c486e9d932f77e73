/*
 * Builder bound to TextLine.DEFAULT_INSTANCE through zbue's constructor; TextLine creates it with
 * a null marker.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextBlockBuilder extends zbue implements zbvy {
    TextBlockBuilder(TextBuilderMarker marker) {
        super(TextLine.DEFAULT_INSTANCE);
    }
}

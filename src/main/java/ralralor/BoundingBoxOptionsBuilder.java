/*
 * Builder whose constructor passes DetectorSettings.DEFAULT_INSTANCE to zbue and does not read its
 * marker; DetectorSettings creates it with null.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class BoundingBoxOptionsBuilder extends zbue implements zbvy {
    BoundingBoxOptionsBuilder(
            TextBuilderMarker marker) {
        super(DetectorSettings.DEFAULT_INSTANCE);
    }
}

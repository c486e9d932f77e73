/*
 * Builder that passes DetectorConfig.DEFAULT_INSTANCE to zbuf's constructor and does not read its
 * marker argument.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorOptionsBuilder extends zbuf implements zbvy {
    DetectorOptionsBuilder(DetectorOptionsBuilderMarker marker) {
        super(DetectorConfig.DEFAULT_INSTANCE);
    }
}

/*
 * Builder whose constructor passes DetectorMetadata.DEFAULT_INSTANCE to zbue's constructor; the
 * marker argument is not read.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorMetadataBuilder extends zbue implements zbvy {
    DetectorMetadataBuilder(
            DetectorMetadataBuilderMarker marker) {
        super(DetectorMetadata.DEFAULT_INSTANCE);
    }
}

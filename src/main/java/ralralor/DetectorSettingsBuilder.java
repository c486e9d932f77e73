/*
 * Builder that passes RecognizerSettings.DEFAULT_INSTANCE to zbue's constructor; its marker
 * argument is not read.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorSettingsBuilder extends zbue implements zbvy {
    DetectorSettingsBuilder(
            DetectorSettingsBuilderMarker marker) {
        super(RecognizerSettings.DEFAULT_INSTANCE);
    }
}

/*
 * Message class with a shared default instance that the static block passes with the class to
 * zbuk.zbD once it exists. Its zbA array lists TextLine.class, and its builder code yields
 * BoundingBoxOptionsBuilder objects.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class  DetectorSettings extends zbuk
        implements zbvy {
    static final DetectorSettings DEFAULT_INSTANCE = new DetectorSettings();
    private zbut entries;

    private DetectorSettings() {
        this.entries = zbuk.zby();
    }

    static {
        zbuk.zbD(DetectorSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object zbb(int method,
                               Object object,
                               Object newProcurator) {
        // Code 1 always yields 1 as a byte, 3 returns zbuk.zbA's result, 4 a new instance, 5 a
        // builder, and 6 DEFAULT_INSTANCE; code 2 and any other code return null without storing
        // anything.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", TextLine.class};
                return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DetectorSettings();
            case 4:
                return new BoundingBoxOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

/*
 * Message class holding a count, a flag and a label, with a shared default instance passed with
 * the class to zbuk.zbD when the class loads.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ImageSize extends zbuk implements zbvy {
    static final ImageSize DEFAULT_INSTANCE = new ImageSize();
    private int count_;
    private boolean enabled_;
    private String label_ = "";

    private ImageSize() {
    }

    static {
        zbuk.zbD(ImageSize.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object zbb(int method,
                               Object object,
                               Object newProcurator) {
        // Same offset-by-one dispatch: code 1 gives byte 1, 3 the zbA result for a three-entry
        // array, 4 a new ImageSize, 5 an ImageSizeBuilder, and 6 DEFAULT_INSTANCE; any other code
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ImageSize();
            case 4:
                return new ImageSizeBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

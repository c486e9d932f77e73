/*
 * Message class holding a flag, a width, a text value and entries from zbuk.zby(), with a shared
 * default instance passed to zbuk.zbD when the class loads. DetectorSettings lists this class in
 * its zbA array, and TextBlockBuilder is bound to the default instance.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextLine extends zbuk
        implements zbvy {
    static final TextLine DEFAULT_INSTANCE = new TextLine();
    private boolean enabled;
    private int width;
    private zbut entries = zbuk.zby();
    private String text = "";

    private TextLine() {
    }

    static {
        zbuk.zbD(TextLine.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object zbb(int method,
                               Object object,
                               Object newProcurator) {
        // Code 1 gives byte 1, 3 the zbA result, 4 a new TextLine, 5 a TextBlockBuilder, and 6
        // DEFAULT_INSTANCE; any other code returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new TextLine();
            case 4:
                return new TextBlockBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

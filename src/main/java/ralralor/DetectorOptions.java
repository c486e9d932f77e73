/*
 * Message class whose shared default instance is created, then passed with the class to zbuk.zbD,
 * when the class loads. Each instance takes its entries from zbuk.zby(), and zbb picks its
 * behaviour from a method code.
 */
package ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaeb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorOptions extends zbuk
        implements zbvy {
    static final DetectorOptions DEFAULT_INSTANCE = new DetectorOptions();
    private Object unknownFields;
    private int modelType_ = 0;
    private zbut entries;
    private byte memoizedInit = 2;

    private DetectorOptions() {
        this.entries = zbuk.zby();
    }

    static {
        zbuk.zbD(DetectorOptions.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    protected final Object zbb(int method,
                               Object object,
                               Object newProcurator) {
        // Cases are offset by one: code 1 returns memoizedInit, which starts at 2; 3 returns
        // zbuk.zbA's result, 4 a new instance, 5 a new builder, 6 DEFAULT_INSTANCE. Any other
        // code, such as 2, sets memoizedInit to 1 if object is non-null, else 0, and returns null.
        switch (method - 1) {
            case 0:
                return this.memoizedInit;
            case 2:
                Object[] objArr = {"", "", "", zbaeb.class};
                return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DetectorOptions();
            case 4:
                return new DetectorOptionsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedInit = object == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}

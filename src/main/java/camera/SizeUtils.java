package camera;

import android.util.Size;

public abstract class SizeUtils {
    // No preferred size is reported for the callback.
    public static Size defaultSize(androidx.camera.core.q_2.a_2 callback) {
        return null;
    }
}

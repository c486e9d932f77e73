package camera;

import android.util.Size;

public abstract class SizeUtils {
    // No preferred size is reported for the callback.
    public static Size defaultSize(androidx.camera.core.ImageAnalysis.Analyzer callback) {
        return null;
    }
}

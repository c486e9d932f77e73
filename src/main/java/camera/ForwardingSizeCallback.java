/*
 * Passes every analyze call unchanged to the wrapped analyzer and answers
 * getDefaultTargetResolution through SizeUtils.defaultSize, which returns null for any analyzer.
 */
package camera;

import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class ForwardingSizeCallback implements ImageAnalysis.Analyzer {
    public final ImageAnalysis.Analyzer delegate;

    public ForwardingSizeCallback(ImageAnalysis.Analyzer delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void analyze(ImageProxy result) {
        this.delegate.analyze(result);
    }

    @Override
    public Size getDefaultTargetResolution() {
        return SizeUtils.defaultSize(this);
    }
}

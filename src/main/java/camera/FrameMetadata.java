/*
 * Describes a frame by its transform matrix, rotation, output and timestamp, and accepts a
 * listener through setListener.
 */
package camera;

import android.graphics.Matrix;

import frame.FrameOutput;

public interface FrameMetadata {
    Matrix getMatrix();

    int getRotation();

    FrameOutput getOutput();

    long getTimestamp();

    void setListener(androidx.camera.core.impl.utils.f_2.b_2 callback);
}

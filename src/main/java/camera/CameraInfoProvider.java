/*
 * Exposes a CameraX internal camera-info object through one getter method.
 */
package camera;

public interface CameraInfoProvider {
    androidx.camera.core.impl.CameraInfoInternal getCameraInfo();
}

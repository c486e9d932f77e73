package camera;

public interface CameraInfoProvider {
    androidx.camera.core.impl.k_2 getCameraInfo();
}

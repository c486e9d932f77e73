package camera;

import android.util.Size;

import androidx.camera.core.C_2;

public final class ForwardingSizeCallback implements androidx.camera.core.q_2.a_2 {
    public final androidx.camera.core.q_2.a_2 delegate;

    public ForwardingSizeCallback(androidx.camera.core.q_2.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void b(C_2 result) {
        androidx.camera.core.q_2.K(this.delegate, result);
    }

    @Override
    public Size a() {
        return SizeUtils.defaultSize(this);
    }
}

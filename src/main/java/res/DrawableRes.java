package res;

import com.welrarex.android.R;

/** The onboarding pages' images, under their own names. */
public abstract class DrawableRes {
    public static int onboarding_image_1 = R.drawable.onboarding_image_1;
    public static int onboarding_image_1_es = R.drawable.onboarding_image_1_es;
    public static int onboarding_image_2 = R.drawable.onboarding_image_2;
    public static int onboarding_image_2_es = R.drawable.onboarding_image_2_es;
    public static int onboarding_image_3 = R.drawable.onboarding_image_3;
    public static int onboarding_image_3_es = R.drawable.onboarding_image_3_es;
}

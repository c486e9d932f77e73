package app.res;

import com.welrarex.android.R;

/** Animations read by the member screens, under the holder's names. */
public abstract class AnimRes {
    /**
     * Every name maps to fade_in or fade_out: enter-side names fade in, exit-side names fade out.
     */
    public static int enter = R.anim.fade_in;
    public static int exit = R.anim.fade_out;
    public static int enter_anim = R.anim.fade_in;
    public static int exit_anim = R.anim.fade_out;
    // member3
    public static int pop_enter = R.anim.fade_in;
    public static int pop_exit = R.anim.fade_out;
    public static int enterAnim = R.anim.fade_in;
    public static int exitAnim = R.anim.fade_out;
}

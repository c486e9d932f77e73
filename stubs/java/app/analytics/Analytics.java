package app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the screen-view tracker that the screens report their name to when they show
 * (the SDK behind it is not served by any registry here). It sends nothing: it records the
 * screen names it is given, in order, and keeps the last one.
 * The screens call the same thing under several names; each of them records the name.
 */
public final class Analytics {

    /** The screen last reported. */
    public static String home;

    private static final List<String> screens = Collections.synchronizedList(new ArrayList<String>());

    private Analytics() {
    }

    private static void record(String screenName) {
        home = screenName;
        screens.add(screenName);
    }

    /** The screen names reported so far, oldest first. */
    public static List<String> recordedScreens() {
        synchronized (screens) {
            return new ArrayList<>(screens);
        }
    }

    public static void trackScreen(String screenName) { record(screenName); }

    public static void logScreen(String screenName) { record(screenName); }

    public static void logScreenView(String screenName) { record(screenName); }

    public static void setScreenName(String screenName) { record(screenName); }

    public static void setScreen(String screenName) { record(screenName); }

    public static void setCurrentScreen(String screenName) { record(screenName); }

    public static void screen(String screenName) { record(screenName); }

    public static void trackView(String screenName) { record(screenName); }
}

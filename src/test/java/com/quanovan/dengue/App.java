package com.quanovan.dengue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app and its screens as Android does. */
final class App {

    /** The launcher activity, found through the package's launch intent. */
    static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quanovan.dengue"));
    }

    /** Taps the launcher's button at that index and starts the screen that it opens. */
    static <T extends Activity> T fromLauncher(int button) throws Exception {
        Activity main = launch();
        return start(tap(main, buttons(main).getChildAt(button)));
    }

    static ViewGroup buttons(Activity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the view and returns the intent that the tap started. */
    static Intent tap(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

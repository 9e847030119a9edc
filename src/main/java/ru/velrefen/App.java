/*
 * Holds the running application so static code can reach it: onCreate records the instance for
 * getContext(), which RetrofitCacheManager uses for the cache directory and getRouterContext()
 * uses for resources, then plants a Timber debug tree for logging.
 */
package ru.velrefen;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.HiltAndroidApp;
import timber.log.Timber;

@HiltAndroidApp(Application.class)
public class App extends Hilt_App {

    private static App instance;

    public enum BuildType {
        DEBUG("debug"), RELEASE("release");

        /**
         * Lower-case label kept apart from name(): DEBUG.name is "debug" while DEBUG.name() is
         * "DEBUG".
         */
        public final String name;

        BuildType(String name) {
            this.name = name;
        }
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate() so code run from there can already call getContext(); until
        // this line runs, getContext() returns null.
        instance = this;
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The brand the router uses to pick this app's instances; empty when the build names none.
     */
    public static String getRouterContext() {
        return getContext().getString(R.string.router_context);
    }
}

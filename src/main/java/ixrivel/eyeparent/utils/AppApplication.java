/*
 * Holds the app's single instance, one shared request queue created on first use, and the language
 * setup for every activity. onCreate stores the instance and applies the saved language to the
 * application's resources. It then registers callbacks that apply the language again to each
 * activity as it is created.
 */
package ixrivel.eyeparent.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class AppApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static AppApplication sInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppUtils.applySavedLanguage(this);
        // Every screen is inflated in the language the user chose.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // applySavedLanguage does nothing until a language has been saved.
                AppUtils.applySavedLanguage(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized AppApplication getInstance() {
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use, then shared by every later addToRequestQueue call.
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}

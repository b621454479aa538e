package midetix.com.unusualquiz.view;

import android.app.Application;
import android.content.Context;

/**
 * The application, which gives code without a context of its own (the bindings) the app's one.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Static helpers for alert dialogs, long toasts, and debug and error logging under one tag, which
 * the ENABLE_LOGS switch can silence.
 */
package midetix.com.androidfactory;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public final class AndroidUtils {

    public static boolean ENABLE_LOGS = true;

    private static final String TAG = "MyAndroidLog";

    /**
     * On API 21 and above, the dialog uses the light Material alert theme; older versions get the
     * default theme.
     */
    public static Builder getAlertBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            return new Builder(context);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context,text,Toast.LENGTH_LONG).show();
    }

    public static void log(String msg) {
        if (ENABLE_LOGS) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg, Exception ex) {
        if (ENABLE_LOGS) {
            Log.e(TAG, msg, ex);
        }
    }

    /**
     * Logs the message with no throwable attached.
     */
    public static void error(String msg) {
        error(msg,null);
    }
}

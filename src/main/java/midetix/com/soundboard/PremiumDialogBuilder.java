/*
 * Builds the premium dialog from a layout, with a Checkout button that calls the given listener
 * and a Cancel button that only closes the dialog.
 */
package midetix.com.soundboard;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import midetix.com.androidfactory.R;

public class PremiumDialogBuilder {

    private Context context;

    public PremiumDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create(DialogInterface.OnClickListener checkoutListener) {
        Builder builder = new Builder(context);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.dialog_premium, null))
                .setTitle("Premium")
                .setPositiveButton("Checkout", checkoutListener)
                .setNegativeButton("Cancel",null);
        // The dialog is returned unshown, so the caller must call show. The layout was inflated
        // with a null root, so its root layout parameters are not applied.
        return builder.create();

    }
}

/*
 * Settings entry with its own layout. When tapped, it shows the premium dialog and starts a
 * purchase if Checkout is pressed.
 */
package midetix.com.soundboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.AttributeSet;

import midetix.com.androidfactory.R;

public class PreferencePremiumWidget extends Preference {

    public PreferencePremiumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_pitch_widget);
    }

    @Override
    protected void onClick() {
        PremiumDialogBuilder premiumDialogBuilder = new PremiumDialogBuilder(getContext());
        premiumDialogBuilder.create(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The preference context is cast to Activity, so this preference must be shown
                // inside an activity. A new BillingService connects and launches the flow for the
                // SKU taken from the string resources.
                new BillingService((Activity) getContext(), getContext().getString(R.string.premium_sku)).buyPremium();
            }
        }).show();
    }
}

package midetix.com.unusualquiz.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import midetix.com.unusualquiz.R;

/**
 * A dialog displaying a simple consent form asking the user for permission to show
 * personalized ads. Users can choose between "personalized", "non-personalized" or
 * to dismiss the dialog without selecting an option.
 */
public class ConsentDialog extends Dialog {

    /**
     * Return codes
     */
    public static final int CODE_PERSONALIZED = 1;
    /**
     * Values passed to ConsentListener.onConsentDialogClosed.
     */
    public static final int CODE_NOT_PERSONALIZED = 2;
    public static final int CODE_DISMISSED = 3;
    private ConsentListener consentListener;

    public ConsentDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consent);
        setupListeners();
    }

    private void setupListeners() {
        findViewById(R.id.buttonConsentPersonalized).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consentListener != null) consentListener.onConsentDialogClosed(CODE_PERSONALIZED);
                dismiss();
            }
        });
        findViewById(R.id.buttonConsentNotPersonalized).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consentListener != null) consentListener.onConsentDialogClosed(CODE_NOT_PERSONALIZED);
                dismiss();
            }
        });
        // Runs on back press or outside touch, not after either button's dismiss call.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (consentListener != null) consentListener.onConsentDialogClosed(CODE_DISMISSED);
            }
        });
    }

    /**
     * Set this before the dialog is shown. With null, the user's choice is not reported.
     */
    public void setConsentListener(ConsentListener consentListener) {
        this.consentListener = consentListener;
    }

    /**
     * Listener to communicate the user's choice for the ads consent.
     */
    public interface ConsentListener {
        void onConsentDialogClosed(int choice);
    }
}

package midetix.com.unusualquiz.factory;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base class for main activities.
 */

public abstract class AndroidMainActivity extends AndroidActivity {

    /**
     * Compile-time constant, so the compiler drops code guarded by it while it is false.
     */
    public static final boolean ENABLE_LOGS = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the ads consent until one of its choices is stored.
        if (!SettingsService.get().isConsentAnswered()) {
            ConsentDialog consentDialog = new ConsentDialog(this);
            consentDialog.setConsentListener(this);
            consentDialog.show();
        }
    }
}

/*
 * Abstract base activity that hosts a single fragment from createFragment in a container and shows
 * or hides the FAB and the banner area by protected flags. onCreate reads those flags, so a
 * subclass has to set them before calling super.onCreate. The stored ads setting is loaded before
 * onCanDisplayAds is called. A closed consent dialog stores the user's choice and then calls
 * onCanDisplayAds again. The banner and interstitial requests add the "npa" extra when
 * personalized ads are off.
 */
package midetix.com.unusualquiz.factory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import midetix.com.unusualquiz.R;

public abstract class AndroidActivity extends AppCompatActivity implements AdsListener, ConsentDialog.ConsentListener {

    private static final String ADMOB_PUBLISHER_ID = "pub-0000000000000000";

    protected boolean hasBannerAds;
    protected boolean hasInterstitialAds;
    protected boolean hasFab;
    protected String adUnitId;
    protected InterstitialAd interstitialAd;

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set first, because the next lines look up the FAB and banner views
        // in it.
        setContentView(R.layout.activity_android);

        // Fab
        if (!hasFab) findViewById(R.id.fab).setVisibility(View.GONE);

        //Ads
        if (!hasBannerAds) findViewById(R.id.layoutBanner).setVisibility(View.GONE);
        // Loads the stored personalized-ads flag (false when nothing is stored) before
        // onCanDisplayAds, so the ad requests that follow read the user's choice.
        SettingsService.get().initialize(this);
        onCanDisplayAds();
    }

    protected Fragment addFragment() {
        Fragment createdFragment = createFragment();
        // Adds only into an empty container; otherwise it just logs, and the fragment it returns
        // was never attached.
        if (getFragment() == null) {
            AndroidUtils.log("Adding fragment");
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layoutFragmentContainer, createdFragment)
                    .commit();
        } else {
            AndroidUtils.error("Fragment already there");
        }
        return createdFragment;
    }

    protected Fragment replaceFragment() {
        AndroidUtils.log("Replacing fragment");
        // Unlike addFragment, this always commits a new fragment, whether or not the container
        // already holds one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment createdFragment = createFragment();
        transaction
                .replace(R.id.layoutFragmentContainer, createdFragment)
                .commit();
        return createdFragment;
    }

    protected Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.layoutFragmentContainer);
    }

    /**
     * Every code, including a dismiss, ends in onCanDisplayAds. A dismiss leaves the stored
     * setting unchanged.
     */
    @Override
    public void onConsentDialogClosed(int choice) {
        // A code other than the three cases also leaves the setting unchanged and falls through to
        // onCanDisplayAds.
        switch (choice) {
            case ConsentDialog.CODE_PERSONALIZED:
                SettingsService.get().setPersonalizedAdsEnabled(true);
                break;
            case ConsentDialog.CODE_NOT_PERSONALIZED:
                SettingsService.get().setPersonalizedAdsEnabled(false);
                break;
            case ConsentDialog.CODE_DISMISSED:
                break;
        }
        onCanDisplayAds();
    }

    protected void loadInterstitial() {
        // When interstitials are off, no ad is created and interstitialAd keeps its previous
        // value, which may be null.
        if (!hasInterstitialAds) return;
        interstitialAd = new InterstitialAd(this);
        // The unit id comes from a string resource, not from the adUnitId field.
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_inter_end_quizz));
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!SettingsService.get().isPersonalizedAdsEnabled()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = builder.build();
        interstitialAd.loadAd(adRequest); // Load full screen ad
    }

    protected void initializeBannerAd() {
        // Returns before the view lookup, so an activity without banners never touches
        // adViewBanner.
        if (!hasBannerAds) return;
        AdView adView = findViewById(R.id.adViewBanner);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!SettingsService.get().isPersonalizedAdsEnabled()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }
}

/*
 * Base activity that loads a shared layout holding a fragment container, an optional floating
 * button and an optional banner area. It lets subclasses swap fragments and load ads. Each
 * subclass supplies an ActivityConfig through getConfig, which is called again every time a
 * feature is checked, so it should return consistent values. onCreate must run first: it sets the
 * content view that the banner lookup and the fragment container need, and it initializes the
 * SettingsService singleton that the ad requests read.
 */
package midetix.com.androidfactory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public abstract class AndroidActivity extends AppCompatActivity {

    protected InterstitialAd interstitialAd;

    protected abstract ActivityConfig getConfig();

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_android);

       // The view is hidden rather than removed, so it still exists in the layout.
       if (!getConfig().hasFab) {
           FloatingActionButton fab = findViewById(R.id.fab);
           fab.setVisibility(View.GONE);
       }

       if (!getConfig().hasBannerAds) {
           LinearLayout adLayout = findViewById(R.id.layoutBanner);
           adLayout.setVisibility(View.GONE);
       }

       // This runs after setContentView. The ad methods call isPersonalizedAdsEnabled, which only
       // reflects the stored value after this call.
       SettingsService.get().initialize(this);

   }

    /**
     * Without addToStack, the back button does not return to the previous fragment. The same
     * fragment instance is returned to the caller.
     */
    protected Fragment replaceFragment(Fragment fragment, boolean addToStack) {
       AndroidUtils.log("Replacing fragment");
       FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
       transaction.replace(R.id.layoutFragmentContainer, fragment);
       if (addToStack) {
           transaction.addToBackStack(null);
       }
       transaction.commit();
       return fragment;
   }

    protected void loadInterstitial() {

       if (!getConfig().hasInterstitialAds) {
           return;
       }

       // Each call creates a new InterstitialAd and replaces the field.
       interstitialAd = new InterstitialAd(this);

       Builder requestBuilder = new Builder();

       // When personalized ads are off, the AdMob "npa" extra set to "1" requests non-personalized
       // ads.
       if (!SettingsService.get().isPersonalizedAdsEnabled()) {
           Bundle extras = new Bundle();
           extras.putString("npa", "1");
           requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
       }

       AdRequest request = requestBuilder.build();
       interstitialAd.loadAd(request);
    }

    protected void initializeBannerAd() {

       if (!getConfig().hasBannerAds) {
           return;
       }

       AdView adView;
       LinearLayout adLayout = findViewById(R.id.layoutBanner);
       // A child count of one means no AdView has been added yet. On later calls, the AdView at
       // index 1 is reused and only a new request is loaded into it.
       if (adLayout.getChildCount() == 1) {
           adView = new AdView(this);
           adView.setAdUnitId(getConfig().adUnitId);
           adView.setAdSize(AdSize.SMART_BANNER);
           LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
           params.addRule(RelativeLayout.CENTER_HORIZONTAL);
           params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
           adLayout.addView(adView);
       } else {
           adView = (AdView) adLayout.getChildAt(1);
       }

       Builder requestBuilder = new Builder();

       if (!SettingsService.get().isPersonalizedAdsEnabled()) {
           Bundle extras = new Bundle();
           extras.putString("npa", "1");
           requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
       }

       adView.loadAd(requestBuilder.build());
    }

    /**
     * Plain flags read by onCreate, loadInterstitial and initializeBannerAd; adUnitId is set on
     * the banner AdView. Because this is an inner class, an instance needs an enclosing activity.
     */
    public class ActivityConfig {
        public boolean hasFab;
        public boolean hasBannerAds;
        public boolean hasInterstitialAds;
        public String adUnitId;
    }
}

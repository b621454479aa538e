package midetix.com.unusualquiz.factory;

/**
 * Listener for the state of the ads.
 */

public interface AdsListener {
    /**
     * Called when ads may be loaded and displayed.
     */
    void onCanDisplayAds();
}

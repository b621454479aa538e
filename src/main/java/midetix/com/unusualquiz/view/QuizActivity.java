/*
 * Hosts the quiz screen. On creation it loads the word list from the bundled words.json asset into
 * WordDatabase. It then adds a QuizFragment, or after a restore reattaches to the existing one.
 * When a quiz ends it may show a loaded interstitial ad and swaps in a fresh QuizFragment.
 */
package midetix.com.unusualquiz.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.List;

import midetix.com.unusualquiz.factory.AndroidMainActivity;
import midetix.com.unusualquiz.factory.AndroidUtils;
import midetix.com.unusualquiz.model.Word;
import midetix.com.unusualquiz.service.WordDatabase;
import midetix.com.unusualquiz.service.WordsExtractor;

public class QuizActivity extends AndroidMainActivity implements QuizFragment.QuizOverListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasFab = false;
        hasBannerAds = true;
        hasInterstitialAds = true;
        super.onCreate(savedInstanceState);

        // This runs on every creation, restores included, and before the fragment is added, so
        // WordDatabase is filled before the fragment builds rounds from it.
        initializeDatabase();

        if (savedInstanceState == null) {
            addFragment();
        } else {
            QuizFragment quizFragment = (QuizFragment) getFragment();
            // The listener is a plain field that is not saved with the fragment's state, so a
            // restored fragment must be given it again.
            quizFragment.setQuizOverListener(this);
        }
    }

    @Override
    protected Fragment addFragment() {
        QuizFragment quizFragment = (QuizFragment) super.addFragment();
        quizFragment.setQuizOverListener(this);
        return quizFragment;
    }

    private void initializeDatabase() {
        WordsExtractor wordsExtractor = new WordsExtractor();
        try {
            List<Word> words = wordsExtractor.parseWords(getAssets().open("words.json"));
            WordDatabase.get().initialize(words);
        } catch (Exception exception) {
            // A parsing or asset failure is only logged, which leaves WordDatabase without the new
            // words.
            AndroidUtils.error("Error crawling words", exception);
        }
    }

    @Override
    protected Fragment createFragment() {
        return QuizFragment.newInstance();
    }

    @Override
    public void onQuizOver() {
        AndroidUtils.log("onQuizOver");
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The next interstitial starts loading right after one is shown, so it can be ready
            // when the following quiz ends.
            loadInterstitial();
        }
        // The replacing fragment is a new instance, so it also needs the listener set.
        QuizFragment quizFragment = (QuizFragment) replaceFragment();
        quizFragment.setQuizOverListener(this);
    }

    @Override
    public void onCanDisplayAds() {
        AndroidUtils.log("onCanDisplayAds");
        initializeBannerAd();
        loadInterstitial();
    }

}

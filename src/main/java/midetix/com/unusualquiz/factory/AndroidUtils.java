package midetix.com.unusualquiz.factory;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * General Android helpers.
 */

public final class AndroidUtils {

    private final static String TAG = "MyAndroidLog";

    /**
     * Discards the message. No log output is produced.
     */
    public static void log(String message) {
    }

    public static void error(String errorMessage) {
        error(errorMessage, null);
    }

    public static void error(String errorMessage, Exception e) {
    }

    /**
     * Scales the given view up to pulseScale and back, then notifies the listener
     * @param view
     * @param pulseScale
     * @param duration
     * @param listener
     */
    public static void animatePulse(final View view, float pulseScale, int duration, final AnimationAdapter listener) {

        // Pivot values of 0.5 relative to the view scale it around its center.
        Animation scaleUpAnimation = new ScaleAnimation(1f, pulseScale, 1f, pulseScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final Animation scaleDownAnimation = new ScaleAnimation(pulseScale, 1f, pulseScale, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Keeps the enlarged size until the scale-down starts, so the view does not snap back to 1
        // between the halves.
        scaleUpAnimation.setFillAfter(true);
        // Each half lasts duration / 2 in integer division, e.g. 301 ms gives two halves of 150
        // ms.
        scaleUpAnimation.setDuration(duration / 2);

        scaleDownAnimation.setDuration(duration / 2);
        scaleDownAnimation.setFillAfter(true);

        // Animate scale down when scale up is done
        scaleUpAnimation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(scaleDownAnimation);
            }
        });
        // Inform user when scale down is done
        scaleDownAnimation.setAnimationListener(listener);

        // Start animation
        view.startAnimation(scaleUpAnimation);
    }

    /**
     * Adapter that hides methods we don't need.
     */
    abstract public static class AnimationAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}

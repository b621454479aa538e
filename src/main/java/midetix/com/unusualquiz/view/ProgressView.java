/*
 * Draws a horizontal strip of QUESTIONS_COUNT equal tiles, one per round, all in the default style
 * at first. setTile later recolors one tile to show whether that round was answered correctly.
 */
package midetix.com.unusualquiz.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.model.Match;

public class ProgressView extends LinearLayout {

    private static final int SIZE = 40;

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);

        initialize();
    }

    private void initialize() {
        for (int index = 0; index < Match.QUESTIONS_COUNT; ++index) {
            View rounded = new View(getContext());
            rounded.setBackgroundResource(R.drawable.progress_item_default);
            // Weight 1 with a wrap_content width shares the row evenly among the tiles, while the
            // height is fixed at SIZE pixels.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SIZE, 1);
            // A one-pixel right margin separates neighbouring tiles.
            layoutParams.setMargins(0, 0, 1, 0);
            addView(rounded, layoutParams);
        }
    }

    public void setTile(int position, boolean correct) {
        int tileRes = correct ? R.drawable.progress_item_ok : R.drawable.progress_item_ko;
        // The position is a child index, so it must lie between 0 and QUESTIONS_COUNT - 1.
        getChildAt(position).setBackgroundResource(tileRes);
    }

}

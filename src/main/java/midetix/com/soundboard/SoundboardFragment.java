/*
 * Shows a list of Sound objects as a grid of coloured buttons and reports clicks by grid position.
 * newInstance packs the sounds and a SoundboardFragmentConfig into the arguments bundle, and
 * onCreate reads them back into fields. onCreateView builds a grid RecyclerView whose SoundAdapter
 * binds each position to the sound at the same list index and gives it a background colour that
 * cycles through the colour array. The click listener is not stored in the arguments, so it has to
 * be set through setListener; until then, clicks do nothing.
 */
package midetix.com.soundboard;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import midetix.com.androidfactory.AndroidFragment;
import midetix.com.androidfactory.R;

/**
 * A generic fragment that display a list of sounds in a grid using RecyclerView/
 */

public class SoundboardFragment extends AndroidFragment{

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both
     * sides must use the same constants.
     */
    private static final String SOUNDS_KEY = "sounds";
    private static final String COLORS_KEY = "colors";
    private static final String PICTURE_KEY = "picture";
    private static final String COLUMN_KEY = "columns";

    /**
     * These fields are filled from the arguments in onCreate, so they are only valid after that
     * callback has run.
     */
    private int pictureResourceId;
    private int[] colors;
    private int columnCount;
    private ArrayList<Sound> sounds;
    /**
     * The listener is never restored from the bundle, and a null value makes item clicks do
     * nothing.
     */
    private SoundClickListener listener;

    public static SoundboardFragment newInstance(ArrayList<Sound> sounds, SoundboardFragmentConfig config){

        Bundle args = new Bundle();
        // The list goes into the bundle as a Serializable under SOUNDS_KEY, and onCreate casts it
        // back to an ArrayList.
        args.putSerializable(SOUNDS_KEY, sounds);
        args.putInt(PICTURE_KEY, config.pictureId);
        // The colours are indexed modulo their length when items are bound. An empty array makes
        // that modulo divide by zero, and a null array throws when the first item is bound.
        args.putIntArray(COLORS_KEY, config.colors);
        // Used as the GridLayoutManager span count, so it must be at least 1.
        args.putInt(COLUMN_KEY, config.columnCount);

        SoundboardFragment fragment = new SoundboardFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The order of this list is the grid order: adapter position N shows sounds.get(N) and
        // reports N on click.
        sounds = (ArrayList)getArguments().getSerializable(SOUNDS_KEY);
        pictureResourceId = getArguments().getInt(PICTURE_KEY);
        colors = getArguments().getIntArray(COLORS_KEY);
        columnCount = getArguments().getInt(COLUMN_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){

        // The view is inflated against the container for layout parameters but not attached,
        // because the fragment returns it for the fragment manager to attach.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_soundboard, container, false);

        RecyclerView recycler = view.findViewById(R.id.recyclerViewSounds);

        // columnCount sets how many items share a row, and items fill the rows left to right in
        // list order.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        recycler.setAdapter(new SoundAdapter());

        return view;
    }

    public void setListener(SoundClickListener listener){
        this.listener = listener;
    }

    /**
     * Custom ViewHolder for the RecyclerView adapter.
     *
     * It contains the views that represent a sound button:
     * the layout, the image/icon and the sound name.
     * Its bind method sets the sound name and the matching picture.
     */
    public class SoundHolder extends RecyclerView.ViewHolder{

        /**
         * References looked up once per holder, so binding does not repeat findViewById calls.
         */
        public RelativeLayout layout;
        public TextView textViewName;
        public ImageView imageViewSoundPicture;

        public SoundHolder(View parent){

            super(parent);

            layout = parent.findViewById(R.id.layoutSound);

            textViewName = parent.findViewById(R.id.textViewSoundName);
            imageViewSoundPicture = parent.findViewById(R.id.imageViewSoundPicture);
            // This sets a default picture when the holder is created; bind replaces it with the
            // sound-specific choice every time the holder is reused.
            imageViewSoundPicture.setImageResource(pictureResourceId);
        }

        public void bind(Sound sound){

            textViewName.setText(sound.getName());

            /* specific case for "Random" sound which doesn't have soundPath */
            if (sound.getPath() == null) {
                // A sound with a null path, such as the Random entry that SoundboardActivity
                // inserts at index 0, gets the random icon instead of the configured picture.
                imageViewSoundPicture.setImageResource(R.drawable.random);
            } else {
                imageViewSoundPicture.setImageResource(pictureResourceId);
            }

        }
    }

    /**
     * RecyclerView adapter which is in charge to create a HOLDER
     * which represent a core grid item.
     *
     * Create also an appropriate click listener for the holder.
     */
    public class SoundAdapter extends RecyclerView.Adapter<SoundHolder>{

        @NonNull
        @Override
        public SoundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

             View view = LayoutInflater.from(getContext()).inflate(R.layout.template_sound, parent, false);

             return new SoundHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SoundHolder holder, final int position) {

            // Name and picture come from the list entry at this adapter position.
            holder.bind(sounds.get(position));

            // Colours repeat in a cycle. For example, with three colours, position 4 uses colors[4
            // % 3] = colors[1].
            int color = colors[position % colors.length];

            // RippleDrawable only exists from Lollipop on; older devices get a flat background
            // colour without the touch ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Drawables loaded from one resource share state, so mutate is needed before
                // recolouring. Without it, setting this item's colour would also recolour every
                // other item using the ripple resource. Layer 0 of the ripple must be a
                // ColorDrawable, or the cast below throws.
                RippleDrawable drawable = (RippleDrawable) getResources().getDrawable(R.drawable.ripple);
                drawable.mutate();
                ColorDrawable backgroundColor = (ColorDrawable) drawable.getDrawable(0);
                backgroundColor.setColor(color);

                holder.layout.setBackground(drawable);

            } else {
                holder.layout.setBackgroundColor(color);
            }

            // The click handler captures the position from bind time and passes it on unchanged.
            // SoundboardActivity treats 0 as "play a random sound" and any other value as a list
            // index.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSoundClicked(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One grid item per sound, including any entry without a path.
            return sounds.size();
        }
    }

    /**
     * A plain holder for display settings. newInstance copies each field into the arguments
     * bundle, so changing the config afterwards does not affect an existing fragment.
     */
    public static final class SoundboardFragmentConfig{
        public int pictureId;
        public int[] colors;
        public int columnCount;
    }

    /**
     * SoundboardActivity implements this interface; the index it receives is the adapter position
     * of the clicked item.
     */
    public interface SoundClickListener{
        void onSoundClicked(int index);
    }
}

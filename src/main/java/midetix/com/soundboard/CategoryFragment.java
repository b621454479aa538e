/*
 * Shows the sound categories as a list of picture-and-name rows and forwards row clicks, by
 * position, to a CategoryClickListener. The categories travel in the fragment arguments as a
 * serializable list and are restored into the field in onCreate, before onCreateView builds the
 * adapter. The listener is not part of the arguments, so it is set from outside through
 * setListener.
 */
package midetix.com.soundboard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import midetix.com.androidfactory.AndroidFragment;
import midetix.com.androidfactory.R;

public class CategoryFragment extends AndroidFragment {

    private ArrayList<SoundCategory> categories;
    private CategoryClickListener listener;
    private static final String CATEGORIES_KEY = "categories";

    /**
     * Use this factory, since onCreate reads the list from the arguments it sets.
     */
    public static CategoryFragment newInstance(ArrayList<SoundCategory> categories) {
        Bundle args = new Bundle();
        CategoryFragment fragment = new CategoryFragment();
        args.putSerializable(CATEGORIES_KEY,categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        categories = (ArrayList<SoundCategory>) getArguments().getSerializable(CATEGORIES_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflater passed in is not used; a new one is built from the fragment context.
        LayoutInflater inf = LayoutInflater.from(getContext());
        final View view = inf.inflate(R.layout.fragment_category,container,false);
        ListView listView = view.findViewById(R.id.listViewCategory);
        CategoryAdapter adapter = new CategoryAdapter(getContext(), R.layout.template_category, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
            {
                // Clicks are ignored while no listener is set. The position equals the index in
                // categories, which the activity uses to pick the category.
                if (listener != null) {
                    listener.onCategoryClicked(pos);
                }
            }
        });

        return view;
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public interface CategoryClickListener {
        void onCategoryClicked(int position);
    }

    /**
     * Items come from the fragment's categories field through the getItem and getCount overrides,
     * so those two methods decide what the list shows.
     */
    public class CategoryAdapter extends ArrayAdapter<SoundCategory> {

        public CategoryAdapter(@NonNull Context context, int resource, @NonNull List<SoundCategory> objects)
        {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
        {
            View view = convertView;

            // A recycled row view is reused; a new row is inflated only when none is offered.
            if (view == null) {
                LayoutInflater inf = LayoutInflater.from(getContext());
                view = inf.inflate(R.layout.template_category, null);
            }

            SoundCategory category = getItem(position);

            ImageView imageView = view.findViewById(R.id.imageViewCategoryPicture);
            // Looks up a drawable by the picture name at run time; getIdentifier returns 0 when no
            // drawable has that name.
            int pictureResId = getResources().getIdentifier(category.getPictureName(), "drawable", CategoryFragment.this.getActivity().getPackageName());
            imageView.setImageResource(pictureResId);

            TextView textView = view.findViewById(R.id.textViewCategoryName);
            textView.setText(category.getName());

            return view;
        }

        @Nullable
        @Override
        public SoundCategory getItem(int position)
        {
            return categories.get(position);
        }

        @Override
        public int getCount()
        {
            return categories.size();
        }

    }
}

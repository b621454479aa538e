/*
 * Keeps the views of the fragment_word layout in sync with a QuizViewModel. A dirty bitmask
 * records what must be refreshed: setViewModel, or an _all change notification from the observed
 * view model, sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings then reads every view
 * model value and copies it into the views, and it attaches the next button's click callback only
 * on a full invalidation. Clicking the next button calls nextQuestion on the current view model.
 * The static inflate and bind methods create an instance from the layout or from an already
 * inflated view.
 */
package midetix.com.unusualquiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import midetix.com.unusualquiz.BR;
import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.model.Match;
import midetix.com.unusualquiz.view.ProgressView;
import midetix.com.unusualquiz.viewmodel.QuizViewModel;

public class FragmentWordBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view has no binding expressions, so it is located by its id and stored at
        // slot 7 of the bindings array.
        sViewsWithIds.put(R.id.recyclerViewWords, 7);
    }

    @NonNull
    public final Button buttonNext;

    @NonNull
    private final TextView mboundView2;

    @NonNull
    private final TextView mboundView3;

    @NonNull
    private final TextView mboundView4;

    @NonNull
    private final TextView mboundView5;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final RecyclerView recyclerViewWords;

    @NonNull
    public final NestedScrollView scrollViewQuiz;
    @Nullable
    private QuizViewModel mViewModel;

    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * The flags start fully set so that nothing reads as clean before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentWordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The final argument reserves one observed-object slot; slot 0 is used for the view model
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);

        // The bindings array has eight entries: index 0 is the root scroll view, 1 to 6 are the
        // bound views, and 7 is the recycler view located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        this.buttonNext = ((Button) bindings[6]);
        // The tags of the bound views are cleared once they have been collected; the recycler view
        // was found by id, so its tag is left alone.
        this.buttonNext.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((TextView) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((TextView) bindings[5]);
        this.mboundView5.setTag(null);
        this.progressView = ((ProgressView) bindings[1]);
        this.progressView.setTag(null);
        this.recyclerViewWords = ((RecyclerView) bindings[7]);
        this.scrollViewQuiz = ((NestedScrollView) bindings[0]);
        this.scrollViewQuiz.setTag(null);
        setRootTag(root);

        // Callback id 1 is the only click callback, so _internalCallbackOnClick does not need to
        // check sourceId.
        this.mCallback1 = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigning rather than OR-ing leaves only bit 0x2, which still matches the 0x3 mask
            // in executeBindings and also triggers the listener attachment.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            // Any remaining bit counts as pending, including 0x1 from a view model change that has
            // not yet been rebound.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {

            setViewModel((QuizViewModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable QuizViewModel ViewModel) {

        // This moves the observation in slot 0 to the new view model, so later change
        // notifications from it reach onFieldChange.
        updateRegistration(0, ViewModel);

        this.mViewModel = ViewModel;

        synchronized (this) {

            // OR-ing keeps a pending 0x2 from invalidateAll, so a view model set before the first
            // rebind still gets its click listener attached.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public QuizViewModel getViewModel() {

        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed object, so any other slot id is ignored.
                return onChangeViewModel((QuizViewModel) object, fieldId);
        }

        return false;
    }

    private boolean onChangeViewModel(QuizViewModel ViewModel, int fieldId) {

        switch (fieldId) {

            // Only the _all notification marks the binding dirty; a notification for a single
            // property returns false and triggers no rebind.
            case BR._all: {

                synchronized (this) {

                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0L;

        synchronized (this) {

            // The flags are taken and cleared under the lock, so a change that arrives during
            // binding sets them again and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        final QuizViewModel viewModel = this.mViewModel;

        int viewModelIsAnsweredViewINVISIBLEViewVISIBLE = 0;
        String viewModelNextButtonText = null;
        Drawable viewModelNextButtonDrawable = null;
        String viewModelPronunciation = null;
        String viewModelWinText = null;
        String viewModelName = null;
        int viewModelIsEndTextVisibleViewGONEViewVISIBLE = 0;
        Match viewModelMatch = null;
        boolean viewModelIsAnswered = false;
        int viewModelShowProgressViewGONEViewVISIBLE = 0;
        boolean viewModelShowProgress = false;
        boolean viewModelIsEndTextVisible = false;

        // Both bits lead to a full read of the view model. With a null view model, the defaults
        // above apply: empty texts, the next button invisible, and the progress view and end texts
        // gone.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {

                // read viewModel.nextButtonText
                viewModelNextButtonText = viewModel.getNextButtonText();
                // read viewModel.nextButtonDrawable
                viewModelNextButtonDrawable = viewModel.getNextButtonDrawable();
                // read viewModel.isAnswered
                viewModelIsAnswered = viewModel.isAnswered();
                // read viewModel.pronunciation
                viewModelPronunciation = viewModel.getPronunciation();
                // read viewModel.winText
                viewModelWinText = viewModel.getWinText();
                // read viewModel.showProgress
                viewModelShowProgress = viewModel.showProgress();
                // read viewModel.name
                viewModelName = viewModel.getName();
                // read viewModel.isEndTextVisible
                viewModelIsEndTextVisible = viewModel.isEndTextVisible();
                // read viewModel.match
                viewModelMatch = viewModel.getMatch();
                // read viewModel.isAnswered
                viewModelIsAnswered = viewModel.isAnswered();
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (viewModelIsAnswered) {

                    dirtyFlags |= 0x20L;
                } else {

                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (viewModelShowProgress) {

                    dirtyFlags |= 0x8L;
                } else {

                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (viewModelIsEndTextVisible) {

                    dirtyFlags |= 0x80L;
                } else {

                    dirtyFlags |= 0x40L;
                }
            }

            // An unanswered question makes the next button INVISIBLE, so it keeps its place in the
            // layout. The progress view and the end texts use GONE, so they give up their space
            // when hidden.
            viewModelIsAnsweredViewINVISIBLEViewVISIBLE = viewModelIsAnswered ? View.VISIBLE : View.INVISIBLE;
            viewModelShowProgressViewGONEViewVISIBLE = viewModelShowProgress ? View.VISIBLE : View.GONE;
            viewModelIsEndTextVisibleViewGONEViewVISIBLE = viewModelIsEndTextVisible ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonNext.setVisibility(viewModelIsAnsweredViewINVISIBLEViewVISIBLE);
            TextViewBindingAdapter.setDrawableLeft(this.buttonNext, viewModelNextButtonDrawable);
            TextViewBindingAdapter.setText(this.buttonNext, viewModelNextButtonText);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelPronunciation);
            this.mboundView4.setVisibility(viewModelIsEndTextVisibleViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelWinText);
            this.mboundView5.setVisibility(viewModelIsEndTextVisibleViewGONEViewVISIBLE);
            this.progressView.setVisibility(viewModelShowProgressViewGONEViewVISIBLE);
            // The static setProgressHistory receives the progress view together with the current
            // match and answered state on every rebind.
            QuizViewModel.setProgressHistory(this.progressView, viewModelMatch, viewModelIsAnswered);
        }

        // The click listener is attached only on a full invalidation (bit 0x2). For example,
        // setViewModel alone sets 0x1, which rebinds the views but leaves the existing listener in
        // place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonNext.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        // localize variables for thread safety
        final QuizViewModel viewModel = this.mViewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel != null);

        // The view model is read once into a local; a click made while no view model is set does
        // nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.nextQuestion();
        }
    }

    @NonNull
    public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        // Inflation goes through DataBindingUtil, which creates the binding for the fragment_word
        // layout and casts it to this class.
        return ((FragmentWordBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_word, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // The view is inflated without a parent and not attached, then handed to bind, which
        // checks its tag.
        return bind(inflater.inflate(R.layout.fragment_word, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWordBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root view of fragment_word carries this tag, so any other view is rejected with an
        // exception instead of being mapped with the wrong layout's slots.
        if (!"layout/fragment_word_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWordBinding(bindingComponent, view);
    }
}

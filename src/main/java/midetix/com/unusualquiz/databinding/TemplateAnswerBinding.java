/*
 * Binds an Answer and a QuizViewModel to an answer card: a LinearLayout's background shows
 * selection and correctness once answered, and two TextViews show the answer definition's type and
 * explanation. The setters and view-model change events only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under a lock and re-reads only the
 * inputs behind them. The inflate and bind factories build the binding from the template_answer
 * layout.
 */
package midetix.com.unusualquiz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.model.Answer;
import midetix.com.unusualquiz.model.Definition;
import midetix.com.unusualquiz.viewmodel.QuizViewModel;

public class TemplateAnswerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =
            null;
    @NonNull
    public final CardView cardViewAnswer;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final TextView textViewType;
    @Nullable
    private Answer mAnswer;
    @Nullable
    private QuizViewModel mViewModel;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public TemplateAnswerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots; only slot 0, the view model, is ever registered.
        super(bindingComponent, root, 1);
        // Maps the 4 views of the layout by index: 0 card, 1 linear layout, 2 type text, 3
        // explanation text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardViewAnswer = (CardView) bindings[0];
        // Each tag is cleared once its view has been mapped.
        this.cardViewAnswer.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.textViewType = (TextView) bindings[2];
        this.textViewType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is set by neither setter; it matches both the 0x7 and 0x6 masks, so the next
            // pass rewrites every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit means work is pending, whether it came from a setter, a view-model event or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 1 and 2 return false, which tells the caller that this layout has no such
        // variable.
        boolean variableSet = true;
        // 1 = answer, 2 = viewModel
        if (1 == variableId) {
            setAnswer((Answer) variable);
        } else if (2 == variableId) {
            setViewModel((QuizViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnswer(@Nullable Answer Answer) {
        this.mAnswer = Answer;
        synchronized (this) {
            // 0x2 marks the answer, which feeds both the background color and the two texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Answer getAnswer() {
        return mAnswer;
    }

    public void setViewModel(@Nullable QuizViewModel ViewModel) {
        // Moves the slot-0 observer from the old view model to the new one, so later change events
        // for it arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 marks the view model, which feeds only the background color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public QuizViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((QuizViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(QuizViewModel ViewModel, int fieldId) {
        // Only fieldId 0 sets the view-model bit; other property ids return false and leave the
        // views as they are.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step, so a change that arrives during
        // binding sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Answer answer = mAnswer;
        final QuizViewModel viewModel = mViewModel;

        // These defaults are what gets bound when answer, view model or definition is null: false
        // for the color inputs and null for both texts.
        boolean viewModelAnswered = false;
        boolean answerSelected = false;
        boolean answerCorrect = false;
        String answerDefinitionExplanation = null;
        String answerDefinitionType = null;
        Definition answerDefinition = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                if (answer != null) {
                    // read answer.selected
                    answerSelected = answer.isSelected();
                    // read answer.correct
                    answerCorrect = answer.isCorrect();
                }
                if (viewModel != null) {
                    // read viewModel.answered
                    viewModelAnswered = viewModel.isAnswered();
                }
            }
            // Runs only for the answer bit or a full invalidation; a view-model-only change (flags
            // 0x1) skips the definition reads.
            if ((dirtyFlags & 0x6L) != 0) {

                if (answer != null) {
                    // read answer.definition
                    answerDefinition = answer.getDefinition();
                }
                if (answerDefinition != null) {
                    // read answer.definition.explanation
                    answerDefinitionExplanation = answerDefinition.getExplanation();
                    // read answer.definition.type
                    answerDefinitionType = answerDefinition.getType();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: the answer is selected and correct and the view model is answered, so the
            // call is made with (true, true, true); with a null answer it is made with (false,
            // false, answered).
            QuizViewModel.setBackgroundColor(this.mboundView1, answerSelected, answerCorrect, viewModelAnswered);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null answer or definition passes null here, which clears both texts.
            TextViewBindingAdapter.setText(this.mboundView3, answerDefinitionExplanation);
            TextViewBindingAdapter.setText(this.textViewType, answerDefinitionType);
        }
    }

    @NonNull
    public static TemplateAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TemplateAnswerBinding) DataBindingUtil.<TemplateAnswerBinding>inflate(inflater, R.layout.template_answer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TemplateAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.template_answer, null, false), bindingComponent);
    }

    @NonNull
    public static TemplateAnswerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateAnswerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the template_answer layout tag is accepted; any other view throws
        // instead of being mapped.
        if (!"layout/template_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TemplateAnswerBinding(bindingComponent, view);
    }

}

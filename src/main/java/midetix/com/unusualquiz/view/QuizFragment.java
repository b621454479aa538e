/*
 * Runs one quiz match on screen. On a fresh start it picks random words from WordDatabase and
 * gives each a round. Each round holds the correct definition plus three distinct random wrong
 * ones, and the rounds are wrapped in a QuizViewModel. After a restore it instead rebuilds the
 * view model from the saved match and answered flag. Card clicks in DefinitionAdapter go to the
 * view model, whose callbacks refresh the list, scroll, or forward the quiz end to the activity.
 */
package midetix.com.unusualquiz.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.databinding.FragmentWordBinding;
import midetix.com.unusualquiz.databinding.TemplateAnswerBinding;
import midetix.com.unusualquiz.factory.AndroidFragment;
import midetix.com.unusualquiz.factory.JavaUtils;
import midetix.com.unusualquiz.model.Answer;
import midetix.com.unusualquiz.model.Definition;
import midetix.com.unusualquiz.model.Match;
import midetix.com.unusualquiz.model.Round;
import midetix.com.unusualquiz.model.Word;
import midetix.com.unusualquiz.service.WordDatabase;
import midetix.com.unusualquiz.viewmodel.QuizViewModel;

public class QuizFragment extends AndroidFragment {

    public interface QuizOverListener {

        void onQuizOver();

    }

    private static final String KEY_MATCH = "match";

    /**
     * Saved with the match so the view model can resume knowing whether the current question was
     * already answered.
     */
    private static final String KEY_ANSWERED = "answered";

    /**
     * Set by the activity and not saved with the state; while it is null, the end of the quiz is
     * ignored.
     */
    private QuizOverListener quizOverListener;

    private QuizViewModel viewModel;

    private FragmentWordBinding binding;

    public static QuizFragment newInstance() {
        return new QuizFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Match match = (Match) savedInstanceState.getSerializable(KEY_MATCH);
            boolean isAnswered = savedInstanceState.getBoolean(KEY_ANSWERED);
            viewModel = new QuizViewModel(match, isAnswered);
        } else {
            viewModel = new QuizViewModel(generateRounds());
        }
        // The listener is attached in both branches, so a restored view model reports its events
        // too.
        initializeViewModel();
    }

    private void initializeViewModel() {
        viewModel.setQuizListener(new QuizViewModel.QuizListener() {

            @Override
            public void onQuizOver() {
                if (quizOverListener != null) {
                    quizOverListener.onQuizOver();
                }
            }

            @Override
            public void onNextQuestion(int position) {
                // Rebinds every card from the view model's current answer list.
                binding.recyclerViewWords.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onSelectAnswer(int position) {
                // Scrolls down to the next button's bottom edge so the button comes into view
                // after a pick.
                binding.scrollViewQuiz.smoothScrollTo(0, binding.buttonNext.getBottom());
            }

        });
    }

    private List<Round> generateRounds() {
        List<Round> rounds = new ArrayList<>();
        // randomItems is asked for QUESTIONS_COUNT words, and the loop builds one round for
        // however many it returns.
        List<Word> randomWords = JavaUtils.randomItems(WordDatabase.get().getWords(), Match.QUESTIONS_COUNT);
        for (int index = 0; index < randomWords.size(); ++index) {
            Word word = randomWords.get(index);
            rounds.add(new Round(word, getRandomAnswers(word)));
        }
        return rounds;
    }

    private List<Answer> getRandomAnswers(Word word) {
        List<Answer> answers = new ArrayList<>();
        // The correct definition goes in first so that every wrong pick is checked against it.
        answers.add(new Answer(word.getDefinition(), true));

        // Adds wrong answers until the list holds ANSWERS_COUNT in total: with a value of 4, that
        // is three wrong answers.
        do {
            answers.add(getRandomAnswer(answers));
        } while (answers.size() < Match.ANSWERS_COUNT);

        // Shuffling hides the correct answer's position, which would otherwise always be first.
        Collections.shuffle(answers);
        return answers;
    }

    private Answer getRandomAnswer(List<Answer> selected) {
        Answer answer;
        // Redraws until the definition differs from every answer already chosen, comparing via
        // Answer.equals. The database must therefore hold at least ANSWERS_COUNT distinct
        // definitions for this loop to finish.
        do {
            Definition randomDefinition = WordDatabase.get().getRandomDefinition();
            answer = new Answer(randomDefinition, false);
        } while (JavaUtils.contains(selected, answer));

        return answer;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Match is serializable, so the whole game survives recreation, including every round's
        // result and each answer's selected flag.
        savedInstanceState.putSerializable(KEY_MATCH, viewModel.getMatch());
        savedInstanceState.putBoolean(KEY_ANSWERED, viewModel.isAnswered());
    }

    public void setQuizOverListener(QuizOverListener quizOverListener) {
        this.quizOverListener = quizOverListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_word, viewGroup, false);
        binding.setViewModel(viewModel);

        // Nested scrolling is turned off so the list moves with the surrounding scroll view
        // instead of scrolling on its own.
        binding.recyclerViewWords.setNestedScrollingEnabled(false);
        binding.recyclerViewWords.setAdapter(new DefinitionAdapter(viewModel));
        binding.recyclerViewWords.setLayoutManager(new LinearLayoutManager(getActivity()));
        return binding.getRoot();
    }

    public class DefinitionHolder extends RecyclerView.ViewHolder {

        private TemplateAnswerBinding binding;

        public DefinitionHolder(TemplateAnswerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Answer answer, QuizViewModel viewModel) {
            binding.setAnswer(answer);
            binding.setViewModel(viewModel);
        }

    }

    public class DefinitionAdapter extends RecyclerView.Adapter<DefinitionHolder> {

        private QuizViewModel viewModel;

        /**
         * Kept from onAttachedToRecyclerView so the click handlers can turn a card view into its
         * position.
         */
        private RecyclerView recyclerView;

        public DefinitionAdapter(QuizViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
        }

        @NonNull
        @Override
        public DefinitionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TemplateAnswerBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.template_answer, parent, false);
            // The handler is set once per created card and looks the position up at click time,
            // because a recycled card may be showing a different answer.
            binding.cardViewAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = recyclerView.getChildLayoutPosition(view);
                    viewModel.select(position);
                }
            });
            return new DefinitionHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull DefinitionHolder viewHolder, int position) {
            viewHolder.bind(viewModel.getAnswers().get(position), viewModel);
        }

        @Override
        public int getItemCount() {
            return viewModel.getAnswers().size();
        }

    }

}

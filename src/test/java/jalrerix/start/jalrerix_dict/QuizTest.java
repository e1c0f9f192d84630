/*
 * Plays one quiz round of ten questions on a fresh database. For each question it reads the prompt
 * and looks up its translation in either direction. It taps the matching option for the first
 * seven questions and a non-matching one for the last three, and checks that option's colour. It
 * then lets 300 ms pass so the next question appears. At the end the score dialog must show 7, and
 * closing it resets the counter to question 1.
 */
package jalrerix.start.jalrerix_dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Ten questions, a green or red answer (counted once), the score, and a new round. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    int[] options = {R.id.quiz_word1, R.id.quiz_word2, R.id.quiz_word3, R.id.quiz_word4, R.id.quiz_word5, R.id.quiz_word6};

    @Test
    public void tenAnswersGiveTheScoreAndClosingItStartsAgain() {
        Db.fresh();
        Robolectric.buildActivity(Result.class).setup();
        Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
        TextView count = (TextView) quiz.findViewById(R.id.quiz_word_of_teen);
        // The counter text is the question number, a space and the from_teen string.
        String ofTen = " " + quiz.getString(R.string.from_teen);

        for (int question = 1; question <= 10; question++) {
            assertEquals(question + ofTen, count.getText().toString());
            String prompt = ((TextView) quiz.findViewById(R.id.quiz_word_random)).getText().toString();
            // The prompt may be French or Arabic; when it is not a French headword, the answer is
            // the French word for that Arabic.
            String answer = Db.value("select Arabic1 from FrancaisArabic where Francais = ?", prompt);
            if (answer == null)
                answer = Db.value("select Francais from FrancaisArabic where Arabic1 = ?", prompt);
            // The first seven are answered right, the last three wrong.
            boolean right = question <= 7;
            for (int option : options) {
                TextView tv = (TextView) quiz.findViewById(option);
                // Comparing equality with right picks the correct option when right is true and
                // the first wrong option otherwise.
                if (tv.getText().toString().equals(answer) == right) {
                    tv.performClick();
                    // A second tap before the next question counts nothing more.
                    if (question == 1)
                        tv.performClick();
                    assertEquals(right ? Color.GREEN : Color.RED, ((ColorDrawable) tv.getBackground()).getColor());
                    break;
                }
            }
            // The wait lets the delayed step to the next question run before the counter is
            // checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }

        Dialog score = ShadowDialog.getLatestDialog();
        // Seven right answers, with the doubled first tap counted once, give 7.
        assertEquals("7", ((TextView) score.findViewById(R.id.tv_show_quiz_result)).getText().toString());
        score.findViewById(R.id.close_quiz_result).performClick();
        assertFalse(score.isShowing());
        assertEquals(1 + ofTen, count.getText().toString());
    }
}

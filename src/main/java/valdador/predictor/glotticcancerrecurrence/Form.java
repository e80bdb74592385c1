/*
 * Scores a five-question radio-button form and passes the resulting risk text to Report. Each
 * RadioGroup reports its selection to onCheckedChanged, which writes that question's points into
 * scores and marks the question in checked at the same index. onButtonClick stops until all five
 * flags are set. It then sums the points, turns the sum into an index into the risks string array,
 * formats that entry into the report template and starts Report with the result as the "report"
 * extra.
 */
package valdador.predictor.glotticcancerrecurrence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Form extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Only its length is used: it fixes the number of questions at five and sizes both arrays
     * below.
     */
    String[]  questions;
    /**
     * Points chosen per question, indexed 0 to 4 in the order form_q1 to form_q5.
     */
    int[] scores = null;
    /**
     * One flag per question, set to 1 once its group has had a selection. The flags are summed on
     * calculate to tell whether every question is answered.
     */
    int[] checked = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        ((ImageView)tb.findViewById(R.id.tab_bar_icon)).setImageResource(R.drawable.start_icon);
        ((TextView)tb.findViewById(R.id.tab_bar_title)).setText(R.string.form_title);

        questions = new String[] {"age", "stage", "gender", "alcohol", "n"};
        scores = new int[questions.length];
        checked = new int[questions.length];

        // All five groups share this activity as their listener, so onCheckedChanged tells them
        // apart by group ID.
        RadioGroup question1 = findViewById(R.id.form_q1);
        question1.setOnCheckedChangeListener(this);

        RadioGroup question2 = findViewById(R.id.form_q2);
        question2.setOnCheckedChangeListener(this);

        RadioGroup question3 = findViewById(R.id.form_q3);
        question3.setOnCheckedChangeListener(this);

        RadioGroup question4 = findViewById(R.id.form_q4);
        question4.setOnCheckedChangeListener(this);

        RadioGroup question5 = findViewById(R.id.form_q5);
        question5.setOnCheckedChangeListener(this);
    }

    /**
     * Maps the chosen button to its point value. Options can score below zero or share a value;
     * for example, options 2 and 4 of question 1 both give -1.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
        switch(radioGroup.getId()) {
            case R.id.form_q1:
                switch (radioButtonID) {
                    case R.id.form_q1_opt1: this.scores[0] = 0; break;
                    case R.id.form_q1_opt2: this.scores[0] = -1; break;
                    case R.id.form_q1_opt3: this.scores[0] = -2; break;
                    case R.id.form_q1_opt4: this.scores[0] = -1; break;
                }
                this.checked[0] = 1;
                break;
            case R.id.form_q2:
                switch (radioButtonID) {
                    case R.id.form_q2_opt1: this.scores[1] = 0; break;
                    case R.id.form_q2_opt2: this.scores[1] = 2; break;
                    case R.id.form_q2_opt3: this.scores[1] = 1; break;
                    case R.id.form_q2_opt4: this.scores[1] = -1; break;
                }
                this.checked[1] = 1;
                break;
            case R.id.form_q3:
                switch (radioButtonID) {
                    case R.id.form_q3_opt1: this.scores[2] = 0; break;
                    case R.id.form_q3_opt2: this.scores[2] = 1; break;
                }
                this.checked[2] = 1;
                break;
            case R.id.form_q4:
                switch (radioButtonID) {
                    case R.id.form_q4_opt1: this.scores[3] = 0; break;
                    case R.id.form_q4_opt2: this.scores[3] = 1; break;
                    case R.id.form_q4_opt3: this.scores[3] = 2; break;
                }
                this.checked[3] = 1;
                break;
            case R.id.form_q5:
                switch (radioButtonID) {
                    case R.id.form_q5_opt1: this.scores[4] = 0; break;
                    case R.id.form_q5_opt2: this.scores[4] = 1; break;
                    case R.id.form_q5_opt3: this.scores[4] = 2; break;
                    // This is the largest single value. The total therefore spans from -3 (-2, -1,
                    // 0, 0, 0) to 9 (0, 2, 1, 2, 4).
                    case R.id.form_q5_opt4: this.scores[4] = 4; break;
                }
                this.checked[4] = 1;
                break;
        }
    }

    public void onButtonClick(View view) {
        switch(view.getId())
        {
            case R.id.calculate_btn:
                int nbChecked = 0;
                for(int i=0; i<this.checked.length; i++)
                    nbChecked += this.checked[i];
                // Flags are only ever 0 or 1, so the sum equals five only when every group has
                // been answered. Otherwise a toast is shown and nothing is computed.
                if(nbChecked != questions.length) {
                    Toast.makeText(this, getString(R.string.not_all_checked), Toast.LENGTH_SHORT).show();
                    return;
                }
                int totalScore = 0;
                for(int score : this.scores)
                    totalScore += score;
                // Shift the score to an index into the risks array; scores above 6 use the last entry
                int index = (totalScore>6) ? 9 : totalScore +3;
                // Totals from -3 to 6 map to indices 0 to 9, so the array must hold at least ten
                // entries. For example, a total of 2 reads risks[5], and totals of 7 to 9 all read
                // risks[9].
                String[] risks = this.getResources().getStringArray(R.array.risks);
                // The template's format specifier receives the chosen risk string.
                String result =  String.format(getText(R.string.report_template).toString(), risks[index]);

                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), Report.class);
                intent.putExtra("report", result);

                // Request code 2 tags this launch; Report receives the text only through the
                // intent extra.
                startActivityForResult(intent, 2);
        }
    }
}

/*
 * Drives the app through Robolectric, starting every test from the manifest's launcher intent. The
 * helper click presses a view, takes the intent that press queued on the activity's shadow and
 * builds that activity with it, so screens chain like a user's taps. The helper form answers
 * questions by clicking options in order. The helpers assertBar, assertUp and shown check each
 * screen's toolbar, Up target and WebView HTML.
 */
package valdador.predictor.glotticcancerrecurrence;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Walks the app as a user does: from the launcher intent, through each screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The class comes from the intent's component name, and the intent is handed to the built
     * activity, so getIntent there returns the extras the previous screen set; setup runs the
     * activity up to resumed.
     */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The launcher intent is read from the package manager, so the entry point declared in the
     * manifest is tested rather than Index assumed.
     */
    static Activity home() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Clicks a view and opens the screen that the click started; fails if it started none. */
    static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so successive clicks on the same
        // activity each open their own screen, as the three clicks on info do.
        return open(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Each call builds a new Index and Form, so answers never carry over between calls; a later
     * option in the same group replaces the earlier one.
     */
    static Activity form(int... options) throws Exception {
        Activity form = click(home(), R.id.start_btn);
        for (int option : options)
            form.findViewById(option).performClick();
        return form;
    }

    static void assertBar(Activity activity, int icon, int title) {
        Toolbar bar = activity.findViewById(R.id.toolbar);
        // The icon is matched by the resource id its drawable was created from, the title by its
        // text.
        assertEquals(icon, shadowOf(((ImageView) bar.findViewById(R.id.tab_bar_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(title), ((TextView) bar.findViewById(R.id.tab_bar_title)).getText().toString());
    }

    static void assertUp(Activity activity, Class<?> parent) {
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        // clickMenuItem returns true only if the activity handled the Up item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // The parent comes from NavUtils, which reads the parent declared in the manifest.
        assertEquals(parent.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }

    /** The page as the WebView reads it; with loadData its '#' would start a URL fragment. */
    static String shown(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.textContent)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void launcherOpensIndexWhoseButtonsOpenFormAndInfo() throws Exception {
        Activity index = home();
        assertTrue(index instanceof Index);
        assertTrue(click(index, R.id.start_btn) instanceof Form);
        assertTrue(click(index, R.id.info_btn) instanceof Info);
    }

    @Test
    public void infoShowsItsParagraphsAndItsButtonsAndUpNavigate() throws Exception {
        Activity info = click(home(), R.id.info_btn);
        assertBar(info, R.drawable.info_icon, R.string.info_btn_title);
        String html = shown(info);
        for (int paragraph : new int[] {R.string.info_text_parag_1, R.string.info_text_parag_2, R.string.info_text_parag_3, R.string.info_text_parag_4})
            assertTrue(html.contains("color:#333333'>" + info.getString(paragraph)));
        assertTrue(click(info, R.id.start_btn) instanceof Form);
        assertTrue(click(info, R.id.about_btn) instanceof Info);
        assertTrue(click(info, R.id.info_btn) instanceof Info);
        assertUp(info, Index.class);
    }

    @Test
    public void calculateOpensReportWithTheRiskOfTheSummedScores() throws Exception {
        // 0 + 2 + 0 + 0 + 0 = 2, which is risks[5].
        Activity form = form(R.id.form_q1_opt1, R.id.form_q2_opt2, R.id.form_q3_opt1, R.id.form_q4_opt1, R.id.form_q5_opt1);
        assertBar(form, R.drawable.start_icon, R.string.form_title);
        Activity report = click(form, R.id.calculate_btn);
        // Per the tests' traced sums, a total t maps to risks[t + 3] up to six: 2 gives 5, and -2
        // gives 1.
        String risk = form.getResources().getStringArray(R.array.risks)[5];
        assertEquals(form.getString(R.string.report_template, risk), report.getIntent().getStringExtra("report"));
    }

    @Test
    public void aChangedAnswerReplacesItsScoreAndTotalsAboveSixTakeTheLastRisk() throws Exception {
        // q1 changed from -2 to -1: -1 - 1 + 0 + 0 + 0 = -2, which is risks[1].
        Activity form = form(R.id.form_q1_opt3, R.id.form_q1_opt2, R.id.form_q2_opt4, R.id.form_q3_opt1, R.id.form_q4_opt1, R.id.form_q5_opt1);
        String[] risks = form.getResources().getStringArray(R.array.risks);
        // The report template surrounds the risk text, so only its ending is compared.
        assertTrue(click(form, R.id.calculate_btn).getIntent().getStringExtra("report").endsWith(risks[1]));
        // 0 + 2 + 1 + 2 + 4 = 9.
        form = form(R.id.form_q1_opt1, R.id.form_q2_opt2, R.id.form_q3_opt2, R.id.form_q4_opt3, R.id.form_q5_opt4);
        assertTrue(click(form, R.id.calculate_btn).getIntent().getStringExtra("report").endsWith(risks[9]));
    }

    @Test
    public void calculateWithAGroupUnansweredShowsTheToastAndStays() throws Exception {
        // Four groups answered, one of them twice.
        Activity form = form(R.id.form_q1_opt1, R.id.form_q1_opt2, R.id.form_q2_opt1, R.id.form_q3_opt1, R.id.form_q4_opt1);
        // Clicked directly instead of through click, because no screen may start here.
        form.findViewById(R.id.calculate_btn).performClick();
        assertEquals(form.getString(R.string.not_all_checked), ShadowToast.getTextOfLatestToast());
        // Null shows that the toast came in place of a started activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void reportShowsTheReportAndItsButtonsAndUpNavigate() throws Exception {
        Activity report = click(form(R.id.form_q1_opt1, R.id.form_q2_opt1, R.id.form_q3_opt1, R.id.form_q4_opt1, R.id.form_q5_opt1), R.id.calculate_btn);
        assertBar(report, R.drawable.report_icon, R.string.report_title);
        // The report extra must fill a whole paragraph of the page.
        assertTrue(shown(report).contains("'>" + report.getIntent().getStringExtra("report") + "</p>"));
        Activity form = click(report, R.id.recalculate_btn);
        assertTrue(form instanceof Form);
        // The Form opened from the report is a new activity with nothing selected, so calculate
        // only toasts.
        form.findViewById(R.id.calculate_btn).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(click(report, R.id.home_btn) instanceof Index);
        // Up from the report leads back to Form, not to Index.
        assertUp(report, Form.class);
    }
}

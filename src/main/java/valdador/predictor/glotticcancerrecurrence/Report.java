/*
 * Displays the risk report passed in the launching intent's "report" extra as one justified HTML
 * paragraph in a WebView, using the app text color. The toolbar up button navigates to the parent
 * activity. Its buttons start either a fresh Form or Index.
 */
package valdador.predictor.glotticcancerrecurrence;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class Report extends AppCompatActivity {

    /**
     * Stays empty when the intent carries no extras, which gives an empty paragraph.
     */
    String reportText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ImageView)tb.findViewById(R.id.tab_bar_icon)).setImageResource(R.drawable.report_icon);
        ((TextView)tb.findViewById(R.id.tab_bar_title)).setText(R.string.report_title);

        // Form puts the formatted report under the key "report".
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            reportText = extras.getString("report");

        int color = this.getResources().getColor(R.color.text);
        // Drop the alpha channel to get an RGB hex color for CSS
        String textColor = String.format("#%06x", 0xffffff & color);
        WebView webView = findViewById(R.id.textContent);

        String text = "<html><body>" +
                "<p align='justify' style='line-height:1.5em; color:"+ textColor +"'>";
        // Inserted as raw HTML, so any markup from the report template is rendered.
        text += reportText;
        text += "</p></body></html>";

        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Same up navigation as Info; other menu items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    public void onButtonClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Starts a new Form instance, whose onCreate allocates fresh score and flag arrays, so
            // every question must be answered again.
            case R.id.recalculate_btn:
                intent.setClass(getApplicationContext(), Form.class);
                break;
            case R.id.home_btn:
                intent.setClass(getApplicationContext(), Index.class);
                break;
        }
        startActivity(intent);
    }
}

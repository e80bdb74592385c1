/*
 * Shows the information screen. Four paragraph strings from resources are wrapped in justified
 * HTML paragraphs tinted with the app text color, then rendered in a WebView with a transparent
 * background. The toolbar's up button returns to the parent activity, and onButtonClick routes
 * button taps to Form or to a new Info screen.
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

public class Info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ImageView)tb.findViewById(R.id.tab_bar_icon)).setImageResource(R.drawable.info_icon);
        ((TextView)tb.findViewById(R.id.tab_bar_title)).setText(R.string.info_btn_title);

        String infoTextParag1 = getString(R.string.info_text_parag_1);
        String infoTextParag2 = getString(R.string.info_text_parag_2);
        String infoTextParag3 = getString(R.string.info_text_parag_3);
        String infoTextParag4 = getString(R.string.info_text_parag_4);

        // A packed ARGB int. The mask below keeps only the low 24 bits, so 0xFF333333 becomes
        // #333333.
        int color = this.getResources().getColor(R.color.text);
        // Drop the alpha channel to get an RGB hex color for CSS
        String textColor = String.format("#%06x", 0xffffff & color);
        WebView webView = findViewById(R.id.textContent);

        // Each paragraph repeats the same inline style because there is no stylesheet. The
        // resource strings are inserted unescaped, so any markup in them renders as HTML.
        String text = "<html><body>" +
                "<p align='justify' style='line-height:1.5em; color:"+ textColor +"'>";
        text += infoTextParag1;
        text += "</p><p align='justify' style='line-height:1.5em; color:"+ textColor +"'>";
        text += infoTextParag2;
        text += "</p><p align='justify' style='line-height:1.5em; color:"+ textColor +"'>";
        text += infoTextParag3;
        text += "</p><p align='justify' style='line-height:1.5em; color:"+ textColor +"'>";
        text += infoTextParag4;
        text += "</p></body></html>";

        // Loads the assembled string as HTML with no base URL, so the page shows only what the
        // string holds.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        // Clearing the WebView background lets the layout behind it show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Handles only the toolbar home button, navigating up within the current task. Every other
     * item goes to the superclass, and its result is returned.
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

    /**
     * Start opens Form; About and Info open another Info screen.
     */
    public void onButtonClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.about_btn:
                intent.setClass(getApplicationContext(), Info.class);
                break;
            case R.id.start_btn:
                intent.setClass(getApplicationContext(), Form.class);
                break;
            case R.id.info_btn:
                intent.setClass(getApplicationContext(), Info.class);
                break;
        }
        startActivity(intent);
    }
}

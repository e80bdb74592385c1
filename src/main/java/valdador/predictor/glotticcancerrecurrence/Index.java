/*
 * Shows the home layout and routes its buttons: onButtonClick fills one Intent with the activity
 * picked by the clicked view's id, Start leading to Form and Info to Info, then starts it.
 */
package valdador.predictor.glotticcancerrecurrence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: Start opens Form, Info opens Info.
 */
public class Index extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
    }

    public void onButtonClick(View view) {
        // The intent is built empty and only gets its component in the switch, so one
        // startActivity call serves both buttons.
        Intent intent = new Intent();
        switch (view.getId()) {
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

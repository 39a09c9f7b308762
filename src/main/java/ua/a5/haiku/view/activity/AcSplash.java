package ua.a5.haiku.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import ua.a5.haiku.R;

public class AcSplash extends Activity {

    /**
     * Splash duration in milliseconds.
     */
    public static final int DELAY = 2000;

    private Timer timer;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ac_splash);

        Log.d("##", "AcSplash was created");
        
        // Timer which makes a delay in 2 sec.
        timer = new Timer();
        timer.schedule(new RedirectionTimeTask(), DELAY);
    }

    /**
     * A splash left or recreated before the delay opens no menu.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Delay timer
     */
    private class RedirectionTimeTask extends TimerTask {

        @Override
        public void run() {
            // Runs once on the Timer's thread. The splash closes itself so that Back from the menu
            // does not return to it.
            startActivity(new Intent(AcSplash.this, AcMainMenu.class));
            AcSplash.this.finish();
        }
    }

}

/*
 * Shows the splash layout for about three seconds, counting down once per second on the
 * main-thread Handler, then opens Main and closes itself; a touch skips the wait.
 */
package ringtones.alifinnovative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

public class SplashActivity extends Activity {
    protected int seconds = 3;
    Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long futuretime = System.currentTimeMillis();
            // With seconds starting at 3, the runs at one, two and three seconds leave 2, 1 and 0,
            // and the third run opens Main.
            seconds--;

            if (seconds > 0) {
                handler.postAtTime(this, futuretime);
                handler.postDelayed(runnable, 1000);
            } else {
                startActivity(new Intent(SplashActivity.this, Main.class));
                // Clears any copies of the runnable that are still queued, so Main is not opened
                // twice.
                handler.removeCallbacks(runnable);
                finish();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashpage);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so a closed splash cannot still open Main.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(runnable);
            startActivity(new Intent(this, Main.class));
            finish();
        }
        // Returning true consumes every touch event, not just ACTION_DOWN.
        return true;
    }
}

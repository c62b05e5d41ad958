/*
 * Shows a splash screen whose progress bar fills over five seconds, then opens the menu activity
 * and closes itself. onCreate starts ad SDK setup with an empty completion callback, then starts a
 * countdown timer whose ticks advance a shared counter. onDestroy cancels that timer.
 */
package com.app.abdoguide;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        final Intent intentHome = new Intent(this, menuAPP.class);
        // A one-element array, because the anonymous timer can only capture effectively final
        // locals, yet it must change the count.
        final int[] progress = {0};

        final ProgressBar mProgressBar = findViewById(R.id.progressBar);
        mProgressBar.setProgress(progress[0]);

        timer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                progress[0]++;

                     // Scaled so that four ticks reach 100; for example, the second tick sets 2 *
                     // 100 / 4 = 50.
                     mProgressBar.setProgress( (progress[0] * 100) / 4);


            }

            public void onFinish() {
                progress[0]++;
                // Forces a full bar whatever number of ticks arrived before the timer ended.
                mProgressBar.setProgress(100);
                startActivity(intentHome);
                // Closing the splash means the back button from the menu does not return to it.
                MainActivity.this.finish();
            }
        }.start();
    }

    // Leaving the splash screen early, or recreating it, stops its timer, so the menu opens once.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}

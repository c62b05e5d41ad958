package com.app.abdoguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * Starts the app from its launcher activity under Robolectric, its host here, and goes through it
 * as a person would, printing each screen: the splash screen, the menu with its rating prompt
 * (answered with -Drate=yes or no), and the page behind the menu button -Dopen. The run first
 * stores the database configuration {"ads": {"active": -Dactive, "inter": -Dinter, "ban": -Dban}}.
 * Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws ClassNotFoundException {
        ShadowLog.stream = System.out;
        FirebaseDatabase.getInstance().getReference().setValue(Map.of("ads", Map.of(
                "active", System.getProperty("active", "true"),
                "inter", System.getProperty("inter", "interstitial-unit"),
                "ban", System.getProperty("ban", "banner-unit"))));

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int second = 0; second < 5; second++) {
            show(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        activity = follow(activity);
        show(activity.getWindow().getDecorView());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog:");
        show(dialog.getWindow().getDecorView());
        dialog.getButton(System.getProperty("rate", "no").equals("yes")
                ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("opens: " + shadowOf(activity).getNextStartedActivity().getDataString());
        }

        String button = System.getProperty("open", "button");
        System.out.println("click: " + button);
        activity.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName()))
                .performClick();
        show(follow(activity).getWindow().getDecorView());
    }

    /** Starts the activity that the given one asked for, as Android would. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("== " + next.getSimpleName() + (from.isFinishing() ? ", " + from.getLocalClassName() + " finished" : ""));
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Prints what a person sees of the view and the views inside it. */
    private static void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof WebView) {
            System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            System.out.println("  progress: " + ((ProgressBar) view).getProgress());
        } else if (view instanceof AdView) {
            System.out.println("  banner: " + ((AdView) view).getAdUnitId());
        }
    }
}

/*
 * Runs the menu activity under Robolectric against the in-memory database. Each test stores a
 * configuration, builds the menu, and then clicks its buttons or answers the rating dialog it
 * shows on start. Started intents are read from the activity's shadow, and interstitials are
 * counted from the Ads-tagged lines that InterstitialAd.show logs.
 */
package com.app.abdoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Buttons in screen order; index i opens page i+1.
     */
    private static final int[] BUTTONS = {R.id.button, R.id.button2, R.id.button3, R.id.button4};

    private menuAPP openMenu(Object configuration) {
        // The configuration is stored before the menu is built, and addValueEventListener hands a
        // new listener the current value at once; null leaves a snapshot whose exists() is false.
        FirebaseDatabase.getInstance().getReference().setValue(configuration);
        return Robolectric.buildActivity(menuAPP.class).setup().get();
    }

    /** Clicks the button and gives the class of the page it opened. */
    private String click(menuAPP menu, int button) {
        menu.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each click's intent
        // is read once.
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    private List<String> shownInterstitials() {
        List<String> shown = new ArrayList<>();
        // Every Ads-tagged message counts, in order; Robolectric clears the log between tests.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown.add(item.msg);
        }
        return shown;
    }

    @Test
    public void buttonsOpenTheirPages() {
        menuAPP menu = openMenu(Map.of("ads", Map.of("active", "false")));
        Class<?>[] pages = {page1.class, page2.class, page3.class, page4.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(pages[i].getName(), click(menu, BUTTONS[i]));
            assertFalse(((TextView) menu.findViewById(BUTTONS[i])).getText().toString().isEmpty());
        }
    }

    @Test
    public void rateAppThanksAndOpensTheStore() {
        // Nothing is stored, yet the rating dialog is already showing after setup.
        menuAPP menu = openMenu(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate App", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.app.abdoguide", store.getDataString());
    }

    @Test
    public void rateAppFallsBackToTheWebWithoutAStoreAppAndNotNowOnlyCloses() {
        menuAPP menu = openMenu(null);
        String web = "http://play.google.com/store/apps/details?id=com.app.abdoguide";
        // A browser resolves only the http store link, and checkActivities(true) makes
        // startActivity throw when nothing resolves an intent, so the market link fails and the
        // web link is opened instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(menu.getApplication()).checkActivities(true);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getDataString());

        // Clears the first toast so the null check below sees only what the second menu does.
        ShadowToast.reset();
        menu = openMenu(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void buttonsOneThreeAndFourShowTheInterstitialFromTheDatabase() {
        // Three clicks give three identical lines, each with the unit id taken from 'inter'.
        menuAPP menu = openMenu(Map.of("ads", Map.of("active", "true", "inter", "inter-id")));
        click(menu, R.id.button);
        click(menu, R.id.button3);
        click(menu, R.id.button4);
        assertEquals(List.of("interstitial shown: inter-id", "interstitial shown: inter-id",
                "interstitial shown: inter-id"), shownInterstitials());
    }

    @Test
    public void noInterstitialForButtonTwoAnInactiveConfigurationOrAChildThatIsNoMapOrHasNoActive() {
        // The root child 'note' is a string, not a map, and must not keep 'ads' from enabling
        // interstitials.
        menuAPP menu = openMenu(Map.of("ads", Map.of("active", "true", "inter", "inter-id"), "note", "text"));
        click(menu, R.id.button2);
        assertEquals(List.of(), shownInterstitials());
        click(menu, R.id.button);
        assertEquals(List.of("interstitial shown: inter-id"), shownInterstitials());

        // Drops the one line above so the final check sees only the two menus below.
        ShadowLog.clear();
        // 'active' is the string no here and is absent below, and neither menu shows an
        // interstitial.
        click(openMenu(Map.of("ads", Map.of("active", "no", "inter", "inter-id"))), R.id.button);
        click(openMenu(Map.of("ads", Map.of("inter", "inter-id"))), R.id.button);
        assertEquals(List.of(), shownInterstitials());
    }
}

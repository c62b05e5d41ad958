/*
 * Checks the four page activities under Robolectric: each WebView loads its bundled HTML. A banner
 * AdView is added to the adView layout only as the in-memory database configuration allows,
 * whether it is stored before the page opens or changed while the page is open.
 */
package com.app.abdoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private static final Class<?>[] PAGES = {page1.class, page2.class, page3.class, page4.class};

    private LinearLayout openPage(Class<? extends Activity> page, Object configuration) {
        FirebaseDatabase.getInstance().getReference().setValue(configuration);
        // Returns the banner container, since the tests only count and inspect its children.
        return Robolectric.buildActivity(page).setup().get().findViewById(R.id.adView);
    }

    @Test
    public void eachPageShowsItsBundledHtml() {
        int[] webViews = {R.id.page1, R.id.page2, R.id.page3, R.id.page4};
        for (int i = 0; i < PAGES.length; i++) {
            Activity page = Robolectric.buildActivity(PAGES[i].asSubclass(Activity.class)).setup().get();
            WebView webView = page.findViewById(webViews[i]);
            assertEquals("file:///android_asset/page" + (i + 1) + ".html", shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void activeConfigurationPutsALoadedBannerOnThePage() {
        LinearLayout layout = openPage(page3.class, Map.of("ads", Map.of("active", "true", "ban", "ban-id")));
        assertEquals(1, layout.getChildCount());
        AdView adView = (AdView) layout.getChildAt(0);
        assertSame(AdSize.BANNER, adView.getAdSize());
        assertEquals("ban-id", adView.getAdUnitId());
        // The banner's load is the first Ads-tagged log line.
        assertEquals("banner loaded: ban-id", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void noBannerWhenInactiveAndAChildThatIsNoMapIsSkipped() {
        assertEquals(0, openPage(page1.class, Map.of("ads", Map.of("active", "false", "ban", "ban-id"))).getChildCount());
        // The root has no 'ads' child here, only a string, and no banner appears.
        assertEquals(0, openPage(page2.class, Map.of("note", "text")).getChildCount());
        assertEquals(1, openPage(page4.class, Map.of("ads", Map.of("active", "true", "ban", "ban-id"), "note", "text")).getChildCount());
    }

    @Test
    public void eachPageAddsOneBannerSkipsAChildWithoutActiveAndStopsListeningWhenClosed() {
        Map<String, Object> active = Map.of("active", "true", "ban", "ban-id");
        for (Class<?> page : PAGES) {
            // 'ads' without 'active' adds nothing yet; every page opened in this test shares one
            // database, since it belongs to the test's Application.
            LinearLayout layout = openPage(page.asSubclass(Activity.class), Map.of("ads", Map.of("ban", "ban-id")));
            // A second copy is taken through destroy; after that, later setValue calls must leave
            // its layout empty.
            ActivityController<? extends Activity> closed = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup();
            LinearLayout closedLayout = closed.get().findViewById(R.id.adView);
            closed.pause().stop().destroy();
            assertEquals(0, layout.getChildCount());
            // Two stores, first with two active children and then with one; the open page still
            // ends with exactly one banner.
            FirebaseDatabase.getInstance().getReference().setValue(Map.of("ads", active, "more", active));
            FirebaseDatabase.getInstance().getReference().setValue(Map.of("ads", active));
            assertEquals(1, layout.getChildCount());
            assertEquals(0, closedLayout.getChildCount());
        }
    }
}

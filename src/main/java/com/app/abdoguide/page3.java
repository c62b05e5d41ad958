package com.app.abdoguide;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/**
 * Shows a bundled HTML page with a banner ad that is configured from the database.
 */
public class page3 extends AppCompatActivity {
    private FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference mGetReference = mDatabase.getReference();
    private ValueEventListener mListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page3);


        WebView WebViewLocal = findViewById(R.id.page3);
        WebViewLocal.loadUrl("file:///android_asset/page3.html");
        showbanner();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetReference.removeEventListener(mListener);
    }

    /**
     * The banner is created in code and added to the layout only when the database reports
     * "active" as "true".
     */
    public void showbanner() {
        final AdView mAdView = new AdView(this);
        mListener = mGetReference.addValueEventListener(new ValueEventListener() {
            String adUnitId;
            String active;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Runs on every change at the root until the page is destroyed, and reads the "ban" id from
                // each child that is a map.
                if (dataSnapshot.exists()) {
                    HashMap<String, Object> children = (HashMap<String, Object>) dataSnapshot.getValue();
                    for (String key : children.keySet()) {
                        Object value = children.get(key);
                        try {
                            HashMap map = (HashMap) value;
                            active = (String) map.get("active");
                            adUnitId = (String) map.get("ban");
                            // A non-string "active" or "ban" fails the cast and the child is
                            // skipped. Any other string, or none, adds no banner. The size and
                            // unit id can be set only once, so only the first active child adds it.
                            if ("true".equals(active) && mAdView.getParent() == null) {

                                // Size and unit id are set before loadAd, which needs both.
                                mAdView.setAdSize(AdSize.BANNER);
                                mAdView.setAdUnitId(adUnitId);
                                String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
                                AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();

                                if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
                                    mAdView.loadAd(adRequest);
                                }

                                LinearLayout layout = findViewById(R.id.adView);//adding the adview to the linear layout
                                layout.addView(mAdView);
                            }
                        } catch (ClassCastException ignored) {
                            // Children that are not maps land here and change nothing.
                            try {
                                value = String.valueOf(value);
                            } catch (ClassCastException ignore) {
                            }
                        }

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

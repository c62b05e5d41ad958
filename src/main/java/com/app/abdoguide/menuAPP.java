/*
 * Menu screen with four buttons that each open a page activity; three of them also request an
 * interstitial ad. onCreate wires the buttons, shows the rate dialog, then calls genInter.
 * genInter creates the interstitial, registers a database listener that keeps its unit id in step
 * with the database, and sets an ad listener that shows the ad as soon as it loads.
 * showInterstitial only starts a load. onDestroy removes the database listener that genInter
 * registered, so genInter has to have run in onCreate.
 */
package com.app.abdoguide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class menuAPP extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rebuilt by each showInterstitial call.
     */
    AdRequest adRequest;
    /**
     * onDataChange can replace this instance, so callbacks and loads always go through the field
     * rather than a saved copy.
     */
    private InterstitialAd interstitialAd;
    private FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference mGetReference = mDatabase.getReference();
    /**
     * Set in genInter and removed in onDestroy.
     */
    private ValueEventListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_app);

        Button page1 = findViewById(R.id.button);
        Button page2 = findViewById(R.id.button2);
        Button page3 = findViewById(R.id.button3);
        Button page4 = findViewById(R.id.button4);

        page1.setOnClickListener(this);
        page2.setOnClickListener(this);
        page3.setOnClickListener(this);
        page4.setOnClickListener(this);
        // The rate dialog opens on every creation of this screen, including recreation.
        rateapp();
        genInter();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetReference.removeEventListener(mListener);
    }

    @Override
    public void onClick(View v) {
        // All four intents are built on each click, though at most one is started.
        Intent page1 = new Intent(this, page1.class);
        Intent page2 = new Intent(this, page2.class);
        Intent page3 = new Intent(this, page3.class);
        Intent page4 = new Intent(this, page4.class);

        switch (v.getId()) {
            case R.id.button:
                // The ad load starts after the page is launched; because onAdLoaded shows the ad
                // at once, it appears over that page. The second button opens its page with no ad.
                startActivity(page1); showInterstitial();

                break;
            case R.id.button2:
                startActivity(page2); break;
            case R.id.button3:
                startActivity(page3);   showInterstitial(); break;
            case R.id.button4:
                startActivity(page4);    showInterstitial(); break;
            default:
                break;
        }
    }
    public void genInter() {
        interstitialAd = new InterstitialAd(this);
        // Listens on the database root and runs again on every change until the menu is destroyed.
        mListener = mGetReference.addValueEventListener(new ValueEventListener() {
            String adUnitId;
            String active;
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The root is read as a map of children, each expected to be a map holding
                    // "inter" and "active" strings. HashMap iteration has no set order, and each
                    // child rewrites the ad, so with several children whichever comes last decides
                    // the unit id.
                    HashMap<String, Object> children = (HashMap<String, Object>) dataSnapshot.getValue();
                    for (String key : children.keySet()) {
                        Object value = children.get(key);
                        try {
                            HashMap map = (HashMap) value;
                            adUnitId = (String) map.get("inter");
                            active = (String) map.get("active");
                            // The unit id can be set only once, so a changed one needs a new ad.
                            if (interstitialAd.getAdUnitId() != null) {
                                // The old ad listener is moved to the new instance, so a later
                                // load still calls show; show reads the field, so it acts on this
                                // newest instance.
                                AdListener adListener = interstitialAd.getAdListener();
                                interstitialAd = new InterstitialAd(menuAPP.this);
                                interstitialAd.setAdListener(adListener);
                            }
                            // "active" must be stored as the string "true". Any other string, or
                            // none, sets an empty unit id, and a non-string value fails the cast so
                            // the child is skipped.
                            if ("true".equals(active)) {
                                interstitialAd.setAdUnitId(adUnitId);

                            } else {
                                interstitialAd.setAdUnitId("");

                            }
                        } catch (ClassCastException ignored) {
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
        // Shows the ad as soon as a load completes; failed loads and closes do nothing, so a new
        // ad loads only when another button calls showInterstitial.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {

            }
        });


    }
    private void showInterstitial() {
        // Builds a fresh request and starts a new load on each call, once the database has set
        // the unit id.
        adRequest = new AdRequest.Builder().build();
        if (interstitialAd.getAdUnitId() != null) {
            interstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Builds a two-button dialog. The positive button thanks the user with a toast, then opens the
     * store listing. The negative button only dismisses.
     */
    private void rateapp() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Please Rate Our App To Help Us Make More Best App ");
        alert.setTitle("Rate App");

        alert.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Context context = getApplicationContext();
                CharSequence text = "Thank You";
                int duration = Toast.LENGTH_LONG;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
                // Tries the store app's market scheme first. If no activity handles it, it falls
                // back to the store's web page for the same package name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));

                } catch (ActivityNotFoundException a) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }

            }
        });
        alert.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.create().show();
    }
}

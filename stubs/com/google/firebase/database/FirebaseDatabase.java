/*
 * Small in-memory replacement for the Firebase Realtime Database client, whose server cannot be
 * had here: one database for each Application, as the real client has one for the process's app.
 * setValue stores the configuration, as the console would; a listener gets the current value when
 * added and again after every setValue until it is removed, maps as HashMap.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

public class FirebaseDatabase {
    private static Application application;
    private static FirebaseDatabase instance;
    private final DatabaseReference root = new DatabaseReference();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || application != ActivityThread.currentApplication()) {
            application = ActivityThread.currentApplication();
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }
}

// Stand-in for Firebase's FirebaseApp (firebase-database is not served by a reachable registry):
// one default app for the running application, which holds that app's in-process database.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;
    private final FirebaseDatabase database = new FirebaseDatabase();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Replaces the app, and with it its database, when the application context differs. The
        // SDK returns the existing default app instead.
        if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
            defaultApp = new FirebaseApp(applicationContext);
        }
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }
}

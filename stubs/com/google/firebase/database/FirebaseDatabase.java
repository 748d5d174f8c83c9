// Stand-in for the Firebase Realtime Database, a server that can't be had: a small working
// in-process replacement that keeps one JSON tree for the default FirebaseApp.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return FirebaseApp.getInstance().getDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

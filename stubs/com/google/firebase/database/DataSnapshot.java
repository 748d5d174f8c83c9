// Stand-in for the Firebase Realtime Database's DataSnapshot: a copy of one node, mapped onto a
// type by Gson, or null where nothing is stored.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> type) {
        // Maps through Gson's field rules rather than the SDK's own class mapping.
        return node == null ? null : new Gson().fromJson(node, type);
    }
}

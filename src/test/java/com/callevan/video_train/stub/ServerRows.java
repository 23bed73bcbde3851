package com.callevan.video_train.stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/** Lets tests outside this package read the backend stand-in's records. */
public class ServerRows {
    public static List<JsonObject> rows(BackendServer server, String table) {
        synchronized (server) {
            return server.rows(table).map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /** The first record of the table whose field has the value, or null. */
    public static JsonObject find(BackendServer server, String table, String field, Object value) {
        return rows(server, table).stream().filter(o -> o.has(field) && o.get(field).getAsString().equals(String.valueOf(value)))
                .findFirst().orElse(null);
    }
}

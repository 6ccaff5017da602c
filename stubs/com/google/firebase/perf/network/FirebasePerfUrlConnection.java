// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), a Google host
// service that cannot run here: instrument() hands the connection back as it is, unmeasured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}

package com.google.android.gms.appindexing;

/**
 * Stand-in for Google Play services app indexing (not served by any registry): only the API key the app adds to its client.
 */
public final class AppIndex {
    public static final Object API = new Object();
}

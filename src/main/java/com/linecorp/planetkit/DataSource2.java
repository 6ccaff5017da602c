package com.linecorp.planetkit;

import android.net.Uri;

/**
 * A tone source: where the tone player reads the sound from.
 */
public abstract class DataSource2 {
    public abstract Uri getUri();
}

/*
 * Mutable holder that pairs a Bundle of extras with an arbitrary data object and an int type,
 * which defaults to 0.
 */
package com.obvato.analytics;

import android.os.Bundle;

final class PendingBundle {
    Bundle extras = new Bundle();
    Object data = null;
    int type = 0;

    PendingBundle() {
    }
}

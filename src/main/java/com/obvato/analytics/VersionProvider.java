/*
 * Declares one method that supplies an int version code.
 */
package com.obvato.analytics;

interface VersionProvider {
    int getVersionCode();
}

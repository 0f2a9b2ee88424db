/*
 * Declares one method that supplies an int build number.
 */
package com.obvato.analytics;

interface RevisionProvider {
    int getBuildNumber();
}

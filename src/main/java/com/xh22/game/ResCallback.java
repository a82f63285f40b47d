/*
 * Receives a download's relative path and whether it was fetched and saved.
 */
package com.xh22.game;

interface ResCallback {
    void callback(String url, Boolean finished);
}

/*
 * A single void callback, downloadFinished, that takes no arguments and returns nothing.
 */
package com.evvirio.coolsis.interfaces;

public interface DownloadFileInterface {
    void downloadFinished();
}

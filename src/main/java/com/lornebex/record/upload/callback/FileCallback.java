package com.lornebex.record.upload.callback;

/**
 * Marker type with no methods, used as a common supertype for callbacks.
 */
public interface FileCallback {
    // do nothing, just for extend
}

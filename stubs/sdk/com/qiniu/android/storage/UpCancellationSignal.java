package com.qiniu.android.storage;

/**
 * Stand-in for Qiniu's UpCancellationSignal: asked before an upload is sent.
 */
public interface UpCancellationSignal {
    boolean isCancelled();
}

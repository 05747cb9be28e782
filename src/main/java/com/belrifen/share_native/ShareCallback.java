/*
 * Reports how a share ended: completed, failed with a message, or cancelled.
 */
package com.belrifen.share_native;

/**
 * Result of one share call.
 */
public interface ShareCallback {

    void onComplete();

    void onError(String msg);

    void onCancel();
}

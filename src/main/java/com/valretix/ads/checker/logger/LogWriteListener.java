/*
 * Callbacks for one log write: the write has started, it was stored, or it failed with a message.
 */
package com.valretix.ads.checker.logger;

public interface LogWriteListener {

    void onWriting();

    void onSuccessFul();

    void onFailed(String msg);
}

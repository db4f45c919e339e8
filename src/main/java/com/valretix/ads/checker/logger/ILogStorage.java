/*
 * Log store contract: a write reports through a LogWriteListener, a read through a
 * LogReadListener.
 */
package com.valretix.ads.checker.logger;

public interface ILogStorage {

    void writeLog(String msg, LogWriteListener listener);

    void readLog(LogReadListener listener);

    void destroy();
}

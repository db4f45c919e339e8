/*
 * Callbacks for one log read: the read has started, the lines it returns, or a failure message.
 */
package com.valretix.ads.checker.logger;

import java.util.List;

public interface LogReadListener {

    void onReading();

    void onResponse(List<String> logs);

    void onFailed(String msg);
}

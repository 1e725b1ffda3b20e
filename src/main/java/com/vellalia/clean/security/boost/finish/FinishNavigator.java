/*
 * Declares the navigation calls a finish screen makes: showing a result model, plain or titled
 * messages, closing, and scan-result clicks.
 */
package com.vellalia.clean.security.boost.finish;

import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;

public interface FinishNavigator {
    void showFinishModel(FinishModel model);

    void showMessage(String message);

    void showMessageWithTitle(String title, String message);

    void close();

    void onItemClick(ScanResult scanResult);
}

/*
 * Contract for reading the CPU temperature, timing cooling checks and applying a temperature
 * offset. It also loads app icons for package lists and process lists. Implementations choose
 * where the due-check times and the offset are stored.
 */
package com.vellalia.clean.security.boost.source.temperature;

import com.vellalia.clean.security.boost.cpuTemperature.file.TemperatureReader;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public interface BoostController {
    void setTemperatureOffset(int offset);

    boolean isCoolingNeeded();

    boolean isCoolingActive();

    void startCooling();

    void stopCooling();

    double getTemperature();

    void clearCache();

    void fetchTemperature(TemperatureReader.TemperatureCallback callback);

    void recordCheckTime();

    boolean isCheckDue();

    void scanPackages(List<String> packages, IconCache.Callback callback);

    void scanCachedItems(List<ProcessInfo> items, IconCache.Callback callback);

    boolean isOverheating();

    /**
     * Returns the Celsius value, converted when the unit calls for it, followed by the unit text.
     */
    String formatWithUnit(String unit, double celsius);

}

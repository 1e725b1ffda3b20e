/*
 * Implements BoostController by handing every timing flag and the temperature offset to the
 * CpuTempPrefs singleton, and icon work to an IconCache. Each record method stores a time that a
 * matching due check later reads: startCooling with isCoolingActive, stopCooling with
 * isCoolingNeeded, recordCheckTime with isCheckDue. getTemperature combines the raw reading with
 * the stored offset. fetchTemperature runs it on a background thread and posts the result to the
 * main thread.
 */
package com.vellalia.clean.security.boost.source.temperature;

import android.content.Context;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.cpuTemperature.file.TemperatureReader;
import com.vellalia.clean.security.boost.cpuTemperature.prefs.CpuTempPrefs;
import com.vellalia.clean.security.boost.util.TemperatureUtils;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ThreadUtils;

import java.util.List;

public class BoostControllerImpl implements BoostController{
    private Context context;
    private IconCache scanner;

    public BoostControllerImpl(Context context) {
        this.context = context;
        // The cache is built from the application instance, not the context passed to the
        // constructor.
        this.scanner = new IconCache(SpeedApplication.getInstance());
    }

    @Override
    public void recordCheckTime() {
        CpuTempPrefs.getInstance().setCpuCoolLastTime(System.currentTimeMillis());
    }

    @Override
    public boolean isOverheating() {
        return CpuTempPrefs.getInstance().isCoolingDue();
    }

    @Override
    public void scanPackages(List<String> packages, IconCache.Callback callback) {
        scanner.refreshIcons(packages, callback);
    }

    @Override
    public void startCooling() {
        CpuTempPrefs.getInstance().recordCoolNotify();
    }


    @Override
    public boolean isCoolingActive() {
        return CpuTempPrefs.getInstance().isCoolNotifyDue();
    }


    @Override
    public void stopCooling() {
        CpuTempPrefs.getInstance().recordCoolPollingTime();
    }

    @Override
    public boolean isCoolingNeeded() {
        return CpuTempPrefs.getInstance().isCoolPollingDue();
    }

    // Reads the temperature off the main thread and delivers it back on the main thread.
    @Override
    public void fetchTemperature(final TemperatureReader.TemperatureCallback callback) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The reading runs on the background thread and is held in a final local so the
                // main-thread runnable can capture it.
                final double temperature = BoostControllerImpl.this.getTemperature();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTemperature(temperature);
                    }
                });
            }
        });
    }

    @Override
    public double getTemperature() {
        double preTemp = TemperatureReader.readCelsius();
        // Subtracts the stored offset only while isOverheating is false. A reading of 45.0 with
        // offset 8 gives 37.0, but while overheating the 45.0 reading is returned unchanged. The
        // subtraction is narrowed to float.
        return !isOverheating() ? (float) (preTemp - getTemperatureOffset()) : preTemp;
    }

    @Override
    public String formatWithUnit(String unit, double celsius) {
        // The int cast truncates rather than rounds: 36.8 with a non-Fahrenheit unit gives 36
        // followed by the unit.
        return ((int) (TemperatureUtils.isFahrenheitUnit(unit) ? TemperatureUtils.celsiusToFahrenheit((float) celsius) : (float) celsius)) + unit;
    }

    public int getTemperatureOffset() {
        return CpuTempPrefs.getInstance().getRandomCoolTemp();
    }

    @Override
    public void setTemperatureOffset(int tempOffset) {
        CpuTempPrefs.getInstance().setRandomCoolTemp(tempOffset);
    }

    @Override
    public void scanCachedItems(List<ProcessInfo> cachedItems, IconCache.Callback callback) {
        scanner.applyIcons(cachedItems, callback);
    }

    @Override
    public boolean isCheckDue() {
        // True once more than 600000 ms, ten minutes, have passed since the time stored by
        // recordCheckTime.
        return System.currentTimeMillis() - CpuTempPrefs.getInstance().getCpuCoolLastTime() > 600000;
    }

    @Override
    public void clearCache() {
        scanner.cancel();
    }
}

package com.vellalia.clean.security.boost.cpuTemperature.file;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.cpuTemperature.prefs.CpuTempPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads the device temperature in degrees Celsius: from a thermal zone of the kernel
 * (/sys/class/thermal/thermal_zone&lt;n&gt;/temp, a CPU zone first), or, when no zone can be read,
 * from the battery. The zone that answered is kept in CpuTempPrefs and tried first next time, and
 * every reading is stored with its time. Reads files, so it belongs off the main thread.
 */
public class TemperatureReader {
    private static final String THERMAL_DIR = "/sys/class/thermal";
    /** A reading outside this range (degrees Celsius) is not a real temperature. */
    private static final double MIN_CELSIUS = 1;
    private static final double MAX_CELSIUS = 120;

    /**
     * Gets a reading, for BoostController.fetchTemperature, on the main thread.
     */
    public interface TemperatureCallback {
        void onTemperature(double celsius);
    }

    /**
     * The current temperature. With no zone and no battery reading it is the last stored one, 0
     * when none was ever stored.
     */
    public static double readCelsius() {
        CpuTempPrefs prefs = CpuTempPrefs.getInstance();
        Double celsius = null;
        String path = prefs.getCpuTempPath();
        if (path != null) {
            celsius = readZone(path);
        }
        if (celsius == null) {
            path = findZone();
            if (path != null) {
                prefs.setCpuTempPath(path);
                celsius = readZone(path);
            }
        }
        if (celsius == null) {
            celsius = readBattery(SpeedApplication.getAppContext());
        }
        if (celsius == null) {
            return prefs.getLastCpuTemp();
        }
        prefs.setLastCpuTemp(celsius.floatValue());
        prefs.setLastCpuTempReadTime(System.currentTimeMillis());
        return celsius;
    }

    /**
     * The temp file of the first zone with a real reading, zones whose type names the CPU first;
     * null when there is none.
     */
    static String findZone() {
        File[] zones = new File(THERMAL_DIR).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("thermal_zone");
            }
        });
        if (zones == null) {
            return null;
        }
        Arrays.sort(zones);
        String other = null;
        for (File zone : zones) {
            String path = new File(zone, "temp").getPath();
            if (readZone(path) == null) {
                continue;
            }
            String type = readType(zone).toLowerCase(Locale.US);
            if (type.contains("cpu") || type.contains("tsens") || type.contains("soc")) {
                return path;
            }
            if (other == null) {
                other = path;
            }
        }
        return other;
    }

    /**
     * A zone reading in degrees Celsius, or null when it cannot be read or is not a real
     * temperature. Kernels give millidegrees (45000), tenths (450) or degrees (45).
     */
    static Double readZone(String path) {
        Double raw;
        try {
            raw = TempFileReader.readTemperature(path);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (raw == null) {
            return null;
        }
        return toCelsius(raw);
    }

    static Double toCelsius(double raw) {
        double celsius = raw;
        if (Math.abs(celsius) >= 1000) {
            celsius = celsius / 1000;
        } else if (Math.abs(celsius) > MAX_CELSIUS) {
            celsius = celsius / 10;
        }
        if (celsius < MIN_CELSIUS || celsius > MAX_CELSIUS) {
            return null;
        }
        return celsius;
    }

    private static String readType(File zone) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "type")));
            try {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The battery temperature from the last battery broadcast (tenths of a degree), or null.
     */
    static Double readBattery(Context context) {
        if (context == null) {
            return null;
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null || !battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return null;
        }
        double celsius = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
        if (celsius < MIN_CELSIUS || celsius > MAX_CELSIUS) {
            return null;
        }
        return celsius;
    }
}

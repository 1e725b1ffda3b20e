/*
 * Reads the device's battery capacity by reflection: it builds the platform's internal
 * PowerProfile class with the application context and asks it for the average-power value under
 * the battery.capacity key.
 */
package com.vellalia.clean.security.boost.charge.power;

import android.content.Context;

import com.vellalia.clean.security.boost.SpeedApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class PowerProfileHelper {


    public static int getBatteryCapacity() {
        // Stays 0 when the class, the constructor or the method cannot be found or called, so
        // callers must treat 0 as unknown.
        int batteryCapacity = 0;
        Object profile;
        try {
            Class<?> PowerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Constructor<?> constructor;
            constructor = PowerProfile.getConstructor(new Class[]{Context.class});
            profile = constructor.newInstance(new Object[]{SpeedApplication.getInstance()});
            Method method = PowerProfile.getMethod("getAveragePower", new Class[]{String.class});
            // The Double result is truncated toward zero, so 3000.9 becomes 3000.
            batteryCapacity = ((Double) method.invoke(profile, "battery.capacity")).intValue();
        } catch (Exception e) {
            // hidden API unavailable; capacity stays 0
        }
        return batteryCapacity;
    }
}

/*
 * Reads a temperature as the first line of a text file and parses it as a decimal number with no
 * unit conversion, so a line of 45000 yields 45000.0.
 */
package com.vellalia.clean.security.boost.cpuTemperature.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class TempFileReader {
    private static final String tag = TempFileReader.class.getSimpleName();

    public static Double readTemperature(String path) throws FileNotFoundException {
        Double temp = null;
        try {
            File sensorFile = new File(path);
            FileInputStream stream = new FileInputStream(sensorFile);
            InputStreamReader streamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(streamReader);
            String line;
            // Closing the readers in finally releases the file even when readLine throws.
            try {
                line = reader.readLine();
            } finally {
                reader.close();
                streamReader.close();
                stream.close();
            }
            // An empty file, or a first line that is not a number, leaves temp null, and the
            // caller gets null back.
            if (line != null) {
                try {
                    temp = Double.parseDouble(line);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e2) {
            throw e2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return temp;
    }
}

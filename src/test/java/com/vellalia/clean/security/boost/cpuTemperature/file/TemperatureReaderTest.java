package com.vellalia.clean.security.boost.cpuTemperature.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Reading a kernel thermal zone, whichever scale the kernel writes it in. */
public class TemperatureReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zonesInMillidegreesTenthsOrDegreesReadAsCelsiusAndOthersAsNothing() throws IOException {
        assertEquals(45.5, TemperatureReader.readZone(zone("45500")), 0.001);
        assertEquals(45.0, TemperatureReader.readZone(zone("450")), 0.001);
        assertEquals(45.0, TemperatureReader.readZone(zone("45")), 0.001);
        assertNull(TemperatureReader.readZone(zone("-40000")));
        assertNull(TemperatureReader.readZone(zone("not a number")));
        assertNull(TemperatureReader.readZone(new File(folder.getRoot(), "missing").getPath()));
    }

    private String zone(String content) throws IOException {
        File file = folder.newFile();
        try (FileWriter out = new FileWriter(file)) {
            out.write(content + "\n");
        }
        return file.getPath();
    }
}

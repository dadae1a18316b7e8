package com.selrevio.zgxd;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Robolectric with the zgxd program: its resource APK and manifest (src/zgxd/AndroidManifest.xml,
 * Application AppZGXD) from com/selrevio/zgxd/test_config.properties, which build/prepare.sh
 * writes next to the base program's com/android/tools/test_config.properties.
 */
public class ZgxdTestRunner extends RobolectricTestRunner {

    public ZgxdTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = ZgxdTestRunner.class.getResourceAsStream("test_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}

/*
 * Checks RuntimePlatform's static platform flags under setOS. It also reads the Mac version by
 * loading a fresh copy of the class under chosen system properties. setOS changes state shared by
 * every test in the JVM, and the hotkey test in StringToolsTest sets "win" for itself.
 */
package com.tallezo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.junit.Test;

/**
 * Tests of RuntimePlatform's platform override.
 */
public class RuntimePlatformTest {
    /** Setting the OS to Mac or Windows switches the platform flags and what follows from them. */
    @Test
    public void setOSSwitchesBetweenMacAndWindows() {
        // Esstix is turned off first, so the check below shows setOS("mac") turning it on;
        // setOS("win") turns it off again.
        RuntimePlatform.setEsstix(false);
        RuntimePlatform.setOS("mac");
        assertTrue(RuntimePlatform.isMac());
        // The Mac setting also brings 64-bit and a user-selectable word size.
        assertTrue(RuntimePlatform.is64Bit());
        assertTrue(RuntimePlatform.isEsstix());
        assertTrue(RuntimePlatform.isUserSelectableWordsize());
        RuntimePlatform.setOS("win");
        assertTrue(RuntimePlatform.isWindows());
        assertFalse(RuntimePlatform.isMac());
        assertFalse(RuntimePlatform.isEsstix());
    }

    /** Null leaves the platform alone, while an unknown name clears every flag. */
    @Test
    public void setOSIgnoresNullAndClearsOnUnknownNames() {
        RuntimePlatform.setOS("win");
        RuntimePlatform.setOS(null);
        assertTrue(RuntimePlatform.isWindows());
        RuntimePlatform.setOS("beos");
        assertFalse(RuntimePlatform.isWindows() || RuntimePlatform.isMac() || RuntimePlatform.isUnix()
                || RuntimePlatform.isDec() || RuntimePlatform.isIrix() || RuntimePlatform.isSolaris()
                || RuntimePlatform.isLinux());
    }

    /** The Mac version is the whole minor component, and releases from 11 on rank above 10.15. */
    @Test
    public void macVersionTakesTheWholeMinorComponent() throws Exception {
        assertEquals(10, macVersion("10.10.5"));
        // "11.2" gives 16, which is above the 15 that 10.15 gives from its minor component.
        assertEquals(16, macVersion("11.2"));
    }

    /** Loads a fresh RuntimePlatform on a Mac with the given version, and returns its version. */
    private static int macVersion(String osVersion) throws Exception {
        // A clone of all system properties, restored whole in the finally block so that os.name
        // and os.version go back for later tests.
        Properties saved = (Properties) System.getProperties().clone();
        URL classes = RuntimePlatform.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent only the bootstrap loader is asked first, so RuntimePlatform is
        // loaded anew from its own code location and initialises under the properties set here.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null)) {
            // Both properties are set before the fresh class is first used.
            System.setProperty("os.name", "Mac OS X");
            System.setProperty("os.version", osVersion);
            Class<?> platform = loader.loadClass(RuntimePlatform.class.getName());
            // The fresh class is a different type from the test's RuntimePlatform, so its static
            // method is reached by reflection, and the boxed result is unboxed on return.
            return (Integer) platform.getMethod("getMacOSVersion").invoke(null);
        } finally {
            System.setProperties(saved);
        }
    }
}

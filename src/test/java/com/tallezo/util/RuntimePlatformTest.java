package com.tallezo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tests of RuntimePlatform's platform override.
 */
public class RuntimePlatformTest {
    /** Setting the OS to Mac or Windows switches the platform flags and what follows from them. */
    @Test
    public void setOSSwitchesBetweenMacAndWindows() {
        RuntimePlatform.setEsstix(false);
        RuntimePlatform.setOS("mac");
        assertTrue(RuntimePlatform.isMac());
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
}

package com.tallezo.util;

import java.awt.GraphicsEnvironment;

/**
 * Simple utility class to record the platform OS Java is running on, when possible.
 */
public class RuntimePlatform {

    public static final int MAC_OS_X_VERSION_UNDEFINED = -1;
    public static final int MAC_OS_X_VERSION_10_2_JAGUAR = 2;
    public static final int MAC_OS_X_VERSION_10_3_PANTHER = 3;
    public static final int MAC_OS_X_VERSION_10_4_TIGER = 4;
    public static final int MAC_OS_X_VERSION_10_5_LEOPARD = 5;
    public static final int MAC_OS_X_VERSION_10_5_SNOW_LEOPARD = 6;

    private static boolean isJava17 = false;
    private static boolean isJava16 = false;
    private static boolean isJava15 = false;
    private static boolean isJava14 = false;
    
    private static int javaMinorVersion = 0;

    private static boolean isMac = false;
    private static boolean isIntelMac = false;
    private static int macOsVersion = MAC_OS_X_VERSION_UNDEFINED;

    private static boolean isWindows = false;

    private static boolean isUnix = false;
    private static boolean isDec = false;
    private static boolean isIrix = false;
    private static boolean isSolaris = false;
    private static boolean isLinux = false;

    private static boolean is64bit = false;
    
    static private boolean forceEsstix = false;

    static {
        // All flags are computed once here, at class load, from system properties. Only setOS and
        // setEsstix change them afterwards.
        String osName = System.getProperty("os.name");

        String version = System.getProperty("java.version");
        if (version != null) {
            // Only "1.x"-style version strings set one of these flags. Any other form of version
            // string leaves all four false.
            isJava17 = version.startsWith("1.7");
            isJava16 = version.startsWith("1.6");
            isJava15 = version.startsWith("1.5");
            isJava14 = version.startsWith("1.4");
            
            // This is the number after the underscore, e.g. 45 for "1.6.0_45". A suffix that does
            // not parse as an integer, such as "45-b06", leaves the value 0.
            int index = version.indexOf("_");
            if(index > 0) {
            	try {
            		javaMinorVersion = Integer.parseInt(version.substring(index+1));
            	} catch(NumberFormatException e) {
            		
            	}
            }
        }
        
        if (osName.startsWith("Mac")) {
            isMac = true;

            // For "10.4.11" the minor component is 4, which equals MAC_OS_X_VERSION_10_4_TIGER, and
            // "10.10.5" gives 10. Releases from 11 on count on from 10.15, so "11.2" gives 16.
            try {
                // version string is expected in the format 10.x.y; the minor component is taken
                String[] osVersion = System.getProperty("os.version").split("\\.");
                int major = Integer.parseInt(osVersion[0]);
                macOsVersion = (major > 10) ? major + 5 : Integer.parseInt(osVersion[1]);
            } catch (SecurityException ex) {
                macOsVersion = MAC_OS_X_VERSION_UNDEFINED;
            }
        } else if (osName.startsWith("Win")) {
            isWindows = true;
        } else {
            isUnix = true;
            isIrix = osName.startsWith("Irix");
            isDec = osName.startsWith("OSF");
            isSolaris = osName.startsWith("Solaris");
            isLinux = osName.startsWith("Linux");
        }

        if (isMac) {
            String osArch = System.getProperty("os.arch");
            // Only an architecture name starting with "i386" marks an Intel Mac.
            if ((osArch != null) && osArch.startsWith("i386")) {
                isIntelMac = true;
            }
        }

        String defaultValue = "?";
        // "?" stands for an absent property, and only then is the VM name searched for "64". Any
        // other value, such as "32", leaves the flag false.
        String bitness = System.getProperty("sun.arch.data.model", defaultValue);
        if (bitness.equals("64")) {
            is64bit = true;
        } else if (bitness.equals(defaultValue)) {
            is64bit = System.getProperty("java.vm.name").toLowerCase().indexOf("64") >= 0;
        }
    }

    /**
     * Empty constructor.  No instances of the class allowed.
     */
    private RuntimePlatform() {
        // does nothing
    }

    public static boolean isMac() {
        return isMac;
    }

    public static boolean isIntelMac() {
        return isIntelMac;
    }

    public static int getMacOSVersion() {
        return macOsVersion;
    }
    
    public static boolean isMac_10_2() {
        return (getMacOSVersion() == MAC_OS_X_VERSION_10_2_JAGUAR);
    }
    
    /**
     * Java 1.7 alone makes this true, on any platform.
     */
    public static boolean hasCustomAppleControlStyles() {
        return (isMac() && (getMacOSVersion() >= MAC_OS_X_VERSION_10_5_LEOPARD) && (isJava15() || isJava16())) || isJava17();
    }

    public static boolean isJava17(){
        return isJava17;
    }
    
    public static boolean isJava16(){
        return isJava16;
    }

    public static boolean isJava15() {
        return isJava15;
    }

    public static boolean isJava14() {
        return isJava14;
    }

    public static int javaMinorVersion() {
        return javaMinorVersion;
    }

    public static boolean isWindows() {
        return isWindows;
    }

    public static boolean isUnix() {
        return isUnix;
    }

    public static boolean isDec() {
        return isDec;
    }

    public static boolean isIrix() {
        return isIrix;
    }

    public static boolean isSolaris() {
        return isSolaris;
    }

    public static boolean isLinux() {
        return isLinux;
    }

    /**
     * After setOS("mac") this also returns true, whatever data model was detected.
     */
    public static boolean is64Bit() {
        if (isMac) {
            // Mac is always assumed to be 64 bit.
            return true;
        }
        
        return is64bit;
    }
    
    public static boolean isUserSelectableWordsize() {
        // Mac is the only platform where the user can change the word size of the running Maple engine
        // and still be running the same platform.
        return isMac;
    }

    /**
     * This overrides the detected platform for all later queries, including is64Bit and isEsstix.
     * isIntelMac, the Mac version and the data model stay as detected. Null changes nothing, while
     * an unrecognised name clears every flag.
     */
    public static void setOS(String os) {
        if (os != null) {
            // Turn off all flags, then set the one matching the given name ("win", "mac" or "unix").
            isWindows = false;
            isMac = false;
            isUnix = false;
            isDec = false;
            isIrix = false;
            isSolaris = false;
            isLinux = false;

            if (os.equalsIgnoreCase("win")) {
                isWindows = true;
            } else if (os.equalsIgnoreCase("mac")) {
                isMac = true;
            } else if (os.equalsIgnoreCase("unix")) {
                isUnix = true;
            }
        }
    }

    /**
     * This is a generic function for returning the display height in pixels.
     * In a multi-monitor environment with multiple resolutions, this can 
     * be a value that doesn't accurately describe the available 
     * desktop space, but should be a good enough approximation most of 
     * the time.
     * 
     * @return the height in pixels of the default monitor used to display the app.
     */
    public static int displayHeightInPixels() {
        // This returns 0 when no display is available or the lookup throws for any reason, so
        // callers must handle 0.
        int height = 0;
        try {
            height = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode().getHeight();
        } catch (Exception e) {
            // ignore.. just return 0.
        }
        return height;
    }
    
    /**
     * On Mac this is true even after setEsstix(false).
     */
    static public boolean isEsstix() {
        return forceEsstix || isMac();
    }

    public static void setEsstix(boolean value) {
        forceEsstix = value;
    }
}

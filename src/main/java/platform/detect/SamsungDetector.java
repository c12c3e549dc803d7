/*
 * Finds the Samsung enterprise SDK version on the device by reflection and turns it into a
 * platform code. detectPrimaryMdm loads an EnterpriseDeviceManager class, builds it with the
 * context and calls getEnterpriseSdkVer. It parses the result on underscores and looks the version
 * up in codeRanges. Failures become fixed codes: 128 when the class is absent or an unexpected
 * throwable occurs, 4096 when the method is missing, and 8192 when construction or invocation
 * fails. isSupported treats 128 and the codes in supportedCodes as not detected.
 */
package platform.detect;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import app.core2.AppLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class SamsungDetector {

    private static final List supportedCodes;
    private static final List codeRanges;

    static {
        // Codes in this list make isDetectable return false, even though detectPrimaryMdm can
        // produce them.
        supportedCodes = Arrays.asList(new Integer[] {4096, 8192, 16384});
        // Enterprise SDK version ranges and the platform code each maps to
        codeRanges = Arrays.asList(new Pair[] {
                Pair.create(VersionRange.between(Version.of(2), Version.of(2, 1)), 8192),
                Pair.create(VersionRange.between(Version.of(2, 1), Version.of(3)), 8192),
                Pair.create(VersionRange.between(Version.of(3), Version.of(4)), 16384),
                Pair.create(VersionRange.between(Version.of(4), Version.of(5)), 32768),
                Pair.create(VersionRange.atLeast(Version.of(5)), 65536)
        });
    }

    private final Context context;
    private final AppLogger logger;

    public SamsungDetector(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Of the codes detectPrimaryMdm can return, only 32768 and 65536 pass this check, which means
     * SDK version 4 or later.
     */
    public static boolean isDetectable(int platform) {
        return platform != 128 && !supportedCodes.contains(platform);
    }

    private int readVersionFromClass(Class<?> edmClass, Method sdkMethod) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        @SuppressWarnings("unchecked")
        Constructor<Object> constructor = (Constructor<Object>)edmClass.getConstructor(Context.class);
        Object manager = constructor.newInstance(context);
        String sdkVer = sdkMethod.invoke(manager).toString();
        Version parsedSdkVersion = VersionParser.parseVersion(sdkVer, "_");

        return mapVersion(parsedSdkVersion);
    }

    public int detectPrimaryMdm() {
        this.logger.logVerbose("[SamsungDetector][detectPrimaryMdm]");

        int detectedPlatform;

        try {
            Class<?> edmClass;
            // From Android 10 onward only the knox package name is tried; older releases try the
            // legacy name first and fall back to the knox one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                edmClass = Class.forName("com.samsung.android.knox.EnterpriseDeviceManager");

            } else {
                try {
                    edmClass = Class.forName("android.app.enterprise.EnterpriseDeviceManager");

                } catch (ClassNotFoundException e) {
                    edmClass = Class.forName("com.samsung.android.knox.EnterpriseDeviceManager");
                }
            }

            Method sdkVersionMethod = edmClass.getMethod("getEnterpriseSdkVer");
            // Class.getMethod throws NoSuchMethodException instead of returning null, so a missing
            // method reaches the catch that sets 4096.
            if (sdkVersionMethod != null) {
                detectedPlatform = readVersionFromClass(edmClass, sdkVersionMethod);

            } else {
                detectedPlatform = 128;
                logger.logVerbose("[SamsungDetector][detectPrimaryMdm] method is null");
            }

        } catch (ClassNotFoundException e) {
            detectedPlatform = 128;

        } catch (NoSuchMethodException e) {
            detectedPlatform = 4096;
            logger.logDebug("[SamsungDetector][detectPrimaryMdm] no such method: %s", e.getMessage());

        } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {
            detectedPlatform = 8192;

        } catch (Exception e) {
            detectedPlatform = 128;
            logger.logVerbose("[SamsungDetector][detectPrimaryMdm] exception: %s", e.getMessage());

        } catch (Error e) {
            detectedPlatform = 128;
            logger.logVerbose("[SamsungDetector][detectPrimaryMdm] error: %s", e.getMessage());
        }

        logger.logVerbose("[SamsungDetector][detectPrimaryMdm] detected %s", detectedPlatform);
        return detectedPlatform;
    }

    /**
     * Returns the code of the first range that contains the version. Ranges exclude their upper
     * bound, so 2.1 matches the second range and 4.0 maps to 32768. Anything below 2, or anything
     * that matches no range, maps to 4096.
     */
    int mapVersion(Version version) {
        for (Pair< VersionRange, Integer > pair : (List<Pair< VersionRange, Integer >>) codeRanges) {
            if (pair.first.contains(version)) {
                return pair.second;
            }
        }

        return 4096;
    }

    public boolean isSupported() {
        return isDetectable(detectPrimaryMdm());
    }

}

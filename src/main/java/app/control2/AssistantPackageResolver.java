/*
 * Maps a foreground package plus its "package/activity" name to the assistant app it stands for,
 * so an assistant opened through activities of the quicksearchbox package can be treated as that
 * assistant. recordTarget() is meant to be fed each foreground change; it keeps assistantPackage
 * as a memory of the last resolved target. getTargetPackage() reads that memory for ambiguous
 * activities without changing it. Direct hits on the bard package, its entry-point or gateway
 * activity, or the googleassistant package resolve without memory. knownPackages adds exact
 * activity names that count as assistant surfaces.
 */
package app.control2;

import java.util.Set;

final class AssistantPackageResolver {
    private final Set<String> knownPackages;
    /**
     * Last resolved target, shared by the two entry points. It is null or empty when nothing is
     * remembered.
     */
    private String assistantPackage;

    AssistantPackageResolver(Set<String> knownPackages) {
        this.knownPackages = knownPackages;
    }

    /**
     * For example, with package quicksearchbox and the robin MainActivity, the result is the
     * remembered target, or the bard package when none is remembered. The non-robin test must come
     * before the broader search-package test: it always yields googleassistant, while the broader
     * one falls back on memory. Any package other than quicksearchbox that is not a direct hit
     * returns null.
     */
    String getTargetPackage(String packageName, String activityName) {
        final String targetPackage = resolveTargetPackage(packageName, activityName);
        if (!isBlank(targetPackage)) {
            return targetPackage;
        }
        if (!"com.google.android.googlequicksearchbox".equals(packageName)) {
            return null;
        }
        if ("com.google.android.googlequicksearchbox/com.google.android.apps.search.assistant.surfaces.voice.robin.main.MainActivity".equals(activityName)) {
            return isBlank(assistantPackage) ? "com.google.android.apps.bard" : assistantPackage;
        }
        if (isAssistantNonRobin(activityName)) {
            return "com.google.android.apps.googleassistant";
        }
        if (isAssistantSearchPackage(activityName)) {
            return isBlank(assistantPackage) ? "com.google.android.apps.googleassistant" : assistantPackage;
        }
        return null;
    }

    void recordTarget(
            String packageName,
            String activityName,
            String previousPackage,
            String previousActivity,
            boolean shellAppChanged
    ) {
        // Follows the same cascade as getTargetPackage(), but writes the memory instead of
        // returning. A direct hit stores its target, and a foreground change to any other package
        // clears it.
        final String targetPackage = resolveTargetPackage(packageName, activityName);
        if (!isBlank(targetPackage)) {
            assistantPackage = targetPackage;
            return;
        }
        if (!"com.google.android.googlequicksearchbox".equals(packageName)) {
            assistantPackage = null;
            return;
        }
        // For the robin main activity, the memory is decided from the previous foreground app
        // rather than the current one.
        if ("com.google.android.googlequicksearchbox/com.google.android.apps.search.assistant.surfaces.voice.robin.main.MainActivity".equals(activityName)) {
            updateTarget(previousPackage, previousActivity, shellAppChanged);
            return;
        }
        if (isAssistantNonRobin(activityName)) {
            assistantPackage = "com.google.android.apps.googleassistant";
            return;
        }
        // A search-package match keeps whatever is remembered and only defaults to googleassistant
        // when the memory is blank.
        if (isAssistantSearchPackage(activityName)) {
            if (isBlank(assistantPackage)) {
                assistantPackage = "com.google.android.apps.googleassistant";
            }
            return;
        }
        // Gateway activities leave the memory untouched. Any other quicksearchbox activity clears
        // it.
        if (!isGatewayActivity(activityName)) {
            assistantPackage = null;
        }
    }

    private String resolveTargetPackage(String packageName, String activityName) {
        if (isBardEntryPoint(packageName, activityName)) {
            return "com.google.android.apps.bard";
        }
        if ("com.google.android.apps.googleassistant".equals(packageName)) {
            return "com.google.android.apps.googleassistant";
        }
        return null;
    }

    /**
     * Here packageName and activityName are the previous foreground values. A bard entry point,
     * the animated gateway, or shellAppChanged selects bard. A non-robin assistant activity or the
     * googleassistant package selects googleassistant. Otherwise the memory is kept, and set to
     * bard if it is blank.
     */
    private void updateTarget(String packageName, String activityName, boolean shellAppChanged) {
        if (isBardEntryPoint(packageName, activityName)
                || "com.google.android.googlequicksearchbox/com.google.apps.tiktok.nav.gateway.AnimatedGatewayActivity".equals(activityName)
                || shellAppChanged) {
            assistantPackage = "com.google.android.apps.bard";
            return;
        }
        if (isAssistantNonRobin(activityName) || "com.google.android.apps.googleassistant".equals(packageName)) {
            assistantPackage = "com.google.android.apps.googleassistant";
            return;
        }
        if (isBlank(assistantPackage)) {
            assistantPackage = "com.google.android.apps.bard";
        }
    }

    private boolean isBardEntryPoint(String packageName, String activityName) {
        return "com.google.android.apps.bard".equals(packageName)
                || "com.google.android.apps.bard/com.google.android.apps.bard.shellapp.BardEntryPointActivity".equals(activityName)
                || "com.google.android.googlequicksearchbox/com.google.apps.tiktok.nav.gateway.AnimatedGatewayActivity".equals(activityName);
    }

    /**
     * isAssistantSearchPackage() runs first and rejects null names, so the contains() call below
     * never sees null.
     */
    private boolean isAssistantNonRobin(String activityName) {
        return isAssistantSearchPackage(activityName)
                && !activityName.contains(".robin.")
                && !isGatewayActivity(activityName);
    }

    /**
     * The name must start with the quicksearchbox prefix. It must also either be listed in
     * knownPackages or contain ".assistant." or ".gsa.staticplugins.deeplink.".
     */
    private boolean isAssistantSearchPackage(String activityName) {
        return !isBlank(activityName)
                && activityName.startsWith("com.google.android.googlequicksearchbox/")
                && (knownPackages.contains(activityName)
                || activityName.contains(".assistant.")
                || activityName.contains(".gsa.staticplugins.deeplink."));
    }

    private boolean isGatewayActivity(String activityName) {
        return !isBlank(activityName)
                && activityName.startsWith("com.google.android.googlequicksearchbox/")
                && activityName.contains(".gateway.");
    }

    /**
     * Only null and the empty string count as blank; a whitespace-only string does not.
     */
    private boolean isBlank(String value) {
        return value == null || value.length() == 0;
    }
}

package app.control;

import java.util.Set;

/**
 * Supplies the current set of blocked apps. Its elements are untyped.
 */
public interface BlockedAppsSource
{
  Set getBlockedApps();
}

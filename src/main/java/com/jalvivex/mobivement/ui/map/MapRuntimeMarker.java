/*
 * Declares an empty marker annotation whose presence stays readable by reflection at runtime.
 */
package com.jalvivex.mobivement.ui.map;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MapRuntimeMarker {
}

/*
 * Declares a keyed container that maps each key to a collection of values.
 */
package com.google.common.collect;

import java.util.Collection;
import java.util.Map;

public interface x_2 {
    Map a();

    Collection get(Object key);

    boolean put(Object key, Object value);
}

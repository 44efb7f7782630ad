/*
 * Callback with no argument and no result, run through act.
 */
package com.teldebex.util.thedaysex.v2.zframework.libs;

public interface ZActionHandler {
    void act();
}

/*
 * Callback that receives one value of type T through act.
 */
package com.teldebex.util.thedaysex.v2.zframework.libs;

public interface ZDataHandler<T> {
    void act(T data);
}

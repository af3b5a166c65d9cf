/*
 * STAND-IN (not part of the app): why a provider registers (vendor push plugin, not on Maven).
 */
package com.cynenex.ym_flutter_push.base;

public enum RegisterType {
    /** Offline notifications shown by the system. */
    NOTIFICATION,
    /** Pass-through data messages. */
    PASS_THROUGH
}

/*
 * Declares info with android.util.Log.i's signature, annotated for that class and method,
 * returning Origin.call's result cast to Integer.
 */
package com.zendarel.timenote.manager;

import mk.Origin;
import nk.Proxy;
import nk.TargetClass;

public class LogUtils {


    @TargetClass("android.util.Log")
    @Proxy("i")
    public static int info (String tag, String msg) {
        return (Integer) Origin.call();
    }
}

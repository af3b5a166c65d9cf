package com.zendarel.base;

/**
 * Binding variable ids of the base library, which declares no variables of its own.
 */
public class BR {
  public static final int _all = 0;
}

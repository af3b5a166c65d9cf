package com.zendarel.timenote;

/**
 * Binding variable ids of the app, as the mapper's InnerBrLookup lists them. The bindings whose
 * variable is named noteModel take it under id 1 as well (their setVariable and
 * notifyPropertyChanged use 1), so noteModel and note share that id.
 */
public class BR {
  public static final int _all = 0;

  public static final int note = 1;

  public static final int noteModel = 1;

  public static final int viewModel = 2;

  public static final int viewmodel = 3;
}

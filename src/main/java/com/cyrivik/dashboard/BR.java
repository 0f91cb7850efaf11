package com.cyrivik.dashboard;

/**
 * Variable ids of the layouts' data-binding variables, as the *BindingImpl classes use them in
 * setVariable and notifyPropertyChanged. 0 stands for every property.
 */
public class BR {
  public static final int _all = 0;

  public static final int imageUrl = 1;

  public static final int isLoading = 2;

  public static final int message = 4;

  public static final int randomNumber = 5;

  public static final int savedReply = 6;

  public static final int selectedIds = 7;

  public static final int ticket = 8;

  public static final int ticketViewModel = 9;

  public static final int viewModel = 10;

  public static final int viewmodel = 11;
}

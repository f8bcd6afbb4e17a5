package com.elnenex.sandbox.business;

/**
 * The ids of the binding variables (the data-binding BR table). _all is the id of a
 * change to the whole object, which LiveData changes report.
 */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int bean = 2;
    public static final int loading = 3;
    public static final int netError = 4;
    public static final int viewModel = 5;
}

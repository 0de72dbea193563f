package com.pelneria.jhvqc;

import czrz.pelneria.jhvqc.R;

/**
 * View ids the code reads through this class.
 */
public final class ViewIds {
    public static final int topBar = R.id.topBar;
}

/*
 * Generic callback that reports the clicked view together with its bound item and list position.
 */
package com.elnenex.sandbox.business.base;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T bean, int position);
}

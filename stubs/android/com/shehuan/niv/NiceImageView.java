// Stand-in for NiceImageView (com.shehuan.niv, not served here): an ImageView; the rounded corners
// and borders of the real view are not drawn.
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NiceImageView extends AppCompatImageView {
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

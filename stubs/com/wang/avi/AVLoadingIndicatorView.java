// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves: a loading spinner
// usable in a layout, here an indeterminate ProgressBar.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

/*
 * Stand-in for androidx.percentlayout's PercentRelativeLayout (not served here): a plain
 * RelativeLayout, so layouts that name it inflate; percentage attributes are not read.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.google.android.gms.internal.ads;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The app's own view binding of the splash layout: root, logo, title and version text.
 */
public final class bu1 {
    public final ConstraintLayout a;
    public final ImageView b;
    public final TextView c;
    public final TextView d;

    public bu1(ConstraintLayout root, ImageView logo, TextView title, TextView version) {
        this.a = root;
        this.b = logo;
        this.c = title;
        this.d = version;
    }
}

package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image of an ad card. */
public class FBImageView extends ImageView {
    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public FBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

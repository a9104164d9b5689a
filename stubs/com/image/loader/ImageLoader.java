package com.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** Stand-in for an image loader: with(context).load(url).into(view) hands on to Picasso. */
public final class ImageLoader {
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}

package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Stand-in for the image library that the theme screen calls under this name:
 * ac.a(context).a(url).e() hands on to Picasso's load(url).get().
 */
public final class ac {
    private final Context context;
    private String url;

    private ac(Context context) {
        this.context = context;
    }

    public static ac a(Context context) {
        return new ac(context);
    }

    public ac a(String url) {
        this.url = url;
        return this;
    }

    public Bitmap e() throws IOException {
        return Picasso.with(context).load(url).get();
    }
}

package com.myapp.Lightning.Wallpaper;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;

public class GlideConfiguration implements a {
    public GlideConfiguration() {
    }

    public final void a(GlideBuilder builder) {
        // PREFER_ARGB_8888 keeps full colour at four bytes per pixel.
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}

// Stand-in for the obfuscated name com.b.a.h.a.c_2 = Glide 3.7's GlideAnimation
// (com.bumptech.glide.request.animation.GlideAnimation); it wraps the animation Glide hands over.
package com.b.a.h.a;

import com.bumptech.glide.request.animation.GlideAnimation;

public final class c_2<R> {

    private final GlideAnimation<R> animation;

    public c_2(GlideAnimation<R> animation) {
        this.animation = animation;
    }
}

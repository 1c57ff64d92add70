// Stand-in for the obfuscated name com.b.a.h.b.j = Glide 3.7's SimpleTarget
// (com.bumptech.glide.request.target.SimpleTarget); extends the real class, so real Glide can load into it.
package com.b.a.h.b;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class j<Z> extends SimpleTarget<Z> {

    public j() {
        super();
    }

    public j(int width, int height) {
        super(width, height);
    }

    /** onResourceReady(Z, GlideAnimation) under its obfuscated name. */
    public abstract void a(Z resource, com.b.a.h.a.c_2<? super Z> animation);

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        a(resource, wrap(glideAnimation));
    }

    private static <R> com.b.a.h.a.c_2<R> wrap(GlideAnimation<R> animation) {
        return new com.b.a.h.a.c_2<R>(animation);
    }
}

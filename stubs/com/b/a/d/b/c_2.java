// Stand-in for the obfuscated name com.b.a.d.b.c_2 = Glide 3.7's DiskCacheStrategy
// (com.bumptech.glide.load.engine.DiskCacheStrategy); com.b.a.m maps it to the real enum by name.
package com.b.a.d.b;

public enum c_2 {
    /** DiskCacheStrategy.ALL */
    ALL
}

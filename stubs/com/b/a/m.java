// Stand-in for the obfuscated name com.b.a.m = Glide 3.7 (com.bumptech.glide.Glide) and its request chain
// (RequestManager, DrawableTypeRequest, BitmapRequestBuilder); every step delegates to the real Glide.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public final class m {

    private m() {
    }

    /** Glide.with(Context) */
    public static Manager a(Context context) {
        return new Manager(Glide.with(context));
    }

    /** RequestManager */
    public static final class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        /** load(T) */
        public <T> DrawableRequest<T> a(T model) {
            return new DrawableRequest<T>(manager.load(model));
        }
    }

    /** DrawableTypeRequest */
    public static final class DrawableRequest<T> {
        private final DrawableTypeRequest<T> request;

        DrawableRequest(DrawableTypeRequest<T> request) {
            this.request = request;
        }

        /** asBitmap() */
        public BitmapRequest<T> j() {
            return new BitmapRequest<T>(request.asBitmap());
        }
    }

    /** BitmapRequestBuilder<T, Bitmap> */
    public static final class BitmapRequest<T> {
        private BitmapRequestBuilder<T, Bitmap> request;

        BitmapRequest(BitmapRequestBuilder<T, Bitmap> request) {
            this.request = request;
        }

        /** diskCacheStrategy(DiskCacheStrategy) */
        public BitmapRequest<T> a(com.b.a.d.b.c_2 strategy) {
            request = request.diskCacheStrategy(DiskCacheStrategy.valueOf(strategy.name()));
            return this;
        }

        /** into(Target) */
        public <Y extends Target<Bitmap>> Y b(Y target) {
            return request.into(target);
        }
    }
}

// Stand-in for EaseUI's com.easemob.easeui.glide.GlideUrlNoToken (Easemob EaseUI, not served):
// a Glide 3.7 GlideUrl whose cache key leaves out the URL's "token" query parameter, so a
// re-signed URL of the same image hits the same cache entry.
package com.easemob.easeui.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class GlideUrlNoToken extends GlideUrl {

    public GlideUrlNoToken(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        return stripToken(super.getCacheKey());
    }

    static String stripToken(String url) {
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        int hash = url.indexOf('#', q);
        String fragment = hash < 0 ? "" : url.substring(hash);
        String query = hash < 0 ? url.substring(q + 1) : url.substring(q + 1, hash);
        StringBuilder kept = new StringBuilder();
        for (String part : query.split("&")) {
            if (part.isEmpty() || part.equals("token") || part.startsWith("token=")) {
                continue;
            }
            kept.append(kept.length() == 0 ? "" : "&").append(part);
        }
        return url.substring(0, q) + (kept.length() == 0 ? "" : "?" + kept) + fragment;
    }
}

// Stand-in for the media picker library's vn.tungdx.mediapicker.MediaItem (not served), under the
// obfuscated member names the app calls: b() = getUriCropped(), c() = getUriOrigin().
package vn.tungdx.mediapicker;

import android.net.Uri;

public class MediaItem {

    private final Uri uriOrigin;
    private final Uri uriCropped;

    public MediaItem(Uri uriOrigin, Uri uriCropped) {
        this.uriOrigin = uriOrigin;
        this.uriCropped = uriCropped;
    }

    /** getUriCropped(): the cropped copy (file: Uri), null when cropping was not asked. */
    public Uri b() {
        return uriCropped;
    }

    /** getUriOrigin(): the picked file (file: Uri). */
    public Uri c() {
        return uriOrigin;
    }
}

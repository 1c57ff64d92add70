// Stand-in for the media picker library's vn.tungdx.mediapicker.MediaOptions (not served), under the
// obfuscated member names the app calls: p() = createDefault(), a_2 = Builder.
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    boolean canSelectPhoto = true;
    boolean canSelectVideo;
    boolean canSelectMultiPhoto;
    boolean canSelectMultiVideo;
    boolean isCropped;
    boolean fixAspectRatio = true;
    int aspectX = 1;
    int aspectY = 1;
    int maxVideoDuration = Integer.MAX_VALUE;
    int minVideoDuration;
    boolean showWarningBeforeRecordVideo;

    MediaOptions() {
    }

    /** createDefault(): one photo, no crop. */
    public static MediaOptions p() {
        return new MediaOptions();
    }

    // Read by the picker activity.
    public boolean canSelectPhoto() {
        return canSelectPhoto;
    }

    public boolean canSelectVideo() {
        return canSelectVideo;
    }

    public boolean canSelectMultiple() {
        return (canSelectPhoto && canSelectMultiPhoto) || (canSelectVideo && canSelectMultiVideo);
    }

    public boolean isCropped() {
        return isCropped;
    }

    /** Builder. */
    public static class a_2 {

        private final MediaOptions options = new MediaOptions();

        public a_2() {
        }

        /** setShowWarningBeforeRecordVideo(boolean) */
        public a_2 a(boolean show) {
            options.showWarningBeforeRecordVideo = show;
            return this;
        }

        /** setFixAspectRatio(boolean) */
        public a_2 b(boolean fix) {
            options.fixAspectRatio = fix;
            return this;
        }

        /** setIsCropped(boolean) */
        public a_2 c(boolean cropped) {
            options.isCropped = cropped;
            return this;
        }

        /** canSelectMultiPhoto(boolean) */
        public a_2 d(boolean multi) {
            options.canSelectMultiPhoto = multi;
            return this;
        }

        /** canSelectMultiVideo(boolean) */
        public a_2 e(boolean multi) {
            options.canSelectMultiVideo = multi;
            return this;
        }

        /** setAspectX(int) */
        public a_2 a(int x) {
            options.aspectX = x;
            return this;
        }

        /** setAspectY(int) */
        public a_2 b(int y) {
            options.aspectY = y;
            return this;
        }

        /** setMaxVideoDuration(int) */
        public a_2 c(int max) {
            options.maxVideoDuration = max;
            return this;
        }

        /** setMinVideoDuration(int) */
        public a_2 d(int min) {
            options.minVideoDuration = min;
            return this;
        }

        /** canSelectBothPhotoVideo() */
        public a_2 a() {
            options.canSelectPhoto = true;
            options.canSelectVideo = true;
            return this;
        }

        /** selectVideo() */
        public a_2 b() {
            options.canSelectPhoto = false;
            options.canSelectVideo = true;
            return this;
        }

        /** build() */
        public MediaOptions d() {
            return options;
        }
    }
}

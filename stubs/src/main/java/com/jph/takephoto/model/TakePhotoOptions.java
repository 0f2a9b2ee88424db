// Stand-in for TakePhoto's TakePhotoOptions (no registry serves the library): whether a taken or
// picked photo is to be turned upright. Called members only.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    private boolean correctImage;

    public static class Builder {

        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}

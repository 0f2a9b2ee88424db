// Stand-in for TakePhoto's TImage (no registry serves the library): one result image's file paths.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    private TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    /** The stand-in does not compress, so the compress path is the original file. */
    public static TImage of(String path) {
        return new TImage(path, path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}

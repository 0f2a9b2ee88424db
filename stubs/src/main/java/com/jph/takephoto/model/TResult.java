// Stand-in for TakePhoto's TResult (no registry serves the library): the images a pick or capture gave.
package com.jph.takephoto.model;

import java.util.List;

public class TResult {

    private final List<TImage> images;

    private TResult(List<TImage> images) {
        this.images = images;
    }

    public static TResult of(List<TImage> images) {
        return new TResult(images);
    }

    public TImage getImage() {
        return images.get(0);
    }
}

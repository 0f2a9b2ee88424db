package com.obvato.idealhome.core.media.photo;

import android.content.Intent;

/**
 * The picking actions PhotoPicker offers: choose from gallery, documents or camera, with or
 * without crop; results come back through onActivityResult.
 */
public interface PickerActions {

    void pickMultiple();

    void pickMultipleWithCrop();

    void pickFromDocuments();

    void pickFromDocumentsWithCrop();

    void pickFromGallery();

    void pickFromGalleryWithCrop();

    void pickFromCapture();

    void pickFromCaptureWithCrop();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

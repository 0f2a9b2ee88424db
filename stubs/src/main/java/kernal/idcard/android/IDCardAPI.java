// Stand-in for the Wintone/kernal ID-card OCR SDK's IDCardAPI (a device library no registry serves): setting the
// side of the card to look for does nothing, as RecogService reads no fields from a card.
package kernal.idcard.android;

public class IDCardAPI {

    public void SetDetectIDCardType(int type) {
    }
}

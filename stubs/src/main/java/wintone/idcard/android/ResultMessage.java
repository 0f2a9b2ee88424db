// Stand-in for the Wintone ID-card OCR SDK's ResultMessage (a device library no registry serves): the outcome of
// one recognition, a return code per stage (0 = passed; recognition > 0 = recognised) and the fields read.
package wintone.idcard.android;

public class ResultMessage {

    public int ReturnAuthority;
    public int ReturnInitIDCard;
    public int ReturnLoadImageToMemory;
    public int ReturnRecogIDCard;
    public String[] GetFieldName;
    public String[] GetRecogResult;
}

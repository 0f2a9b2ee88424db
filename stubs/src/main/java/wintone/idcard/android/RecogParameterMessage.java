// Stand-in for the Wintone ID-card OCR SDK's RecogParameterMessage (a device library no registry serves): the
// settings of one recognition (card type, frame, image files to write, processing options), as callers fill them.
package wintone.idcard.android;

public class RecogParameterMessage {

    public int nTypeLoadImageToMemory;
    public int nMainID;
    public int[] nSubID;
    public boolean GetSubID;
    public boolean GetVersionInfo;
    public String logo;
    public String userdata;
    public String sn;
    public String authfile;
    public String devcode;
    public boolean isSaveCut;
    public boolean isCut;
    public boolean isAutoClassify;
    public boolean isOnlyClassIDCard;
    public int nProcessType;
    public int nSetType;
    public int triggertype;
    public byte[] nv21bytes;
    public int nv21_width;
    public int nv21_height;
    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int nRotateType;
    public String lpFileName;
    public String lpHeadFileName;
}

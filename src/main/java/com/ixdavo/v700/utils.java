/*
 * Setup helpers around the native intercom: copying bundled assets into a directory, giving a file
 * in the app files directory mode 775, and sending an unlock request over SIP through talk.
 * setContext must be called first, because unpacking reads from its asset manager and chmod775
 * builds paths from its files directory. unlock sends a query through talk and then polls
 * talk.queryResult for the reply.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixdavo.smarthome.util.AppContextHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class utils {
    private static Context      mContext = null;
    private static AssetManager mAsset   = null;
    private static String       mDir     = null;
    public static void setContext(Context context) {
        mContext = context;
        mAsset   = mContext.getResources().getAssets();
        mDir     = mContext.getFilesDir().getPath() + "/";
    }
    
    /**
     * Creates saveDir and copies inStream to saveDir/filename, returning true on success. If the
     * target cannot be opened, the asset check chooses between returning false and a fallback that
     * copies the asset by bare filename into the app-private files directory; other I/O errors
     * return false.
     */
    private static  boolean unpack(String asset, String filename, InputStream inStream, String saveDir) {
        byte[] bytes;
        boolean ret = true;
        new File(saveDir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(saveDir.concat("/").concat(filename)))) {
            bytes = new byte[16*1024];
            int i;
            while((i = inStream.read(bytes)) != -1) {
                out.write(bytes, 0, i);
            }
            out.flush();
            out.close();
        } catch (FileNotFoundException e) { 
            if (asset == "") {
                try (InputStream is = mAsset.open(filename);
                     FileOutputStream fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE)) {
                    DataOutputStream dos = new DataOutputStream(fos); 
                    byte[] buffer = new byte[16 * 1024]; 
                    int i = 0; 
                    while((i = is.read(buffer)) > 0) { 
                        dos.write(buffer, 0, i); 
                    } 
                    dos.flush(); 
                    dos.close(); 
                } catch (IOException e1) {
                    ret = false;
                }
            } else {
                ret=false;
            }
        } catch (IOException e) { 
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
    /**
     * Makes up to 20 attempts with 500 ms between failures, about 10 s in all, and returns true
     * once one succeeds; any exception, such as a missing asset, ends the retries and returns
     * false.
     */
    public  static boolean unpackSingleFile(String asset, String filename, String saveDir) {
        try {
            // The asset is reopened for every attempt, so each copy starts from the beginning.
            int count = 0;
            for (count = 0; count < 20; count++) {
                try (InputStream inStream = mAsset.open(asset + "/" + filename)) {
                    if (unpack(asset, filename, inStream, saveDir) == true) break;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    ;
                }
            }
            // count reaches 20 only when the loop ran out without a break.
            if (count == 20) return false; else return true;
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * Runs chmod 775 on a file in the files directory, first through the PATH and then through
     * fixed binary locations in turn. Only a failure to start or to wait moves on to the next
     * location; the exit status from waitFor is not read, so a chmod that runs and fails still
     * returns true.
     */
    public static boolean chmod775(String filename) {
        try {
            String cmd = "chmod 775 " + mDir + filename;
            Runtime.getRuntime().exec(cmd).waitFor();
        } catch (IOException | InterruptedException e) {
            try {
                String cmdArr[] = {"/system/bin/chmod", "775", mDir + filename};
                File dir = new File("/system/bin/");
                Runtime.getRuntime().exec(cmdArr, null, dir).waitFor();
            } catch (IOException | InterruptedException e1) {
                try {
                    String cmdArr[] = {"/system/xbin/chmod", "775", mDir + filename};
                    File dir = new File("/system/xbin/");
                    Runtime.getRuntime().exec(cmdArr, null, dir).waitFor();
                } catch (IOException | InterruptedException e2) {
                    try {
                        String cmdArr[] = {"/system/xbin/bb/chmod", "775", mDir + filename};
                        File dir = new File("/system/xbin/bb");
                        Runtime.getRuntime().exec(cmdArr, null, dir).waitFor();
                    } catch (IOException | InterruptedException e3) {
                        try {
                            String cmdArr[] = {"/system/xbin/busybox", "chmod", "775", mDir + filename};
                            File dir = new File("/system/xbin");
                            Runtime.getRuntime().exec(cmdArr, null, dir).waitFor();
                        } catch (IOException | InterruptedException e4) {
                            try {
                                String cmdArr[] = {"/system/sbin/chmod", "775", mDir + filename};
                                File dir = new File("/system/sbin");
                                Runtime.getRuntime().exec(cmdArr, null, dir).waitFor();
                            } catch (IOException | InterruptedException e5) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Asks the native side for the SIP URL of the device at ip, then checks
     * talk.queryResult.sip.url every 200 ms for up to 10 tries, about 2 s. The URL is cleared
     * first so that a reply left over from an earlier query cannot be used.
     */
    public static Boolean unlock(String ip) {
        dxml xml;
        talk.queryResult.sip.url = null;
        xml = new dxml();
        xml.setText("/params/id", ip);
        talk.request("/talk/sip/query", xml.toString());
        
        for (int i = 0; i < 10; i++) {
            if (talk.queryResult.sip.url != null) {
                String url = talk.queryResult.sip.url.split("@")[1];
                String[] fields = url.split("\\.");

                if (AppContextHelper.isSipConnection() || fields[0].equals("10") || fields[0].equals("172") || fields[0].equals("192")) {
                    xml = new dxml();
                    xml.setText("/params/to",  talk.queryResult.sip.url  );
                    xml.setText("/params/data/params/event_url", "/talk/unlock"       );
                    // The unlock event path is wrapped in the data sent to the peer's URL;
                    // returning true means only that the request was sent.
                    talk.request("/talk/sip/sendto", xml.toString());
                    return true;
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                ;
            }
        }
        return false;
    }
}

/*
 * Bridges Java to the native talk library. Outgoing calls go through request, which passes a path
 * and a payload to the native to method. Incoming text arrives through event, which picks GBK or
 * the default charset before handing it to dmsg_event. Call state lives in static fields, which
 * stop resets after telling the native side and the audio class to stop. Images are drawn through
 * one shared bitmap: getBitmap hands out a buffer sized to the frame, updateBitmap posts a draw to
 * the handler made in setSurfaceView, and drawBitmap scales it to the size given to setRect.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixdavo.smarthome.util.AppContextHelper;
import com.obvato.idealhome.R;
import com.obvato.idealhome.utils.PrefsUtils;

import java.io.UnsupportedEncodingException;

public class talk 
{
    /**
     * talk_mode and mStatus are plain static fields shared by every caller without
     * synchronization; stop sets both back to 0.
     */
    public  static int talk_mode = 0;
    /**
     * mStatus is compared against the codes sRinging (1), sRingback (2) and sTalking (3), and 0 is
     * the value stop restores.
     */
    public  static int mStatus = 0;
    public  static int sRinging = 0x01;
    public  static int sRingback = 0x02;
    public  static int sTalking = 0x03;
	public  static int sipResult = 0;
	
    static {
        // Runs once, when the class is first used, so every native method below is bound before
        // any call; if the library cannot be loaded the class cannot be initialized.
        System.loadLibrary("talk");
    }
    public static native int init();
    public static native void exit();
    public static class QueryResult {
        public __d600 d600 = new __d600();
        public __sip  sip  = new __sip();
        public class __d600 {
            public String ip;
            public String name;
        }
        public class __sip {
            public String url;
            public int mode;
        }
    }
    /**
     * utils.unlock clears sip.url here and then polls it while it waits for the reply to its
     * query.
     */
    public static QueryResult queryResult;
    
    public static native String to(byte[] path, byte[] data);
    /**
     * The native side is told to stop first, then audio, and the flags are cleared only after the
     * 200 ms pause, so readers of isVideoCalling or mStatus still see the call as active until
     * teardown has been requested.
     */
    public static void stop() {
        request("/talk/stop", null);
        audio.stop();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppContextHelper.isVideoCalling = false;
        talk.talk_mode = 0;
        talk.mStatus = 0;

    }
    public static native int arx(short [] pcmBuffer, int count);
    public static native int atx(short [] pcmBuffer, int count);

    /**
     * Null arguments are replaced by the stop path and a fixed payload string, so request(null,
     * null) issues a stop; both strings are encoded with the platform default charset before the
     * native call.
     */
    public static String request(String path, String data) {
        if (path == null) path = "/talk/stop";
        if (data == null)  data = "2020210";
        return to(path.getBytes(), data.getBytes());
    }
    
    /**
     * Guesses whether the first len bytes are UTF-8 rather than a double-byte encoding by counting
     * well-formed UTF-8 sequences against other non-ASCII pairs; a null buffer counts as UTF-8.
     */
    private static Boolean is_utf8(byte[] buff, int len) {
        if (buff == null) return true;

        Boolean bAllAscii   = true;
        int     nOtherCount = 0;
        int     nUtf8Count  = 0;

        for (int i = 0; i < len; i++) {
            // ASCII字符
            if ((buff[i] > 0x00) && (buff[i] < 0x7F)) {
                continue;
            }
            // Any byte outside 0x01..0x7E, including 0x00 and 0x7F, marks the buffer as not pure
            // ASCII.
            bAllAscii = false;

            // 判断UTF-8双字节的情况（落在GBK范围内的按GBK处理）
            if ((buff[i + 0] & 0xe0) == 0xc0 && i + 1 < buff.length) {
                if ((buff[i + 1] & 0xc0) == 0x80) {
                    int lead   = ((int) buff[i + 0]) & 0xff;
                    int follow = ((int) buff[i + 1]) & 0xff;
                    // A two-byte UTF-8 shape counts as UTF-8 only when it is not also a valid GBK
                    // pair; for C3 A9 the lead 0xC3 and trailer 0xA9 both lie in the GBK range, so
                    // the pair falls through and is counted as other.
                    if (lead < 0x81 || lead > 0xfe || follow < 0x40 || follow > 0xfe || follow == 0x7f) {
                        nUtf8Count++;
                        i++;
                        continue;
                    }
                }
            }

            // 判断UTF-8三字节的情况
            else if ((buff[i + 0] & 0xf0) == 0xe0 && i + 2 < buff.length) {
                if ((buff[i + 1] & 0xc0) == 0x80 && (buff[i + 2] & 0xc0) == 0x80) {
                    nUtf8Count++;
                    i += 2;
                    continue;
                }
            }

            // 判断UTF-8四字节的情况
            else if ((buff[i + 0] & 0xf8) == 0xf0 && i + 3 < buff.length
                    && (buff[i + 1] & 0xc0) == 0x80 && (buff[i + 2] & 0xc0) == 0x80 && (buff[i + 3] & 0xc0) == 0x80) {
                nUtf8Count++;
                i += 3;
                continue;
            }

            // 其余按双字节编码跳过
            i++;
            nOtherCount++;
        }

        if (bAllAscii) {
            return  (true);
        }
        else {
            // One UTF-8 sequence outweighs up to ten other pairs: 1 UTF-8 and 10 other gives 10 >=
            // 10, true; 1 and 11 gives false, and the caller decodes as GBK.
            return  (nOtherCount <= 0 || (nUtf8Count * 10) >= nOtherCount);
        }
    }

    /**
     * Decodes the payload as GBK when is_utf8 rejects it and with the platform default charset
     * otherwise, then returns whatever dmsg_event.event gives for the path; if GBK is unsupported,
     * content stays null and null is passed on.
     */
    public static String event(String path, byte[] bytes) {
        String content = null;

        if (!is_utf8(bytes, bytes.length)) {
            try {
                content = new String(bytes, 0, bytes.length, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            content = new String(bytes, 0, bytes.length);
        }
        return dmsg_event.event(path, content);
    }

    /**
     * Collects intercom and SIP settings from preferences, falling back to string resources, and
     * pushes them in one /talk/setcfg request. Integer.parseInt throws NumberFormatException when
     * a numeric setting holds non-digit text, and then no request is sent. With a null context the
     * request still goes out, carrying a dxml with nothing set.
     */
    public static void setConfig(Context context) {
    	dxml xml = new dxml();
    	if (context != null) {
        	xml.setInt("/sys/talk/building" , Integer.parseInt(PrefsUtils.getString(context, "talk.building", context.getString(R.string.default_loudonghao))));
        	xml.setInt("/sys/talk/unit"     , Integer.parseInt(PrefsUtils.getString(context, "talk.unit", context.getString(R.string.default_danyuanhao))));
        	xml.setInt("/sys/talk/floor"    , Integer.parseInt(PrefsUtils.getString(context, "talk.floor", context.getString(R.string.default_louchenghao))));
        	xml.setInt("/sys/talk/family"   , Integer.parseInt(PrefsUtils.getString(context, "talk.family", context.getString(R.string.default_fangjianhao))));
        	xml.setInt("/sys/talk/dcode"    , Integer.parseInt(PrefsUtils.getString(context, "talk.dcode", context.getString(R.string.default_deviceno))));
        	xml.setText("/sys/talk/sync"    ,                  PrefsUtils.getString(context, "talk.sync", context.getString(R.string.default_synchronizeno)));
        	xml.setText("/sys/talk/server"  ,                  PrefsUtils.getString(context, "manage.server.ip", context.getString(R.string.default_manage_server_ip)));
        	xml.setText("/sys/talk/user"    ,                  PrefsUtils.getString(context, "talk.user", context.getString(R.string.default_talk_user)));
        	xml.setText("/sys/talk/passwd"  ,                  PrefsUtils.getString(context, "talk.password", context.getString(R.string.default_talk_password)));

        	xml.setInt("/sys/sip/enable"    , Integer.parseInt(PrefsUtils.getString(context, "sip.switch", context.getString(R.string.default_sip_switch))));
        	xml.setText("/sys/sip/proxy"    ,                  PrefsUtils.getString(context, "sip.proxy.ip", context.getString(R.string.default_sip_proxy)));
        	xml.setText("/sys/sip/user"     ,                  PrefsUtils.getString(context, "sip.user", context.getString(R.string.default_sip_user)));
        	xml.setText("/sys/sip/passwd"     ,                  PrefsUtils.getString(context, "sip.password", context.getString(R.string.default_sip_password)));
        	Log.e("update_sip_config",  PrefsUtils.getString(context, "sip.switch"));
        	Log.e("update_sip_config",  PrefsUtils.getString(context, "sip.proxy.ip"));
        	Log.e("update_sip_config",  PrefsUtils.getString(context, "sip.user"));

             xml.setInt("/sys/sip/bitrate", Integer.parseInt(PrefsUtils.getString(context, "video_bitrate", context.getString(R.string.default_video_bitrate))));
    	}
    	request("/talk/setcfg", xml.toString());
    }
    
    /**
     * Size of the current bitmap; getBitmap compares the requested size against these to decide
     * when to reallocate.
     */
    private static int width  = 0;
    private static int height = 0;

    /**
     * Destination rectangle from setRect; its width and height divided by the frame size give the
     * scale factors.
     */
    private static int rectX;
    private static int rectY;
    private static int rectWidth;
    private static int rectHeight;
    private static float  w_scale = 0.0f;
    private static float  h_scale = 0.0f;

    private static Bitmap bitmap = null;
    /**
     * True from the moment updateBitmap posts a draw until the handler has drawn it; while set,
     * getBitmap returns null so the bitmap is not handed out during a draw.
     */
    private static boolean sys_indraw = false;
    private static SurfaceView sf_view = null;
    private static SurfaceHolder holder = null;

    /**
     * Returns the shared bitmap for the caller to fill, or null when no surface view is set or a
     * draw is pending. A size change recycles the old bitmap, and a new black RGB_565 one is
     * created. Scales are recomputed on every call: an 800x480 rect with a 640x480 frame gives
     * w_scale 1.25 and h_scale 1.0; before setRect both scales are 0.
     */
    public static Bitmap getBitmap(int w, int h) {
        if (null == sf_view || sys_indraw)
            return null;

        if (w != width || h != height) {
            width = w;
            height = h;
            if (null != bitmap) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        w_scale = (float) rectWidth / (float) width;
        h_scale = (float) rectHeight / (float) height;

        if (null == bitmap) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.BLACK);
        }
        return bitmap;
    }

    /**
     * Marks a draw as pending and posts an empty message, so drawing happens later on the
     * handler's thread; it does nothing once stopSurfaceView has cleared the handler.
     */
    public static synchronized void updateBitmap() {
        if (null != event) {
            sys_indraw = true;
            event.sendMessage(event.obtainMessage());
        }
    }

    private static Handler event = null;
    public static void setRect(int x, int y, int w, int h) {
        rectX = x;
        rectY = y;
        rectWidth = w;
        rectHeight = h;
    }

    /**
     * A handler is created only while event is null, so later calls reuse it and the drawing
     * thread stays fixed until stopSurfaceView clears it.
     */
    public static void setSurfaceView( SurfaceView sv) {
        sf_view = sv;
        if (null != sf_view) {
            holder = sf_view.getHolder();
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        } else {
            holder = null;
        }
        if (null == event) {
            // Built without a Looper argument, so it binds to the looper of the thread making this
            // first call, and draws run on that thread.
            event = new Handler() {
                @Override
                public synchronized void handleMessage(Message msg) {
                    drawBitmap(bitmap);
                    // Cleared only after the draw, which opens getBitmap again for the next frame.
                    sys_indraw = false;
                }
            };
        }
    }

    /**
     * Resets all drawing state, so updateBitmap and getBitmap do nothing until setSurfaceView is
     * called again.
     */
    public static void stopSurfaceView() {
        rectX = 0;
        rectY = 0;
        rectWidth = 0;
        rectHeight = 0;
        event = null;
        holder = null;
        sf_view = null;
        sys_indraw = false;
        bitmap = null;
        width = 0;
        height = 0;
        w_scale = 0.0f;
        h_scale = 0.0f;
    }
    
    /**
     * Locks the surface canvas, applies the scale so the frame is stretched to the rect size,
     * draws at rectX, rectY and posts the result; if lockCanvas returns null the frame is skipped.
     */
    public static void drawBitmap(Bitmap bit) {
        if (null == bit || null == sf_view)
            return;

        Canvas c = holder.lockCanvas();
        if (c != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(w_scale, h_scale);
            c.setMatrix(matrix);
            c.drawBitmap(bit, rectX, rectY, null);
            holder.unlockCanvasAndPost(c);
        }
    }
    
}

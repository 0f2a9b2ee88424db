/*
 * Reads this app's PackageInfo, with signatures, through a double-checked singleton and serves
 * version, install, update, size, signature and label queries. Every getter first calls
 * loadPackageInfo, which caches the PackageInfo on the instance after the first success and
 * returns false when the package manager throws. Each getter returns a sentinel (null, -1, -1L or
 * "unknown") on a null context or an error instead of throwing. The cache is never cleared, so
 * values reflect the first successful load.
 */
package com.obvato.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.File;

@SuppressWarnings({"ReturnInsideFinallyBlock", "ExceptionMessageDoesntCallInitCause", "JavaDoc"})
public class AppPackageInfo {

    // volatile, so the double-checked lock in getInstance publishes a fully built instance to
    // other threads.
    private static volatile AppPackageInfo instance = null;
    private PackageInfo packageInfo = null;

    private AppPackageInfo() {
    }

    public static AppPackageInfo getInstance() {
        if (instance == null) {
            synchronized (AppPackageInfo.class) {
                if (instance == null) {
                    instance = new AppPackageInfo();
                }
            }
        }
        return instance;
    }

    // synchronized, so concurrent first calls fetch PackageInfo only once. Returns true if the
    // cache was already filled or the fetch succeeded; the return in finally discards any
    // exception and yields false in that case.
    private synchronized boolean loadPackageInfo(Context context) {
        boolean loaded = false;
        try {
            if (packageInfo == null) {
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                int flags = PackageManager.GET_SIGNATURES;
                packageInfo = pm.getPackageInfo(packageName, flags);
            }

            loaded = true;
            return loaded;
        } catch (Throwable throwable) {
        } finally {
            return loaded;
        }
    }

    // The name is read from the context directly; loadPackageInfo runs here only to fill the
    // cache.
    public String getPackageName(Context context) {
        if (context == null) {
            return null;
        } else {
            loadPackageInfo(context);
            return context.getPackageName();
        }
    }

    // -1 means a null context or a failed load.
    public int getVersionCode(Context context) {
        int versionCode = -1;
        if (context == null) {
            return versionCode;
        } else {
            try {
                if (this.loadPackageInfo(context)) {
                    versionCode = this.packageInfo.versionCode;
                }
            } catch (Throwable throwable) {
            } finally {
                return versionCode;
            }
        }
    }

    // Returns "unknown" on a null context or a failed load. When the load succeeds, the break
    // leaves the labeled block and the later return hands back the loaded name, which can itself
    // be null.
    public String getVersionName(Context context) {
        String versionName = "unknown";
        try {
            if (context == null) {
                return versionName;
            } else {
                found:
                {
                    try {
                        if (this.loadPackageInfo(context)) {
                            versionName = this.packageInfo.versionName;
                            break found;
                        }
                    } catch (Throwable throwable) {
                        return versionName;
                    }

                    return versionName;
                }

                return versionName;
            }
        } catch (Throwable e) {
        } finally {
            return versionName;
        }
    }

    // firstInstallTime is read only when the load succeeds and the device runs Gingerbread or
    // later; otherwise the result stays -1L.
    public long getInstallTime(Context context) {
        long installTime = -1L;
        if (context == null) {
            return -1L;
        } else {
            try {
                // install times are only read on API level 9 and later
                boolean available = this.loadPackageInfo(context) && AppUtils.isApiAtLeast(Build.VERSION_CODES.GINGERBREAD);

                if (available) {
                    installTime = this.packageInfo.firstInstallTime;
                }
            } catch (Throwable throwable) {
            } finally {
                return installTime;
            }
        }
    }

    // Same gating as getInstallTime, but reads lastUpdateTime; -1L when it is unavailable.
    public long getUpdateTime(Context context) {
        long updateTime = -1L;
        if (context == null) {
            return -1L;
        } else {
            try {
                boolean available = this.loadPackageInfo(context) && AppUtils.isApiAtLeast(Build.VERSION_CODES.GINGERBREAD);

                if (available) {
                    updateTime = this.packageInfo.lastUpdateTime;
                }
            } catch (Throwable throwable) {
            } finally {
                return updateTime;
            }
        }
    }

    // The size in bytes of the file at sourceDir. File.length gives 0 for a file it can't read, so
    // -1L remains only when an exception is thrown.
    public long getApkSize(Context context) {
        long apkSize = -1L;
        if (context == null) {
            return apkSize;
        } else {
            try {
                this.loadPackageInfo(context);
                String sourceDir = context.getApplicationInfo().sourceDir;
                apkSize = (new File(sourceDir)).length();
            } catch (Throwable throwable) {
            }

            return apkSize;
        }
    }

    // Returns the character-string form of the first signature only. The result is null if the
    // load fails, the array is empty or anything throws.
    public String getSignature(Context context) {
        String signature = null;
        if (context == null) {
            return null;
        } else {
            found:
            {
                try {
                    boolean loaded = this.loadPackageInfo(context);
                    if (loaded) {
                        Signature[] signatures = this.packageInfo.signatures;
                        if (signatures.length >= 1) {
                            StringBuffer sb = new StringBuffer();
                            Signature s = signatures[0];
                            sb.append(s.toCharsString());
                            signature = sb.toString();
                            break found;
                        }
                    }
                } catch (Throwable throwable) {
                }

                return signature;
            }

            return signature;
        }
    }

    // The label comes from ApplicationInfo.loadLabel and does not depend on the cached
    // PackageInfo; the result is null on a null context or an error.
    public String getAppLabel(Context context) {
        String label = null;
        if (context == null) {
            return null;
        } else {
            try {
                this.loadPackageInfo(context);
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                CharSequence charSequence = applicationInfo.loadLabel(pm);
                label = charSequence.toString();
            } catch (Throwable throwable) {
            }

            return label;
        }
    }
}

// Stand-in for yanzhenjie recyclerview-swipe 1.0.x (no registry serves that API): closes an opened row menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}

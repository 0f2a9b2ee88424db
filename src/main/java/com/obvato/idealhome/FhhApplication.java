/*
 * Application entry point that passes startup to Tinker's loader class, which then runs the named
 * BaseApplication class as the real application.
 */
package com.obvato.idealhome;

import com.tencent.tinker.loader.app.TinkerApplication;

public class FhhApplication extends TinkerApplication {

    public FhhApplication()
    {
        super(7, "com.obvato.idealhome.application.BaseApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}

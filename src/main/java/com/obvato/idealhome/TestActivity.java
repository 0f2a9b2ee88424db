/*
 * Test screen for Tinker hot patching. On creation it installs the native libraries for two ABIs
 * through Tinker and wires five buttons. Three buttons each apply a fixed patch file from the root
 * of external storage, and one asks PatchUpdater to check the patch-version endpoint. The last
 * button opens TestMainActivity and closes this screen.
 */
package com.obvato.idealhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.tinker.patch.PatchUpdater;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.brabevel.common.basepage.BaseActivity;

public class TestActivity extends BaseActivity {
    private String patchVersionUrl = "http://patch-server.example/app/api/v5/common/patchVersion";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Installs the patched native libraries for both ARM ABIs before any button is used; each
        // call names one ABI directory.
        TinkerLoadLibrary.installNavitveLibraryABI(getApplicationContext(), "armeabi");
        TinkerLoadLibrary.installNavitveLibraryABI(getApplicationContext(), "armeabi-v7a");
        
        findViewById(R.id.load_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is the external storage root plus "/patch_1.apk"; Tinker receives the
                // file and processes it on its own, so nothing is returned here.
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_1.apk");
            }
        });
        findViewById(R.id.load_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_2.apk");
            }
        });
        findViewById(R.id.load_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_3.apk");
            }
        });
        findViewById(R.id.load_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the three buttons above, which use local files, this one lets
                // PatchUpdater query the server for a newer patch.
                PatchUpdater.getInstance().checkPatch(getApplicationContext(), patchVersionUrl);
            }
        });
        findViewById(R.id.enter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes after starting the main activity, so Back does not return
                // here.
                startActivity(new Intent(TestActivity.this, TestMainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected boolean isHeadBarShown() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

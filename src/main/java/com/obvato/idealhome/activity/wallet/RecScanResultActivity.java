/*
 * Acts as a screen with no layout that only relays a QR scan. On create it opens the capture
 * screen for a result. When that result returns, it forwards the result Intent's extras to
 * TransferAccountsActivity and then finishes itself, whether or not anything was forwarded.
 */
package com.obvato.idealhome.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 转账交易 - 获取扫描结果
 */

public class RecScanResultActivity extends Activity {
    // 转账交易

    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MipcaActivityCaptureActivity.class);
        // CLEAR_TOP means that if a capture screen is already on the task stack, the activities
        // above it are cleared and that capture screen is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // With no result Intent, an unknown request code, or no extras, nothing is started and the
        // relay simply closes.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_SCAN:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Intent intent = new Intent(this, TransferAccountsActivity.class);
                        // All extras are copied wholesale. TransferAccountsActivity reads the
                        // scanned payee code from the "result" key.
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                    break;
            }
        }
        finish();
    }
}

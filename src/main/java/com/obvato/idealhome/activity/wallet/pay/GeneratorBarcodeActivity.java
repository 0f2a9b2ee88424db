/*
 * Activity that only runs the base onCreate and leaves view and data setup empty, so it sets no
 * layout and draws no barcode.
 */
package com.obvato.idealhome.activity.wallet.pay;

import android.os.Bundle;

import com.obvato.idealhome.base.BaseActivity;

public class GeneratorBarcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

}

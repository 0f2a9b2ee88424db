/*
 * Web page screen for the common-problems content. It reuses the base web view activity and adds a
 * right-hand "feedback" button that opens FeedBackActivity.
 */
package com.obvato.idealhome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.common.basepage.BaseWebViewActivity;

public class CommonProblemWebActivity extends BaseWebViewActivity {

    /**
     * Builds the launch intent through the base class helper, which receives the page title and
     * URL.
     */
    public static Intent newIntent(Context context, String title, String url) {
        return createIntent(context, CommonProblemWebActivity.class, title, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label "反馈" means feedback; tapping it stacks FeedBackActivity over this page.
        setRightButton("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CommonProblemWebActivity.this, FeedBackActivity.class));
            }
        });
    }
}

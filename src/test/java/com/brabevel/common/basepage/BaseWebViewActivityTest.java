package com.brabevel.common.basepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.brabevel.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** The web page: loads the URL it was started with, titles its head bar, follows links and goes back in history. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private static BaseWebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    private static String title(BaseWebViewActivity page) {
        return ((TextView) page.findViewById(R.id.title_view)).getText().toString();
    }

    @Test
    public void loadsTheUrlItIsStartedWithUnderTheGivenTitle() {
        BaseWebViewActivity page = start(BaseWebViewActivity.createIntent(RuntimeEnvironment.getApplication(),
            BaseWebViewActivity.class, "http://127.0.0.1/help.html", "帮助"));
        assertEquals("http://127.0.0.1/help.html", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("帮助", title(page));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void headBarTakesThePageTitleOnlyWhenAskedAndProgressHidesAtFull() {
        BaseWebViewActivity asked = start(BaseWebViewActivity.createIntentWithTitle(RuntimeEnvironment.getApplication(),
            BaseWebViewActivity.class, "http://127.0.0.1/a.html"));
        WebChromeClient chrome = Shadows.shadowOf(asked.webView).getWebChromeClient();
        chrome.onReceivedTitle(asked.webView, "网页标题");
        assertEquals("网页标题", title(asked));
        chrome.onProgressChanged(asked.webView, 40);
        assertEquals(View.VISIBLE, asked.progressBar.getVisibility());
        assertEquals(40, asked.progressBar.getProgress());
        chrome.onProgressChanged(asked.webView, 100);
        assertEquals(View.GONE, asked.progressBar.getVisibility());

        BaseWebViewActivity fixed = start(BaseWebViewActivity.createIntent(RuntimeEnvironment.getApplication(),
            BaseWebViewActivity.class, "http://127.0.0.1/a.html", "帮助"));
        Shadows.shadowOf(fixed.webView).getWebChromeClient().onReceivedTitle(fixed.webView, "网页标题");
        assertEquals("帮助", title(fixed));
    }

    @Test
    public void linksOpenInThePageAndBackWalksHistoryBeforeClosing() {
        BaseWebViewActivity page = start(BaseWebViewActivity.createIntent(RuntimeEnvironment.getApplication(),
            BaseWebViewActivity.class, "http://127.0.0.1/a.html", "帮助"));
        ShadowWebView web = Shadows.shadowOf(page.webView);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://127.0.0.1/b.html"));
        assertEquals("http://127.0.0.1/b.html", web.getLastLoadedUrl());

        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPhoneLinkGoesToTheDialerNotIntoThePage() {
        BaseWebViewActivity page = start(BaseWebViewActivity.createIntent(RuntimeEnvironment.getApplication(),
            BaseWebViewActivity.class, "http://127.0.0.1/a.html", "帮助"));
        ShadowWebView web = Shadows.shadowOf(page.webView);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:4008001234"));
        Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertEquals("http://127.0.0.1/a.html", web.getLastLoadedUrl());
    }
}

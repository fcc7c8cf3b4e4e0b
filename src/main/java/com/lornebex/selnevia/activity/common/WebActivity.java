package com.lornebex.selnevia.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.lornebex.selnevia.R;

/**
 * Shows one web page, such as the user agreement, a banner's link or a research study's sign-up,
 * under a title bar that takes the page's own title. The address comes in the "URL" extra.
 */
public class WebActivity extends BaseActivity {

    public static final String URL = "URL";

    /**
     * Opens the page at url.
     */
    public static void show(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }

    private WebView webView;
    private TextView tvTitle;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        webView.loadUrl(getIntentData(URL, ""));
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle = get(R.id.tv_title);
        webView = get(R.id.web_view);
        // The pages are web apps, so they need scripts and their local storage.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this view instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
        bindClick(R.id.iv_title_back);
    }

    @Override
    public void onBackPressed() {
        // The back key steps back through the pages first; the title bar's back closes at once.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_web;
    }
}

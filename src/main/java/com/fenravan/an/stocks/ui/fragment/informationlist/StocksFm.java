/*
 * Shows a quotes web page in an embedded web view and hands detail links to a separate screen.
 * initView finds the web view and progress bar, then installs clients. The view client intercepts
 * URLs containing the detail page address and starts WebActivitys instead. The chrome client
 * drives the progress bar, and initData loads the start page. onDestroy blanks and destroys the
 * view.
 */
package com.fenravan.an.stocks.ui.fragment.informationlist;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseLazyLoadFragment;
import com.fenravan.an.stocks.web.WebActivitys;
import com.fenravan.an.stocks.web.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 行情
 */
public class StocksFm extends BaseLazyLoadFragment {
    static StocksFm instance;

    /**
     * Null when the layout lacks R.id.webs; initWebView, initData and onDestroy all check for
     * that.
     */
    private X5WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_item;
    }

    @Override
    protected void initView() {
        webView = (X5WebView) findView(R.id.webs);
        progressBar = (ProgressBar) findView(R.id.progressBar1);
        initWebView();
    }

    private void initWebView() {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A substring match, so the detail address followed by any query string is still
                // caught and opened in WebActivitys.
                if (url.contains("http://203.0.113.10/Application/Home/View/Index/hq_inner2.html")) {
                    startActivity(new Intent(getContext(), WebActivitys.class)
                            .putExtra("baseUrl", url)
                            .putExtra("setting", true)
                            .putExtra("titleString", "详情")
                    );
                    // Returning true stops the embedded view from also loading the detail page;
                    // all other URLs return false and load in place.
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it again, so a new navigation
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        enableHardwareAcceleration();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Loads a blank page before destroying, so the current page stops before the view is
            // released.
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    @Override
    protected void initData() {
        if (webView != null) {
            webView.loadUrl("http://203.0.113.10/Application/Home/View/Index/hq.html");
        }
    }

    private void enableHardwareAcceleration() {
        try {
            // Build.VERSION.SDK is a string; a parse failure lands in the empty catch, and the
            // window flag is simply not set.
            int currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
            if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
                // The flag applies to the whole host activity window, not just this fragment's web
                // view.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized lazy creation; unlike QuotesFm, this class's onDestroy does not clear the
     * cached instance.
     */
    public static synchronized StocksFm getInstance() {
        if (instance == null) {
            instance = new StocksFm();
        }
        return instance;
    }

}

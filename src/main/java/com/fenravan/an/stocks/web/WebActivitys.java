/*
 * Opens a page in an X5WebView. initView sets the toolbar title from the "titleString" extra,
 * makes the close button finish the screen and finds the web view. initData then loads the
 * "baseUrl" extra, so it relies on initView having run first.
 */
package com.fenravan.an.stocks.web;

import android.view.View;
import android.widget.TextView;

import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseActivity;

/**
 * Shows the page of the "baseUrl" extra under the title of the "titleString" extra.
 */
public class WebActivitys extends BaseActivity {
    private X5WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.text_toobar_name)).setText(getIntent().getStringExtra("titleString"));
        findViewById(R.id.image_toobar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData loads the page into this field, so it must be set before initData runs.
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("baseUrl"));
    }
}

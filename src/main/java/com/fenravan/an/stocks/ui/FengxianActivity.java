/*
 * Shows the investment-risk screen: a toolbar with its title and a close button that finishes the
 * activity, plus two remote images loaded with Glide. One image goes into a plain header ImageView
 * and the other into a ResizableImageView for the content.
 */
package com.fenravan.an.stocks.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseActivity;
import com.fenravan.an.stocks.ui.view.ResizableImageView;

/**
 * 投资风险
 */

public class FengxianActivity extends BaseActivity {

    private ImageView headerImage;
    private ResizableImageView contentImage;
    private TextView titleText;


    @Override
    public void initView() {
        // initData loads images into the views found here, so these lookups must have run before
        // it.
        headerImage = findViewById(R.id.fengxian_heade);
        contentImage = findViewById(R.id.fengxian_content);
        titleText = findViewById(R.id.text_toobar_name);
        titleText.setText("投资风险");
        findViewById(R.id.image_toobar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fengxian;
    }

    @Override
    public void initData() {
        // Glide is given the application context, so these loads follow the application's
        // lifecycle rather than this activity's.
        Glide.with(MyApplication.getAppContext())
                .load("http://203.0.113.10:19001/assets/imgs/guide/risk.png")
                .into(headerImage);
        Glide.with(MyApplication.getAppContext())
                .load("http://203.0.113.10:19001/assets/imgs/guide/risk-text.png?16")
                .into(contentImage);
        // The layout listener unregisters itself on the first global layout pass, so its callback
        // runs once.
        contentImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        contentImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }
}

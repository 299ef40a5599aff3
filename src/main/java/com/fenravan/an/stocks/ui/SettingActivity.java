/*
 * Provides the app mode screen. A switch chooses between night and day theme: it changes the
 * switch's text style and stores "nightTheme" or "dayTheme" under the preference key "theme". The
 * toolbar close button finishes the activity.
 */
package com.fenravan.an.stocks.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseActivity;

import unnamed.LogUtil;
import unnamed.PreferenceUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.text_toobar_name)
    TextView textToobarName;
    @BindView(R.id.switch_night_or_day)
    Switch switchNightOrDay;

    /**
     * Uses the bound title and switch, so view binding must already have run when this is called.
     */
    @Override
    public void initView() {
        textToobarName.setText("应用模式");
        //switch开关
        switchNightOrDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtil.log("===========--:" + isChecked);
                if (isChecked) {
                    switchNightOrDay.setSwitchTextAppearance(
                            SettingActivity.this, R.style.s_true);
                    PreferenceUtils.putString(SettingActivity.this, "theme", "nightTheme");
                } else {
                    switchNightOrDay.setSwitchTextAppearance(
                            SettingActivity.this, R.style.s_false);
                    PreferenceUtils.putString(SettingActivity.this, "theme", "dayTheme");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setiing;
    }


    /**
     * Only the close button is bound here; any other ID falls through to the default case.
     */
    @OnClick(R.id.image_toobar_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_toobar_close:
                finish();
                break;
            default:
                break;
        }
    }
}

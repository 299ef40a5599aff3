/*
 * Collects feedback text and an email address. Submitting non-empty feedback shows a loading
 * dialog. After three seconds it clears both fields, shows a success toast, closes the dialog and
 * finishes the activity. Empty feedback only shows a toast. onDestroy empties the handler that
 * holds the delayed step.
 */
package com.fenravan.an.stocks.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenravan.an.stocks.MyApplication;
import com.fenravan.an.stocks.R;
import com.fenravan.an.stocks.ui.base.BaseActivity;

import unnamed.LoadingDialog;
import unnamed.ToastUtil;

public class OpinionActivity extends BaseActivity {

    public LoadingDialog loadingDialog = null;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs there and may
     * touch the views.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.image_toobar_close)
    ImageView imageToobarClose;
    @BindView(R.id.text_toobar_name)
    TextView textToobarName;
    @BindView(R.id.ed_opinion)
    EditText edOpinion;
    @BindView(R.id.ed_email)
    EditText edEmail;

    @Override
    public void initView() {
        MyApplication.getInstance().addActivity(this);
        textToobarName.setText("意见反馈");
        loadingDialog = new LoadingDialog(this, "提交中...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.image_toobar_close, R.id.post_opinion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_toobar_close:
                finish();
                break;
            case R.id.post_opinion:
                // Only the feedback text is checked; the email field may be empty.
                if (!TextUtils.isEmpty(edOpinion.getText().toString())) {
                    if (loadingDialog != null) {
                        loadingDialog.onStart();
                    }
                    // The runnable holds references to the activity and its views, so it must not
                    // outlive them; onDestroy removes it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edOpinion.setText("");
                            edEmail.setText("");
                            ToastUtil.show(OpinionActivity.this, "反馈成功");
                            if (loadingDialog != null) {
                                loadingDialog.onCompleted();
                            }
                            OpinionActivity.this.finish();
                        }
                    }, 3000);
                } else {
                    ToastUtil.show(this, "内容不能为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so finishing during the delay
        // stops the runnable from touching destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

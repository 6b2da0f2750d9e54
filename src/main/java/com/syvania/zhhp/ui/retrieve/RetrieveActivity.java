/*
 * First step of password recovery: reads a mobile number and forwards it to Retrieve2Activity,
 * which sends the actual change request.
 */
package com.syvania.zhhp.ui.retrieve;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.utils.CommonUtils;

import org.jetbrains.annotations.Nullable;

public class RetrieveActivity extends BaseActivity {

    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.ibtn_toolbar_start)
    ImageView ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.et_mobile)
    EditText etMobile;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; this screen makes no network call.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_retrieve;
    }

    @Override
    protected void initEventAndData() {
        tvToolbar.setText("找回密码");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        CommonUtils.initToolbar(this, rlAppBar);
    }

    @OnClick({R.id.ibtn_toolbar_start, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.btn_next:
                // The number is passed on without any validation, even when empty;
                // Retrieve2Activity reads it back under the same "mobile" key.
                Intent intent = new Intent(this,Retrieve2Activity.class);
                intent.putExtra("mobile",etMobile.getText().toString());
                // This activity is not finished, so pressing back on the second step returns here.
                startActivity(intent);
        }
    }
}

package com.valmera.evolvereader.ui.mine.about;

import android.widget.TextView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.base.BaseActivity;
import com.valmera.evolvereader.utils.AppUtils;

import java.util.Calendar;

import unnamed.ClickDispatcher;
import unnamed.MiscUtils;
import unnamed.PrivacyPolicyClickListener;
import unnamed.UserAgreementClickListener;

public class AboutActivity extends BaseActivity {
    public TextView versionText;
    public TextView userAgreementText;
    public TextView privacyPolicyText;
    public TextView copyrightText;
    public TextView icpText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        // 设置版本信息
        String version = MiscUtils.concat("版本号：", AppUtils.getFullVersionInfo(this));
        versionText.setText(version);
        
        // 设置应用名称
        TextView appNameText = findViewById(R.id.tv_app_name);
        // The app name view is optional in the layout, so a missing view is skipped instead of
        // failing like the other views would.
        if (appNameText != null) {
            appNameText.setText(AppUtils.getAppName(this));
        }

        // 设置版权信息
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String copyright = String.format("© %d Example Co. 版权所有", year);
        copyrightText.setText(copyright);
    }

    @Override
    public void initView() {
        // 设置toolbar标题
        setToolbarTitle("关于我们");

        // 获取视图引用
        versionText = findViewById(R.id.tv_version);
        userAgreementText = findViewById(R.id.tv_user_agreement);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        copyrightText = findViewById(R.id.tv_copyright);
        icpText = findViewById(R.id.tv_icp);

        // 设置用户协议点击事件
        userAgreementText.setOnClickListener(new UserAgreementClickListener(this));
        
        // 设置隐私政策点击事件
        privacyPolicyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        
        // 设置ICP备案号点击事件
        icpText.setOnClickListener(new ClickDispatcher(0, this));
    }
}

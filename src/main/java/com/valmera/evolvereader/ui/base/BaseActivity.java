/*
 * Sets up every screen the same way: a transparent status bar with dark icons, the subclass layout
 * from getLayoutResId, an optional toolbar whose back icon finishes the activity, and a status-bar
 * spacer sized to the real bar height. onCreate does this in a fixed order and only afterwards
 * calls initView and then initData, so subclass code can rely on the content view, ivBack and
 * tvTitle already being resolved.
 */
package com.valmera.evolvereader.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.utils.StatusBarUtil;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    
    /**
     * Null when the layout has no toolbar or lacks this id; every helper below checks for that
     * before use.
     */
    protected ImageView ivBack;
    protected TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        StatusBarUtil.setTransparentStatusBar(getWindow());
        setContentView(getLayoutResId());
        StatusBarUtil.setStatusIsDarkStyle(getWindow(), true);
        
        // 初始化Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The built-in action bar title is hidden so tvTitle is the only title shown.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            
            ivBack = findViewById(R.id.iv_back);
            tvTitle = findViewById(R.id.tv_title);
            
            if (ivBack != null) {
                // Default back behaviour; setBackClickListener replaces this listener rather than
                // adding to it.
                ivBack.setOnClickListener(v-> finish());
            }
        }
        
        // 设置状态栏占位View高度
        View statusBarView = findViewById(R.id.status_bar_view);
        if (statusBarView != null) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            // The height is set at runtime because the layout cannot know the device's status bar
            // height.
            layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
            statusBarView.setLayoutParams(layoutParams);
        }
        
        initView();
        initData();
    }

    /**
     * 获取布局资源ID
     */
    public abstract int getLayoutResId();


    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();
    

    
    /**
     * 设置返回按钮可见性
     */
    public void setBackButtonVisible(boolean visible) {
        // Without a back view in the layout this call does nothing.
        if (ivBack != null) {
            ivBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 设置返回按钮点击事件
     */
    public void setBackClickListener(View.OnClickListener listener) {
        if (ivBack != null) {
            ivBack.setOnClickListener(listener);
        }
    }
    
    /**
     * 设置标题
     */
    public void setToolbarTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}

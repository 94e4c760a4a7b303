/*
 * Main screen: inflates the data-bound layout, makes it the content view, wires the bottom
 * navigation view to the navigation host, applies status bar styling and registers fragment
 * lifecycle callbacks. The content view must be set before the NavController lookup, because that
 * lookup searches the activity's views for the host.
 */
package com.valmera.evolvereader;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.valmera.evolvereader.databinding.ActivityMainBinding;
import com.valmera.evolvereader.utils.StatusBarUtil;

import unnamed.AppFragmentLifecycleCallbacks;

public class MainActivity extends AppCompatActivity {

    public ActivityMainBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 记录布局绑定的耗时
        long startTime = System.nanoTime();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // Integer division truncates to whole milliseconds, so 3,700,000 ns gives 3 ms.
        long duration = (System.nanoTime() - startTime) / 1000000L;
        Log.d("MainActivity", "方法执行耗时: " + duration + "ms");

        // 键盘弹出时平移窗口内容，进入时隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //将binding生成的根部View设为Activity的内容
        setContentView(binding.getRoot());
        //获取NavHostFragment对应的NavController
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // 根据navController更新底部导航栏
        NavigationUI.setupWithNavController(binding.navView, navController);

        StatusBarUtil.setFullScreenSystemStatusBar(getWindow());
        // 状态栏使用深色样式
        StatusBarUtil.setStatusIsDarkStyle(getWindow(), true);


        // The true flag also delivers callbacks for fragments nested inside other fragments, not
        // only for those held directly by this activity's manager.
        getSupportFragmentManager().
                registerFragmentLifecycleCallbacks(new AppFragmentLifecycleCallbacks(), true);
    }
}

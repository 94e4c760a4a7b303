/*
 * Gives every subclass a shared title bar. onCreate inflates the base layout and adds the title
 * bar layout to its container. It then wires the back button and shows the activity title. Up
 * navigation finishes the activity, and subclasses can recolor the bar through the public binding.
 */
package com.valmera.evolvereader.ui.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ActivityBaseBinding;

import unnamed.AddButtonClickListener;

public class BaseActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public ActivityBaseBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // 添加标题栏布局
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent, so the root layout_ attributes of the title bar layout are
        // ignored and the container's default layout params apply when it is added.
        View titleView = inflater.inflate(R.layout.activity_base_title_bar, null);
        ViewGroup titleBarContainer = findViewById(R.id.title_bar_container);
        titleBarContainer.addView(titleView);

        ImageView backButton = titleView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new AddButtonClickListener(0, this));

        TextView titleTextView = titleView.findViewById(R.id.title_text);
        // The title is read once at creation, so a later setTitle call on the activity does not
        // change this text view.
        titleTextView.setText(getTitle());


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 设置标题栏背景颜色
     */
    public void setTitleBarBackgroundColor(int color) {
        // Refers to the same container that received the title bar in onCreate, so this only works
        // after onCreate has run.
        binding.titleBarContainer.setBackgroundColor(color);
    }



}

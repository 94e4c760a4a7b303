/*
 * Bottom-sheet dialog for writing or editing the comment on a CustomMark. The mark and a mode
 * (EDIT or CREATE) travel in the fragment arguments: onCreate reads them, onViewCreated fills the
 * text box and title, and onStart sizes the window and splits the screen between an empty top area
 * and the content panel. Every step from dialog creation through pause and resume copies the host
 * activity's status bar and fullscreen state onto the dialog window. Dismissing the dialog reports
 * a cancel to the listener at most once, guarded by the canceled flag.
 */
package com.valmera.evolvereader.ui.reader.note;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.DialogNoteEditBinding;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.utils.InputMethodUtil;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import unnamed.NoteEditClickListener;
import unnamed.SearchClickListener;

/**
 * 笔记编辑对话框
 */
public class NoteEditDialogFragment extends DialogFragment {

    /**
     * These are the mode values stored under NOTE_FOR; only EDIT changes the title, and any other
     * value shows the new-note title.
     */
    public static final int EDIT = 0;
    public static final int CREATE = 1;

    // 参数常量
    public static final String NOTE_DATA = "NOTE_DATA";
    public static final String NOTE_FOR = "NOTE_FROM";


    // 回调接口
    public interface OnNoteEditListener {
        void onNoteSaved(CustomMark mark, int type);
        void onNoteCanceled();
    }

    public DialogNoteEditBinding binding;
    public OnNoteEditListener listener;

    /**
     * The mark comes from the arguments and stays null when none were supplied, in which case the
     * text box starts empty.
     */
    public CustomMark mark;

    /**
     * The mode comes from the arguments. With no arguments at all it keeps the field default 0,
     * which equals EDIT, but a Bundle that lacks the key yields CREATE.
     */
    public int source;

    // 添加高度控制参数，默认占屏幕70%
    public float dialogHeightRatio = 0.7f;

    // 防重复通知的标志位
    public boolean canceled = false;

    /**
     * 创建对话框实例
     */
    public static NoteEditDialogFragment newInstance(CustomMark mark, int source) {
        // The mark is stored as a Parcelable in the arguments, which are kept across fragment
        // recreation, so onCreate can rebuild the same state.
        NoteEditDialogFragment fragment = new NoteEditDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(NOTE_DATA, mark);
        args.putInt(NOTE_FOR, source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示新建笔记对话框
     */
    public static void showCreateNote(FragmentManager fragmentManager, CustomMark mark) {
        NoteEditDialogFragment dialog = newInstance(mark, CREATE);
        dialog.show(fragmentManager, "NoteEditDialog");
    }

    /**
     * 显示编辑笔记对话框
     */
    public static void showEditNote(FragmentManager fragmentManager, CustomMark mark) {
        NoteEditDialogFragment dialog = newInstance(mark, EDIT);
        dialog.show(fragmentManager, "NoteEditDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置对话框样式，使用底部Sheet风格
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogStyle);

        // 获取参数
        if (getArguments() != null) {
            mark = getArguments().getParcelable(NOTE_DATA);
            source = getArguments().getInt(NOTE_FOR,CREATE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置对话框动画
            window.setWindowAnimations(R.style.BottomDialogAnimation);

            // 设置对话框位置为底部
            window.setGravity(Gravity.BOTTOM);
            // With a transparent window background, only the views' own backgrounds are drawn;
            // refreshNightModeColors paints the content container and the title bar.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The host's status bar state is copied here so the window has it before it is first
            // shown; onStart, onPause and onResume copy it again.
            syncWindowWithActivity(window);

            // 设置窗口键盘模式
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            );
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 初始化视图绑定
        binding = DialogNoteEditBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置已有笔记内容
        if (mark != null && mark.getUserContent() != null) {
            // Only a non-null user comment is copied in; otherwise the field keeps the layout's
            // default text.
            binding.etComment.setText(mark.getUserContent());
        }
        if(source ==EDIT ){
            binding.title1.setText("编辑笔记");
        }else{
            binding.title1.setText("写笔记");
        }
        // Colors are applied after the title is set, and onStart applies them again, so a
        // night-mode change between creation and start is picked up.
        refreshNightModeColors();

        // 设置按钮监听器
        binding.btnClose.setOnClickListener(new NoteEditClickListener(this,0));

        // Each click target gets its own NoteEditClickListener holding this fragment and a
        // distinct code (0 close, 1 submit, 2 top space, 3 root), so one class serves all four.
        binding.btnSubmit.setOnClickListener(new NoteEditClickListener(this,1));
        View topSpace = binding.getRoot().findViewById(R.id.top_space);
        // top_space is looked up by id rather than through the binding and may be absent from the
        // layout, hence the null check.
        if (topSpace != null) {
            topSpace.setOnClickListener(new NoteEditClickListener(this, 2)); // 2 代表 top_space
        }

        binding.root.setOnClickListener(new NoteEditClickListener(this, 3));
        // The content panel has its own listener, so taps inside it are consumed there and never
        // reach the root's listener.
        binding.contentContainer.setOnClickListener(new SearchClickListener());
        // 获取焦点并强制显示键盘
        InputMethodUtil.show(binding.etComment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框宽度和高度
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT; // 使用MATCH_PARENT来占满整个屏幕
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.5f; // 设置背景遮罩透明度
            window.setAttributes(params);

            // The state is copied again after the size change so the flags and status bar color
            // match the host at the moment the dialog becomes visible.
            syncWindowWithActivity(window);

            View topSpace = binding.getRoot().findViewById(R.id.top_space);
            View contentContainer = binding.getRoot().findViewById(R.id.content_container);

            if (topSpace != null && contentContainer != null) {
                // 动态设置 top_space 的高度
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // The split uses the full display height. Example: heightPixels 2000 with ratio
                // 0.7 gives a 1400 px panel and a 600 px top space; the int cast truncates, so
                // 2001 × 0.7 = 1400.7 becomes 1400 and the top space becomes 601.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenHeight = displayMetrics.heightPixels;
                int contentHeight = (int) (screenHeight * dialogHeightRatio);

                // 设置 top_space 的高度（剩余空间）
                ViewGroup.LayoutParams topSpaceParams = topSpace.getLayoutParams();
                topSpaceParams.height = screenHeight - contentHeight;
                topSpace.setLayoutParams(topSpaceParams);

                // 设置 content_container 的高度
                ViewGroup.LayoutParams containerParams = contentContainer.getLayoutParams();
                containerParams.height = contentHeight;
                contentContainer.setLayoutParams(containerParams);
            }
            refreshNightModeColors();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // 如果未处理，调用取消回调
        if (!canceled) {
            // Any dismissal reports a cancel unless notifyNoteCanceled already ran; the same check
            // repeats inside it, so repeated dismiss callbacks report only once.
            notifyNoteCanceled();
        }
        super.onDismiss(dialog);
    }

    public final void syncWindowWithActivity(@NonNull Window targetWindow) {
        Activity activity = getActivity();
        // When the activity is missing or finishing, the dialog window is left unchanged.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window activityWindow = activity.getWindow();
        View activityDecor = activityWindow.getDecorView();
        // The activity decor's system UI visibility bits are copied, so bars hidden by the host
        // stay hidden while the dialog is up.
        targetWindow.getDecorView().setSystemUiVisibility(activityDecor.getSystemUiVisibility());
        // 同步状态栏相关flags
        WindowManager.LayoutParams activityParams = activityWindow.getAttributes();
        // 同步全屏flag
        if ((activityParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            targetWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            targetWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 同步系统栏背景绘制flag
        if ((activityParams.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0) {
            targetWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            targetWindow.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // 同步状态栏颜色
        targetWindow.setStatusBarColor(activityWindow.getStatusBarColor());
    }

    @Override
    public void onPause() {
        super.onPause();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Re-syncing on pause and resume picks up any bar changes the host made in the
            // meantime.
            syncWindowWithActivity(dialog.getWindow());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            syncWindowWithActivity(dialog.getWindow());
        }
    }
    /**
     * 设置备注编辑监听器
     */
    public void setOnNoteEditListener(OnNoteEditListener listener) {
        // The listener is read only when the cancel notice fires, so it can be set after show as
        // long as that happens before dismissal.
        this.listener = listener;
    }

    public final void refreshNightModeColors() {
        // This returns silently before onCreateView has run; requireContext throws if the fragment
        // is no longer attached.
        if (binding == null) {
            return;
        }

        boolean isNightMode = ReaderNightModeUtils.isReaderNightMode();
        int surfaceColor = ReaderNightModeUtils.surfaceColor(requireContext(), isNightMode);
        binding.contentContainer.setBackgroundColor(surfaceColor);
        binding.rlTitle.setBackgroundColor(surfaceColor);

        binding.title1.setTextColor(
                ReaderNightModeUtils.primaryTextColor(requireContext(), isNightMode));

        binding.btnSubmit.setTextColor(ReaderNightModeUtils.accentColor(requireContext()));

        binding.etComment.setTextColor(
                ReaderNightModeUtils.primaryTextColor(requireContext(), isNightMode));
        binding.etComment.setHintTextColor(
                ReaderNightModeUtils.secondaryTextColor(requireContext(), isNightMode));

        binding.btnClose.setImageTintList(ReaderNightModeUtils.colorStateList(
                ReaderNightModeUtils.primaryTextColor(requireContext(), isNightMode)));
    }

    /**
     * 设置对话框高度占屏幕比例
     * @param ratio 占屏幕高度的比例(0.0-1.0)
     */
    public void setDialogHeightRatio(float ratio) {
        // The ratio is clamped to [0.3, 0.9]: 0.95 becomes 0.9, 0.1 becomes 0.3, and 0.5 stays. It
        // is read only in onStart, so a later change takes effect on the next start.
        dialogHeightRatio = Math.max(0.3f, Math.min(0.9f, ratio)); // 限制最小30%最大90%
    }

    /**
     * 通知取消回调
     */
    public final void notifyNoteCanceled() {
        // The flag is set before the callback runs, so a dismiss triggered from inside
        // onNoteCanceled does not report a second time.
        if (!canceled) {
            canceled = true;
            if (listener != null) {
                listener.onNoteCanceled();
            }
        }
    }
}

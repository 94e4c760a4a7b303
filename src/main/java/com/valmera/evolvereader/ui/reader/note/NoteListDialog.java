/*
 * Fixed-height popup listing marks in swipeable rows. The constructor inflates the layout,
 * attaches a CustomMarkAdapter and two forwarding listeners that route clicks and delete taps to
 * dialogListener, then applies the current reader night mode.
 */
package com.valmera.evolvereader.ui.reader.note;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderNoteDialogLayoutBinding;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.List;

public class NoteListDialog extends FixedHeightBaseDialog {
    
    public final ViewReaderNoteDialogLayoutBinding binding;
    public OnNoteDialogListener dialogListener;

    public NoteListDialog(Activity activity, int height) {
        super(activity, height);
        
        // 使用 ViewBinding 初始化布局
        binding = ViewReaderNoteDialogLayoutBinding.inflate(activity.getLayoutInflater(), null, false);
        
        // 设置适配器和监听器
        CustomMarkAdapter customMarkAdapter = new CustomMarkAdapter();
        binding.customMarkView.setAdapter(customMarkAdapter);
        binding.customMarkView.setOnCustomMarkClickListener(new NoteListClickListener(this));
        binding.customMarkView.setOnDeleteClickListener(new NoteListDeleteListener(this));
        
        // Colors are set once from the current reader setting; any later change needs another
        // setNightMode call.
        setNightMode(ReaderNightModeUtils.isReaderNightMode());
    }
    
    @Override
    public View contentView() {
        return binding.getRoot();
    }
    
    @Override
    public FrameLayout.LayoutParams layoutParams() {
        // MATCH_PARENT in both directions, so the list fills whatever frame the base class
        // provides.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
    
    public void setData(List<MarkItem> marks) {
        binding.customMarkView.setData(marks);
    }
    
    public void showLoading() {
        // Loading clears the list by passing null to setData; what the mark view shows for null is
        // up to that view.
        binding.customMarkView.setData(null);
    }
    
    public void showError() {
        // The list's empty state shows an error icon with a load-failed title and a
        // try-again-later hint.
        binding.customMarkView.setEmptyState(R.drawable.ic_error, "加载失败", "请稍后重试");
    }

    public void setNightMode(boolean enabled) {
        View root = binding.getRoot();
        root.setBackgroundColor(ReaderNightModeUtils.surfaceColor(mActivity, enabled));
        binding.customMarkView.setBackgroundColor(ReaderNightModeUtils.surfaceColor(mActivity, enabled));
        // Both the root and the list get the surface color, then popup styling is applied to the
        // root, and notifyDataSetChanged asks the list to rebind its rows.
        ReaderNightModeUtils.applyReaderPopupSurface(root, enabled);
        binding.customMarkView.notifyDataSetChanged();
    }
    
    /**
     * 关闭所有侧滑
     */
    public void closeAllSwipes() {
        binding.customMarkView.closeAllSwipes();
    }
    
    @Override
    public void dismiss() {
        // Swipes are closed before super.dismiss so no row is left open if the dialog is shown
        // again.
        closeAllSwipes();
        super.dismiss();
    }
    
    public void setOnNoteDialogListener(OnNoteDialogListener listener) {
        this.dialogListener = listener;
    }
    
    public interface OnNoteDialogListener {
        void onNoteItemClick(MarkItem item);
        void onNoteItemLongClick(MarkItem item);
        void onNoteItemDeleteClick(MarkItem item, int position);
        void onDialogDismiss();
    }
    
}

/*
 * Bottom panel for text-to-speech playback, built from an inflated view binding. Each control
 * forwards to the optional Listener through a small listener class that reads the listener field
 * at tap time, so setListener may come before or after inflation. Callers push book, chapter,
 * status, speed, speaker and progress in through setters, while userSeeking, written by
 * ProgressSeekListener, keeps playback updates from moving the seek bar under the user's finger.
 */
package com.valmera.evolvereader.ui.reader.tts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderTtsPanelBinding;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.components.BookCoverBindingUtils;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.Locale;

/**
 * Bottom panel with text-to-speech playback controls.
 */
public class ReaderTtsPanel extends FrameLayout {

    /**
     * Each method is called by one listener class; onSpeedClick and onSpeakerClick receive the
     * tapped view, the same one getSpeedAnchor and getSpeakerAnchor return.
     */
    public interface Listener {
        void onCollapse();

        void onPrevious();

        void onPlayPause();

        void onNext();

        void onSpeedClick(View anchor);

        void onCatalogClick();

        void onShowOriginal();

        void onSpeakerClick(View anchor);

        void onProgressSeek(int position);
    }

    public ViewReaderTtsPanelBinding binding;
    public Listener listener;
    /**
     * True between touch start and stop on the seek bar; setChapterProgress then updates labels
     * and max but not the bar position.
     */
    public boolean userSeeking;

    public ReaderTtsPanel(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ReaderTtsPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReaderTtsPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Attaches the inflated layout to this frame, wires each control, then sets speed 1.0x, the
     * default speaker label, zero progress and status 0, which takes the default branch of
     * setState.
     */
    public final void initViews(Context context) {
        binding = ViewReaderTtsPanelBinding.inflate(LayoutInflater.from(context), this, true);

        binding.btnCollapse.setOnClickListener(new CollapseClickListener(this));

        binding.btnPlayPause.setOnClickListener(new PlayPauseClickListener(this));

        binding.btnPrev.setOnClickListener(new PreviousClickListener(this));

        binding.btnNext.setOnClickListener(new NextClickListener(this));

        binding.actionReturnProgress.setOnClickListener(new CatalogClickListener(this));

        binding.actionSpeed.setOnClickListener(new SpeedClickListener(this));

        binding.actionSpeaker.setOnClickListener(new SpeakerClickListener(this));

        binding.actionCurrentPage.setOnClickListener(new ShowOriginalClickListener(this));

        binding.progressAudio.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        setSpeed(1.0F);
        setSpeakerName("朗读者 6");
        setChapterProgress(0, 0);
        setState(0);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * A null book clears only the title and leaves the cover as it was. Generated covers pass an
     * empty cover string and request the fallback cover, as does an empty cover.
     */
    public void bindBook(@Nullable Book book) {
        if (book == null) {
            binding.tvBookTitle.setText("");
            return;
        }
        String title = TextUtils.isEmpty(book.getTitle()) ? "未知书籍" : book.getTitle();
        binding.tvBookTitle.setText(title);
        BookCoverBindingUtils.bind(
                binding.ivBookCover,
                binding.fallbackBookCover,
                book.isGeneratedCover() ? "" : book.getCover(),
                title,
                book.isGeneratedCover() || TextUtils.isEmpty(book.getCover())
        );
    }

    public void setChapterTitle(@Nullable String title) {
        binding.tvChapterTitle.setText(TextUtils.isEmpty(title) ? "正在朗读" : title);
    }

    /**
     * Progress is clamped to 0..100 before display; for example 150 gives "... 100%" and -5 gives
     * "... 0%". An empty detail falls back to a default label.
     */
    public void setPrepareProgress(int progress, @Nullable String detail) {
        String base = TextUtils.isEmpty(detail) ? "准备朗读" : detail;
        binding.tvHeaderStatus.setText(base + " " + Math.max(0, Math.min(progress, 100)) + "%");
    }

    /**
     * Statuses 1 and 2 show the pause icon with the button disabled, 3 shows pause enabled, 4
     * shows play enabled, and any other value, including 0, shows play enabled; each also sets the
     * header text.
     */
    public void setState(int status) {
        switch (status) {
            case 1:
                binding.tvHeaderStatus.setText("准备朗读");
                binding.btnPlayPause.setImageResource(R.drawable.ic_pause);
                setPlayPauseEnabled(false);
                break;
            case 2:
                binding.tvHeaderStatus.setText("正在缓冲");
                binding.btnPlayPause.setImageResource(R.drawable.ic_pause);
                setPlayPauseEnabled(false);
                break;
            case 3:
                binding.tvHeaderStatus.setText("正在朗读");
                binding.btnPlayPause.setImageResource(R.drawable.ic_pause);
                setPlayPauseEnabled(true);
                break;
            case 4:
                binding.tvHeaderStatus.setText("已暂停");
                binding.btnPlayPause.setImageResource(R.drawable.ic_play);
                setPlayPauseEnabled(true);
                break;
            default:
                binding.tvHeaderStatus.setText("点击播放开始朗读");
                binding.btnPlayPause.setImageResource(R.drawable.ic_play);
                setPlayPauseEnabled(true);
                break;
        }
    }

    public void setSpeed(float speed) {
        // Locale.US keeps a dot as decimal separator, so 1.0 shows "1.0x" on every device.
        binding.tvSpeed.setText(String.format(Locale.US, "%.1fx", speed));
    }

    public void setSpeakerName(@Nullable String speakerName) {
        binding.tvSpeaker.setText(TextUtils.isEmpty(speakerName)
                ? "朗读者 6"
                : speakerName);
    }

    /**
     * A negative total becomes 0, and the bar max is at least 1. For example current 5, total 0:
     * safeTotal 0, current clamped to 1, labels "1" and "0", max 1.
     */
    public void setChapterProgress(int currentSeconds, int totalSeconds) {
        int safeTotal = Math.max(totalSeconds, 0);
        int safeCurrent = Math.max(0, Math.min(currentSeconds, Math.max(safeTotal, 1)));
        binding.tvProgressTime.setText(formatTime(safeCurrent));
        binding.tvDuration.setText(formatTime(safeTotal));
        binding.progressAudio.setMax(Math.max(safeTotal, 1));
        if (!userSeeking) {
            binding.progressAudio.setProgress(safeCurrent);
        }
    }


    public View getSpeedAnchor() {
        return binding.actionSpeed;
    }

    public View getSpeakerAnchor() {
        return binding.actionSpeaker;
    }

    private void setPlayPauseEnabled(boolean enabled) {
        binding.btnPlayPause.setEnabled(enabled);
        // Dimmed to 0.72 alpha when disabled so the locked state is visible.
        binding.btnPlayPause.setAlpha(enabled ? 1F : 0.72F);
    }

    /**
     * Prints whole seconds with negatives shown as 0; 125 gives "125", -3 gives "0".
     */
    public static String formatTime(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        return String.format(Locale.US, "%d", safe);
    }

    /**
     * Colors come from ReaderNightModeUtils: primary for titles, action labels, icons and the seek
     * bar progress and thumb; secondary for status, chapter title, times and the seek track.
     */
    public void applyNightMode(boolean nightMode) {
        int panelBg = ReaderNightModeUtils.surfaceColor(getContext(), nightMode);
        int primaryColor = ReaderNightModeUtils.primaryTextColor(getContext(), nightMode);
        int secondaryColor = ReaderNightModeUtils.secondaryTextColor(getContext(), nightMode);

        binding.ttsPanelRoot.setBackgroundColor(panelBg);

        binding.tvHeaderStatus.setTextColor(secondaryColor);
        binding.tvBookTitle.setTextColor(primaryColor);
        binding.tvChapterTitle.setTextColor(secondaryColor);

        binding.tvReturnProgress.setTextColor(primaryColor);
        binding.tvSpeed.setTextColor(primaryColor);
        binding.tvSpeaker.setTextColor(primaryColor);

        binding.tvCurrentPage.setTextColor(primaryColor);
        binding.tvProgressTime.setTextColor(secondaryColor);
        binding.tvDuration.setTextColor(secondaryColor);

        binding.progressAudio.setProgressTintList(ColorStateList.valueOf(primaryColor));
        binding.progressAudio.setThumbTintList(ColorStateList.valueOf(primaryColor));
        binding.progressAudio.setProgressBackgroundTintList(ColorStateList.valueOf(secondaryColor));

        setIconTint(binding.btnCollapse, primaryColor);
        setIconTint(binding.ivReturnProgress, primaryColor);
        setIconTint(binding.ivSpeed, primaryColor);
        setIconTint(binding.ivSpeaker, primaryColor);
        setIconTint(binding.ivCurrentPage, primaryColor);
        setIconTint(binding.btnPrev, primaryColor);
        setIconTint(binding.btnNext, primaryColor);
    }

    public static void setIconTint(ImageView imageView, int color) {
        imageView.setImageTintList(ColorStateList.valueOf(color));
    }
}

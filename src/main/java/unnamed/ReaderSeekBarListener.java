/*
 * Ties the reader's seek bar to navigation and to text-to-speech state. Dragging refreshes the
 * read info for the thumb position, while releasing or tapping the saved start position jumps to
 * the matching nav point. update reacts to each view change by adjusting TTS timers and then
 * moving the seek bar to the current catalog index. The null checks and navigation go through
 * secondaryActivity's view model, while menu state, TTS fields and nav-point lookup come from
 * activity.
 */
package unnamed;

import android.os.Handler;

import com.valmera.core.NavPoint;
import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.tts.ReaderTtsController;
import com.valmera.evolvereader.ui.reader.IViewUpdateListener;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;
import com.valmera.evolvereader.ui.reader.seekbar.ISeekBarListener;

public final class ReaderSeekBarListener implements ISeekBarListener, IViewUpdateListener {

  public final ReaderActivity activity;

  public final ReaderActivity secondaryActivity;

  public ReaderSeekBarListener(ReaderActivity activity, ReaderActivity secondaryActivity) {
    this.activity = activity;
    this.secondaryActivity = secondaryActivity;
  }

  @Override
  public void onProgressChanged(int max, int progress) {
    // Only refreshes the displayed read info; no navigation happens until the touch ends.
    ReaderActivity.updateReadInfoForNavPoint(activity, progress);
  }

  @Override
  public void onStartTrackingTouch(int progress) {
    // The start position is recorded only while the secondary bar is hidden, so repeated drags
    // keep the first starting point until onOldProgressClick clears it.
    if (activity.binding.readerMenu.getIsSeekBarSecondShow() == false) {
      // 设置副进度条显示
      activity.binding.readerMenu.setSeekBarSecondShow(true);
      // 记录初始进度
      activity.binding.readerMenu.setSeekBarOldProgress(progress);
    }
  }

  @Override
  public void onStopTrackingTouch(int progress) {
    ReaderActivity.updateReadInfoForNavPoint(activity, progress);

    if (secondaryActivity.readerViewModel != null) {
      // 按进度取目录节点，越界时取首尾节点
      ReaderViewModel viewModel = activity.readerViewModel;
      NavPoint[] navPoints;
      NavPoint navPoint;
      // Without a view model, or with no nav points, there is nothing to jump to and the call does
      // nothing more.
      if (viewModel != null && (navPoints = viewModel.getNavPoints()) != null && navPoints.length != 0) {
        // E.g. with 10 nav points, progress 12 picks index 9 and progress -3 picks index 0.
        navPoint = navPoints[Math.max(0, Math.min(progress, navPoints.length - 1))];
      } else {
        navPoint = null;
      }
      if (navPoint != null) {
        secondaryActivity.readerViewModel.gotoNavPoint(navPoint, 31);
      }
    }
  }

  @Override
  public void onPauseOnTracking(int progress) {
    ReaderActivity.updateReadInfoForNavPoint(activity, progress);
  }

  @Override
  public void onOldProgressClick(int oldProgress) {
    ReaderActivity.updateReadInfoForNavPoint(activity, oldProgress);

    if (secondaryActivity.readerViewModel != null) {
      // 按进度取目录节点，越界时取首尾节点
      ReaderViewModel viewModel = activity.readerViewModel;
      NavPoint[] navPoints;
      NavPoint navPoint;
      if (viewModel != null && (navPoints = viewModel.getNavPoints()) != null && navPoints.length != 0) {
        navPoint = navPoints[Math.max(0, Math.min(oldProgress, navPoints.length - 1))];
      } else {
        navPoint = null;
      }
      if (navPoint != null) {
        // The saved position is cleared and the secondary bar hidden only when a jump actually
        // happens.
        activity.binding.readerMenu.setSeekBarOldProgress(0);
        activity.binding.readerMenu.setSeekBarSecondShow(false);
        secondaryActivity.readerViewModel.gotoNavPoint(navPoint, 30);
      }
    }
  }

  @Override
  public void update(int releaseCode) {
    // Without a view model nothing is updated, TTS state included.
    if (secondaryActivity.readerViewModel == null) {
      return;
    }

    Handler ttsHandler = activity.ttsHandler;
    Runnable ttsSeekResetTask = activity.ttsSeekResetTask;
    // The three branches are exclusive: a pending TTS sync or an active seek is handled first, and
    // only otherwise is an active TTS controller told about the change.
    if (releaseCode == 74 && activity.ttsSyncPending) {
      ttsHandler.removeCallbacks(activity.ttsSyncTask);
      ttsHandler.post(new ReaderResizeRunnable(activity, 3));
      activity.setTtsSyncPromptVisible(false);
    } else if (releaseCode == 71 && activity.ttsSeeking) {
      // Removing before posting keeps a single pending reset, so each repeat pushes it back to a
      // full 1000 ms.
      ttsHandler.removeCallbacks(ttsSeekResetTask);
      ttsHandler.postDelayed(ttsSeekResetTask, 1000L);
      activity.setTtsSyncPromptVisible(false);
    } else {
      ReaderTtsController ttsController = activity.ttsController;
      if (ttsController != null && ttsController.isActive()) {
        if (releaseCode == 20) {
          activity.scheduleTtsRefresh();
        } else if (ReaderActivity.isAutoPageTurnCode(releaseCode)) {
          activity.refreshTtsSyncPrompt();
        } else {
          activity.ttsController.markReaderMovedByUser();
        }
      }
    }

    // For code 31 the read info is taken from the view and the seek bar is left as it is.
    if (releaseCode == 31) {
      activity.updateReadInfoFromView();
      return;
    }

    ProgressViewData viewOffset = activity.binding.readerView.getViewOffset();
    int currentIndex = secondaryActivity.readerViewModel.getCatalogIndex(viewOffset);
    if (currentIndex < 0) {
      // 精确定位失败时退化到目录播放顺序。
      currentIndex =
          secondaryActivity.readerViewModel.getNavPointIndex(
              secondaryActivity.readerViewModel.getPlayOrder());
    }
    // An index at or past the bar's total, e.g. 50 when the total is 50, leaves the bar and read
    // info unchanged.
    if (currentIndex < activity.binding.readerMenu.getSeekBarTotalProgress()) {
      activity.binding.readerMenu.setSeekBarCurrentProgress(currentIndex);
      activity.updateReadInfo(viewOffset);
    }
  }
}

/*
 * Animates ButtonAndProgressBar on the handler's thread by advancing a float progress value on
 * each 256 message while mBCartoom is set. Example: with an interval of 2.5 and a current value of
 * 97.5 toward a maximum of 100, the bar shows 100. The next step shows 102 and, since that passes
 * 100, stops the animation, restores mMaxProgress from mSaveMax and cancels the timer task.
 */
package dalsanex.tingshu.view;

import android.os.Handler;
import android.os.Message;

/**
 * 加载时界面刷新的实现
 * 
 */
final class ProgressHandler extends Handler {
        ProgressHandler(final ButtonAndProgressBar progress) {
            this.progress = progress;
        }

        final ButtonAndProgressBar progress;

        @Override
        public final void handleMessage(final Message msg) {
            // Messages still queued after the animation stops are dropped by the mBCartoom check.
            if (msg.what == 256
                    && this.progress.mBCartoom) {
                this.progress.mCurFloatProcess += this.progress.mProcessRInterval;
                this.progress.setProgress((int) this.progress.mCurFloatProcess);
                // 超过最大值时停止动画
                if (this.progress.mCurFloatProcess > this.progress.mMaxProgress) {
                    this.progress.mBCartoom = false;
                    this.progress.mMaxProgress = this.progress.mSaveMax;
                    if (this.progress.mTimerTask != null) {
                        this.progress.mTimerTask.cancel();
                        this.progress.mTimerTask = null;
                    }
                }
            }
        }
    }

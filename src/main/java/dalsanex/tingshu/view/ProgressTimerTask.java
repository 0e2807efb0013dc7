/*
 * Each timer tick only posts message 256 through the bar's handler, so progress updates run on the
 * handler's thread instead of the Timer thread.
 */
package dalsanex.tingshu.view;

import java.util.TimerTask;

/**
 * 加载时界面运行的实现
 * 
 */
final class ProgressTimerTask extends TimerTask {
        ProgressTimerTask(final ButtonAndProgressBar progress){
            this.progress = progress;
        }

        final ButtonAndProgressBar progress;

        @Override
        public final void run() {
            this.progress.mHandler
                    .obtainMessage(256)
                    .sendToTarget();
        }
    }

/*
 * Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), not served here; ffmpeg is native.
 * A command runs on a background thread: the first "-i" input is copied to the output path (the
 * last argument) with progress by bytes copied, then onFinish; a missing input or a failed copy
 * gives onError, exit() stops the running command with onCancel. The callbacks run on the main
 * thread. Filters and codecs are not applied: the output is the input video as it is.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile Command mRunning;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /** Stops the running command; its subscriber gets onCancel. */
    public void exit() {
        Command running = mRunning;
        if (running != null) running.mCancelled = true;
    }

    public class Command {
        private final String[] mCommand;
        private volatile boolean mCancelled;

        Command(String[] command) {
            mCommand = command;
        }

        public void subscribe(final RxFFmpegSubscriber subscriber) {
            mRunning = this;
            new Thread(() -> {
                String input = null;
                for (int i = 0; i < mCommand.length - 1 && input == null; i++) {
                    if ("-i".equals(mCommand[i])) input = mCommand[i + 1];
                }
                final String source = input;
                if (source == null || !new File(source).isFile()) {
                    end(() -> subscriber.onError("no input video: " + source));
                    return;
                }
                File in = new File(source);
                File out = new File(mCommand[mCommand.length - 1]);
                long start = System.currentTimeMillis();
                long total = Math.max(1, in.length());
                long done = 0;
                int reported = 0;
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; !mCancelled && (n = is.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                        done += n;
                        final int progress = (int) (done * 100 / total);
                        final long time = System.currentTimeMillis() - start;
                        if (progress > reported) mMain.post(() -> subscriber.onProgress(progress, time));
                        reported = progress;
                    }
                } catch (Exception e) {
                    end(() -> subscriber.onError(String.valueOf(e.getMessage())));
                    return;
                }
                if (mCancelled) {
                    out.delete();
                    end(subscriber::onCancel);
                } else {
                    end(subscriber::onFinish);
                }
            }, "RxFFmpeg").start();
        }

        /** The last callback of this command, on the main thread. */
        private void end(final Runnable callback) {
            mMain.post(() -> {
                if (mRunning == this) mRunning = null;
                callback.run();
            });
        }
    }
}

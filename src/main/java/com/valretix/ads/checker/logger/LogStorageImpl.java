/*
 * Keeps recent log messages in an in-memory deque and moves the oldest to a text file in the app's
 * files directory once the buffer grows too large. writeLog queues each message on logsWaitWrite
 * and starts a LogWriterTask on a single-thread executor when none is running. That task takes
 * messages one at a time, moves them into buffer, and reports success or failure through a Handler
 * on the caller's thread. readLog hands out a snapshot of buffer, and destroy stops the task,
 * empties both deques and deletes the file.
 */
package com.valretix.ads.checker.logger;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * @Uint: ILogStorage的实现类
 */
public class LogStorageImpl implements ILogStorage {

    /**
     * Hand-off queue between writeLog callers and the writer thread; take() blocks the writer
     * until a message arrives.
     */
    private LinkedBlockingDeque<String> logsWaitWrite = new LinkedBlockingDeque<>();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean isWriting = false;


    private LinkedBlockingDeque<String> buffer = new LinkedBlockingDeque<>();
    /**
     * A flush writes logs out until the buffer is down to this size, and writeLog refuses messages
     * of this length or more.
     */
    private static final short BUFFER_CHAR_THRESHOLD = 10922;
    /**
     * Once bufferCharSize reaches this, the next message triggers a flush: at 16400 chars, for
     * example, the oldest logs go to the file until the total is 10922 or less.
     */
    private static final short BUFFER_CHAR_MAX = 16383;
    private int bufferCharSize = 0;
    private static final String FILE_NAME = "valretix_temp_logger";
    private static final String FILE_FORMAT = ".txt";
    private File mLogFile;
    /**
     * Shared across instances so that each new storage gets its own file: the first uses
     * valretix_temp_logger0.txt and the next valretix_temp_logger1.txt.
     */
    private static int sCount = 0;
    private String filePath;

    public LogStorageImpl(Context context) {
        try {
            filePath = context.getFilesDir().getAbsolutePath();
            mLogFile = new File(context.getFilesDir(), FILE_NAME + sCount + FILE_FORMAT);
            // A leftover file with the same index is removed so that logging starts from an empty
            // file.
            if (mLogFile.exists()) {
                if (!mLogFile.delete()) {
                    throw new IOException("Can't delete file");
                }
            }
            if (mLogFile.createNewFile()) {
                // The file is also removed when the JVM exits, not only by destroy.
                mLogFile.deleteOnExit();
                sCount++;
            } else {
                throw new IOException("Can't crate file");
            }
        } catch (IOException e) {
            // Errors are only printed, so construction does not fail; the later methods check
            // mLogFile for null.
            e.printStackTrace();
        }
    }

    @Override
    public void writeLog(String msg, LogWriteListener listener) {
        if (mLogFile == null) {
            listener.onFailed("File isn't initialize");
        } else {
            // Refusing these keeps any single message smaller than the flush threshold.
            if (msg.length() >= BUFFER_CHAR_THRESHOLD) {
                listener.onFailed("Log's size is too big");
                return;
            }
            listener.onWriting();
            // A task starts only when none is running, and later calls just queue. The listener of
            // the call that started the task therefore receives every later SUCCESS and FAILED
            // report.
            if (!isWriting) {
                isWriting = true;
                this.executor.execute(new LogWriterTask(listener));
            }
            // Queued after the task has started; the task waits in take() until this message
            // arrives.
            logsWaitWrite.add(msg);
        }
    }

    @Override
    public void readLog(LogReadListener listener) {
        if (mLogFile == null) {
            listener.onFailed("File isn't initialize");
        } else {
            listener.onReading();
            // A copy, as the writer thread goes on changing the buffer.
            listener.onResponse(new ArrayList<>(this.buffer));
        }
    }

    @Override
    public void destroy() {
        // shutdownNow interrupts the writer's take(), which ends its loop before the deques are
        // cleared.
        this.executor.shutdownNow();
        this.isWriting = false;
        this.buffer.clear();
        this.buffer = null;
        this.logsWaitWrite.clear();
        this.logsWaitWrite = null;
        if (mLogFile.exists()) {
            if (!mLogFile.delete()) {
                try {
                    throw new IOException("Can't delete file");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class LogWriterTask implements Runnable {

        private static final int FAILED = 0;
        private static final int SUCCESS = 1;

        private LogWriteListener listener;

        LogWriterTask(LogWriteListener listener) {
            this.listener = listener;
        }

        /**
         * Built together with the task, so it belongs to the thread that calls writeLog, and that
         * thread must have a Looper. Listener calls are posted back to that thread instead of
         * running on the executor thread.
         */
        private Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case FAILED:
                        LogWriterTask.this.listener.onFailed((String) msg.obj);
                        break;
                    case SUCCESS:
                        listener.onSuccessFul();
                        break;
                }
                return true;
            }
        });

        @Override
        public void run() {
            try {
                // Runs until an IOException clears isWriting or destroy interrupts take().
                while (isWriting) {
                    String logWaitWrite = logsWaitWrite.take();
                    // Below the maximum, the message is simply appended, even when that pushes the
                    // total past it.
                    if (bufferCharSize < BUFFER_CHAR_MAX) {
                        bufferCharSize += logWaitWrite.length();
                        buffer.add(logWaitWrite);
                    } else {
                        // Flush the oldest logs to the file until the buffer drops below the threshold
                        BufferedWriter writer = new BufferedWriter(new FileWriter(mLogFile, true));
                        while (bufferCharSize > BUFFER_CHAR_THRESHOLD && !buffer.isEmpty()) {
                            String oldLog = buffer.removeFirst();
                            bufferCharSize -= oldLog.length();
                            writer.write(oldLog + "\n");
                        }
                        // A notice naming the file's path and the two limits goes at the head of
                        // the buffer, so readers see where the older logs went.
                        buffer.addFirst("\n为避免占用内存,清除旧Log，要查看旧日志请查阅本地日志文件：\n"
                                + filePath + "/" + mLogFile.getName() + "\n为防止隐私泄露，app关闭后将会删除日志文件。"
                                + "\n当前最大缓存:" + BUFFER_CHAR_MAX + "\n当前缓存门限:" + BUFFER_CHAR_THRESHOLD + "\n");
                        writer.flush();
                        writer.close();
                        // The new message is stored only after the flush, so it comes after the
                        // notice.
                        bufferCharSize += logWaitWrite.length();
                        buffer.add(logWaitWrite);
                    }
                    // Posted once for each stored message, so listener.onSuccessFul runs on the
                    // Handler's thread every time.
                    mHandler.sendEmptyMessage(SUCCESS);
                }
            } catch (InterruptedException e) {
                // destroy() stops the wait for the next message: the task ends without a failure.
            } catch (IOException e) {
                // Reported through the Handler; clearing isWriting lets the next writeLog start a
                // fresh task.
                mHandler.obtainMessage(FAILED, e.getMessage()).sendToTarget();
                isWriting = false;
                e.printStackTrace();
            }
        }
    }
}

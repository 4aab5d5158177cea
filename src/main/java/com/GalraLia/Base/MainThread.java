package com.GalraLia.Base;

import android.os.Handler;
import android.os.Looper;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;

/**
 * The UI thread: posted runnables run on the main looper.
 */
public class MainThread {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(RunnableNoExcept runnable) {
        handler.post(runnable);
    }

    public boolean isCurrent() {
        return handler.getLooper().isCurrentThread();
    }
}

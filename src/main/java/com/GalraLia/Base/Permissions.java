/*
 * Tracks Android runtime permission requests. requestPermission, on the content thread, creates an
 * operation with a new request code and stores it in a sparse array keyed by that code. The caller
 * sets callbacks and calls request. An answer delivered to grant or deny on the main thread looks
 * the operation up by its code, removes it and posts the matching callback to the content thread.
 */
package com.GalraLia.Base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;

public class Permissions {
    /**
     * One pending request for a single permission; each callback can be set once, and granted is
     * required before request.
     */
    public final class AsyncOperation {
        private final int requestCode;
        private final String[] permissions;

        private RunnableNoExcept granted;
        private RunnableNoExcept denied;

        private AsyncOperation(int requestCode, String permission) {
            this.requestCode = requestCode;
            this.permissions = new String[] { permission };
        }

        public AsyncOperation onGranted(RunnableNoExcept action) {
            if (granted != null) {
                throw new IllegalArgumentException("granted action already set");
            }
            granted = action;
            return this;
        }

        public AsyncOperation onDenied(RunnableNoExcept action) {
            if (denied != null) {
                throw new IllegalArgumentException("denied action already set");
            }
            denied = action;
            return this;
        }

        public void request() {
            if (granted == null) {
                throw new IllegalArgumentException("granted runnable must be set");
            }
            if (!GameContext.isContentThread()) {
                throw new IllegalStateException("Method can be called only in content thread");
            }
            // Before API 23 (M), permissions are granted at install, so granted runs at once. An
            // operation settled here leaves the pending ones.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                synchronized (operations) { operations.remove(requestCode); }
                granted.run();
            } else {
                // When the permission is not yet held, the system dialog is shown and the
                // operation stays registered until grant or deny receives its code.
                int verifyPermissionStatus = activity.checkSelfPermission(permissions[0]);
                if (verifyPermissionStatus == PackageManager.PERMISSION_GRANTED) {
                    synchronized (operations) { operations.remove(requestCode); }
                    granted.run();
                } else {
                    activity.requestPermissions(permissions, requestCode);
                }
            }
        }
    }

    private final Activity activity;
    private final SparseArray<AsyncOperation> operations;
    /**
     * Starts at 1 and only increases: the first request gets code 1 and the next gets code 2, so
     * each operation has its own code.
     */
    private int nextRequestCode;

    public Permissions(Activity activity) {
        this.activity = activity;
        this.operations = new SparseArray<>();
        this.nextRequestCode = 1;
    }

    public AsyncOperation requestPermission(String permission) {
        if (!GameContext.isContentThread()) {
            throw new IllegalStateException("Method can be called only in content thread");
        }
        synchronized (operations) {
            AsyncOperation result = new AsyncOperation(nextRequestCode++, permission);
            // append is used because codes rise with each call, so the new key is always the
            // largest in the array.
            operations.append(result.requestCode, result);
            return result;
        }
    }

    /**
     * The callback is posted rather than run here, so it executes on the content thread even
     * though the result arrives on the main thread.
     */
    public void grant(int requestCode) {
        if (!GameContext.isMainThread()) {
            throw new IllegalStateException("Method can be called only in main thread");
        }
        synchronized (operations) {
            AsyncOperation operation = operations.get(requestCode);
            operations.remove(requestCode);
            GameContext.content.post(operation.granted);
        }
    }

    public void deny(int requestCode) {
        if (!GameContext.isMainThread()) {
            throw new IllegalStateException("Method can be called only in main thread");
        }
        synchronized (operations) {
            AsyncOperation operation = operations.get(requestCode);
            operations.remove(requestCode);
            // The denied callback is optional; if none was set, a denial just drops the operation.
            if (operation.denied != null) {
                GameContext.content.post(operation.denied);
            }
        }
    }
}

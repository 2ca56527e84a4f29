/*
 * Runs doInBackground on a thread pool and delivers the outcome back through a Handler; subclasses
 * override doInBackground and optionally onPreExecute, onPreResult, onResult and onCancled.
 * execute calls onPreExecute on the caller's thread, then submits a Task. While that Task runs it
 * sits in mRunnableStack, and when it finishes it posts itself to mHandler unless a cancel flag is
 * set. The handler calls onPreResult, then either onResult with the result or, on failure, toasts
 * or logs the stored exception.
 */
package com.mirilix.app.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;

import java.util.Stack;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AsyncTask<Params, Result> {

    /**
     * Static and created by the first constructor call, so every instance shares one pool of 5
     * threads and at most 5 background jobs run at once.
     */
    private static Executor mPool;
    private boolean isToastException = true;

    private final Stack<Task> mRunnableStack = new Stack<Task>();
    private Task mCurrentTask;
    private boolean isCancled;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the AsyncTask; onPreResult, onResult and the toast run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Task.run stores -1 in arg1 when the result is null, so a null return from
            // doInBackground counts as a failure even when no exception was thrown.
            boolean isSuccess = msg.arg1 == -1 ? false : true;
            Task mTask = (Task) msg.obj;
            if (!isSuccess) {
                Log.w("AsyncTask", "this has a Exception in task [" + mTask.toString() + "]");
            }
            onPreResult(isSuccess, msg.what);
            if (msg.arg1 == -1) {

                if (mTask.exception != null) {
                    if (isToastException) mTask.exception.makeToast(BaseApplication.mApplication);
                    Log.w("AsyncTask", mTask.exception.toString());
                } else {
                    Log.e("AsyncTask", "Please check your code in the " +
                            "method of doInBackground whether it has returned with null");
                }
            } else {
                onResult(mTask.what, mTask.result);
            }
        };
    };

    public AsyncTask() {
        if (mPool == null) {
            mPool = Executors.newFixedThreadPool(5);
        }
    }

    public final void execute() {
        execute((Params[]) null);
    }

    public final void execute(int what) {
        execute(what, (Params[]) null);
    }

    public final void execute(Params... params) {
        execute(0, params);
    }

    public final void execute(int what, Params... params) {
        onPreExecute(what);
        /* 强制将取消设置为false*/
        isCancled = false;
        /* 重置为true*/
        isToastException = true;
        Task task = new Task(null, null, what, params);
        mPool.execute(task);
    }

    protected abstract Result doInBackground(int what, Params... params) throws AppException;

    protected void onPreExecute(int what) {

    }

    protected void onResult(int what, Result result) {

    }

    public final void cancle() {
        isCancled = true;
        // Only tasks whose run has started are in the stack, so jobs still queued in the pool are
        // not reached here. They run later but post nothing while isCancled stays set, which lasts
        // until the next execute.
        while (!mRunnableStack.isEmpty()) {
            try {
                Task task = mRunnableStack.remove(0);
                if (task != null) {
                    task.interrupt();
                    onCancled(task.what);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void cancle(int what) {
        for (int i = 0; i < mRunnableStack.size(); i++) {
            try {
                Task task = mRunnableStack.get(i);
                if (task != null && task.what == what) {
                    task.cancled = true;
                    task.interrupt();
                    mRunnableStack.remove(task);
                    // Steps back after a removal so that the element that slid into slot i is
                    // checked too. For example, with [A(1), B(1)] and what = 1, A is removed at i
                    // = 0, i drops to -1, the loop raises it to 0, and B is found.
                    i--;
                    onCancled(task.what);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected void onCancled(int what) {

    }


    public final AsyncTask<Params, Result> setToastException(boolean isToastException) {
        this.isToastException = isToastException;
        return this;
    }

    public final boolean isToastException() {
        return isToastException;
    }

    protected void onPreResult(boolean success, int what) {

    }

    private class Task extends Thread {
        AppException exception;
        Result result;
        boolean cancled;

        int what;
        Params[] params;

        public Task(AppException e, Result result, int what, Params... params) {
            this.exception = e;
            this.result = result;
            this.what = what;
            this.params = params;
        }

        @Override
        public void run() {
            // The task adds itself only once a pool thread runs it, and removes itself before
            // posting, so the stack holds just the jobs currently inside doInBackground.
            mRunnableStack.add(this);
            try {
                mCurrentTask = this;
                result = doInBackground(what, params);
            } catch (Exception e) {

                // An AppException thrown by doInBackground is kept as it is; any other exception
                // is converted with AppException.e.
                exception = e instanceof AppException ? (AppException) e : AppException.e(e);
                e.printStackTrace();
            }
            mRunnableStack.remove(this);
            mCurrentTask = null;
            Message msg = mHandler.obtainMessage();
            msg.obj = this;
            msg.arg1 = result == null ? -1 : what;
            msg.what = what;
            // Cancelling suppresses only delivery; doInBackground has already finished by this
            // point. cancle() stops every task, cancle(what) only its own.
            if (!isCancled && !cancled) msg.sendToTarget();
        }

        @Override
        public String toString() {
            return "Task [e=" + (exception == null ? "null" : exception.getMessage()) + ", t="
                    + result + ", what=" + what + "]";
        }
    }

    public void setCancled(boolean isCancled) {
        this.isCancled = isCancled;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String toString() {
        return "CurrentTask:" + (mCurrentTask != null ? mCurrentTask.toString() : "null")
                + " | Tasks:" + mRunnableStack.toString();
    }

}

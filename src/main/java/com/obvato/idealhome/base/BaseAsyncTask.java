/*
 * An AsyncTask wrapper that holds its target weakly, so a running task does not keep it alive.
 * Each stage fetches the target and skips the subclass hook when the target has been collected.
 * After the post-execute hook, a String result for an Activity target is parsed as a JsonResult
 * and its event is read. Parse failures are only printed.
 */
package com.obvato.idealhome.base;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.utils.StringUtils;

import java.lang.ref.WeakReference;

public abstract class BaseAsyncTask<Params, Progress, Result, WeakTarget> extends
        AsyncTask<Params, Progress, Result> {

    public static final int HTTP_METHOD_NOT_ALLOWED = 405;

    protected WeakReference<WeakTarget> targetRef;

    public BaseAsyncTask(WeakTarget target) {
        targetRef = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onTargetPreExecute(target);
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = targetRef.get();
        // If the target is gone, the background work is skipped and the result is null.
        return target != null ? runInBackground(target, params) : null;
    }

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onTargetPostExecute(target, result);
            // This check runs after the subclass hook has already seen the result.
            if (result instanceof String && target instanceof Activity) {
                String json = (String) result;
                if (!StringUtils.isEmpty(json)) {
                    try {
                        JsonResult jsonResult = JSON.parseObject(json, JsonResult.class);
                        String event = jsonResult.getEvent();
                        if (("0001").equals(event)) {
                        } else if (("0002").equals(event)) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    protected void onTargetPreExecute(WeakTarget target) {
    }

    protected abstract Result runInBackground(WeakTarget target,
                                              Params... params);

    protected void onTargetPostExecute(WeakTarget target, Result result) {
    }
}

/*
 * Resource and toast helpers built on the application Context, so they work without an activity,
 * but only after the application has started.
 */
package com.soldalix.xiaoyuword.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.soldalix.xiaoyuword.XYWordApplication;

/**
 * 界面工具：通过应用Context取资源、弹Toast
 */
public class UiUtils {

    public static String getString(int resId) {
        return XYWordApplication.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(XYWordApplication.getContext(), resId);
    }

    /** Shown on the main thread, whichever thread calls. */
    public static void showToast(String msg, int duration) {
        Runnable show = () -> Toast.makeText(XYWordApplication.getContext(), msg, duration).show();
        // A Toast needs a thread with a Looper, so posting to the main looper covers callers on
        // network threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}

/*
 * Connects the fragment's classifyContentRV field to the RecyclerView with id rv_classify_content
 * in the given root view. unbind sets the field back to null. findRequiredViewAsType throws when
 * that view is missing or of another type.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    @UiThread
    public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
        this.target = target;

        target.classifyContentRV = Utils.findRequiredViewAsType(source, R.id.rv_classify_content, "field 'classifyContentRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyFragment target = this.target;
        // target is cleared after the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classifyContentRV = null;
    }
}

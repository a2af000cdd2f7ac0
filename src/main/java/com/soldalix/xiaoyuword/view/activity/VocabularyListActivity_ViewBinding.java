/*
 * Looks up the activity's back button, title text and list by their ids under a root view and
 * assigns them to its fields, then clears those fields on unbind. The one-argument constructor
 * uses the window's decor view as that root.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class VocabularyListActivity_ViewBinding implements Unbinder {
  private VocabularyListActivity target;

  @UiThread
  public VocabularyListActivity_ViewBinding(VocabularyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VocabularyListActivity_ViewBinding(VocabularyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that error message.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.aciv_back_btn, "field 'backBtnIV'", AppCompatImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.vocabularyContentRV = Utils.findRequiredViewAsType(source, R.id.rv_vocabulary_content, "field 'vocabularyContentRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabularyListActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIV = null;
    target.titleACTV = null;
    target.vocabularyContentRV = null;
  }
}

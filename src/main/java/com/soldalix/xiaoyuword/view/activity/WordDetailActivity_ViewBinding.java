/*
 * Binds six view fields of WordDetailActivity to views found by resource id under a source view,
 * and sets them back to null in unbind. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one accepts any root. Binding has to happen after
 * the layout is inflated, and unbind may run only once.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class WordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks bindings as already cleared.
   */
  private WordDetailActivity target;

  @UiThread
  public WordDetailActivity_ViewBinding(WordDetailActivity target) {
    // Uses the decor view as the root, so lookups fail unless the activity's content view is
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDetailActivity_ViewBinding(WordDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws, naming the quoted
    // field in the message.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.aciv_back_btn, "field 'backBtnIV'", AppCompatImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.wordNameACTV = Utils.findRequiredViewAsType(source, R.id.actv_word_detail_name, "field 'wordNameACTV'", AppCompatTextView.class);
    target.pronounceBtnACIV = Utils.findRequiredViewAsType(source, R.id.aciv_word_detail_pronounce, "field 'pronounceBtnACIV'", AppCompatImageView.class);
    target.collectBtnACIV = Utils.findRequiredViewAsType(source, R.id.aciv_word_detail_collectStatus, "field 'collectBtnACIV'", AppCompatImageView.class);
    target.translateContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_word_detail_translate, "field 'translateContentACTV'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDetailActivity target = this.target;
    // A second unbind throws here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity stop holding views after unbind.
    target.backBtnIV = null;
    target.titleACTV = null;
    target.wordNameACTV = null;
    target.pronounceBtnACIV = null;
    target.collectBtnACIV = null;
    target.translateContentACTV = null;
  }
}

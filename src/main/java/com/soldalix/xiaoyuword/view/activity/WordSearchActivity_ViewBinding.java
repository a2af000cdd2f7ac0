/*
 * Binds WordSearchActivity's search box, cancel text and result RecyclerView by resource id, and
 * nulls them again in unbind. The one-argument constructor searches the window's decor view. A
 * missing or mistyped view throws at bind time, and unbind may run only once.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class WordSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind uses this to throw.
   */
  private WordSearchActivity target;

  @UiThread
  public WordSearchActivity_ViewBinding(WordSearchActivity target) {
    // The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordSearchActivity_ViewBinding(WordSearchActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the quoted field, if the id is absent or the view has another
    // class.
    target.searchContentACET = Utils.findRequiredViewAsType(source, R.id.acet_top_searchBar_searchContent, "field 'searchContentACET'", AppCompatEditText.class);
    target.cancelBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_top_searchBar_cancelBtn, "field 'cancelBtnACTV'", AppCompatTextView.class);
    target.vocabularyContentRV = Utils.findRequiredViewAsType(source, R.id.rv_word_search_content, "field 'vocabularyContentRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the activity from holding the views after unbind.
    target.searchContentACET = null;
    target.cancelBtnACTV = null;
    target.vocabularyContentRV = null;
  }
}

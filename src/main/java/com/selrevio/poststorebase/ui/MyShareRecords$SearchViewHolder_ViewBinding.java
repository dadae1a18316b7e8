/*
 * Binds the search holder's etSearch field to the et_search view in the given tree and clears it
 * on unbind; binding fails if the view is missing or is not an AddClearButtonEditText.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class MyShareRecords$SearchViewHolder_ViewBinding implements Unbinder {
  private MyShareRecords.SearchViewHolder target;

  @UiThread
  public MyShareRecords$SearchViewHolder_ViewBinding(MyShareRecords.SearchViewHolder target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareRecords.SearchViewHolder target = this.target;
    // Unbinding works only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}

/*
 * Connects HubDetailFragment's bound fields and click handler to its inflated layout. The
 * constructor looks up the list and the button in source, assigns them to the fragment and routes
 * button clicks to onClickAddSubDev. unbind reverses all of this by nulling the fields, removing
 * the listener and dropping the target, and it can succeed only once.
 */
package com.velravik.video.hub.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.momentum.video.R;

public class HubDetailFragment_ViewBinding<T extends HubDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Holds on to the add button so unbind can still detach its listener after the fragment's own
   * field has been cleared.
   */
  private View view2131690805;

  @UiThread
  public HubDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout, using the quoted text to
    // name the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycview_sub_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_sub_dev, "field 'mAddSubDevBtn' and method 'onClickAddSubDev'");
    target.mAddSubDevBtn = Utils.castView(view, R.id.btn_add_sub_dev, "field 'mAddSubDevBtn'", Button.class);
    view2131690805 = view;
    // The debouncing listener drops extra clicks that arrive before the main thread has finished
    // handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddSubDev();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mAddSubDevBtn = null;

    view2131690805.setOnClickListener(null);
    view2131690805 = null;

    this.target = null;
  }
}

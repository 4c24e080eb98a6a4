/*
 * Fills Favorite's recycler view, empty-state text and swipe-refresh layout from the inflated
 * fragment layout, and nulls the same three fields on unbind. Favorite.onCreateView reaches this
 * class through ButterKnife.bind. Each lookup throws when the id is missing or the view has
 * another type. A second unbind throws IllegalStateException because the target reference is
 * cleared on the first call.
 */
package com.zalvara.amoled4kwallpapers;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Favorite_ViewBinding implements Unbinder {
  private Favorite target;

  public Favorite_ViewBinding(Favorite target, View source) {
    this.target = target;

    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
    target.Empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'Empty'", TextView.class);
    target.refreshImages = Utils.findRequiredViewAsType(source, R.id.refresh_images, "field 'refreshImages'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Favorite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.imageRecyclerView = null;
    target.Empty = null;
    target.refreshImages = null;
  }
}

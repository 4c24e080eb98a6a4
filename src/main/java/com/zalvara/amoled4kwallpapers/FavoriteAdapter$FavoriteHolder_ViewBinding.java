/*
 * Connects FavoriteHolder's thumbnail field to the R.id.thumbnail view of a row and clears it
 * again on unbind. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.zalvara.amoled4kwallpapers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FavoriteAdapter$FavoriteHolder_ViewBinding implements Unbinder {
  private FavoriteAdapter.FavoriteHolder target;

  public FavoriteAdapter$FavoriteHolder_ViewBinding(FavoriteAdapter.FavoriteHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is not a
    // SimpleDraweeView.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    FavoriteAdapter.FavoriteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
  }
}

/*
 * Wires FullscreenThumbnail's layout to the activity. It fills the image view, settings box, title
 * and favorite icon fields, and attaches click handlers on the fav, share, setwallpaper and
 * download views that call the matching activity methods. The handlers are
 * DebouncingOnClickListener instances, which ignore a rapid second click, so a double tap does not
 * start an action twice. The clickable views are kept in fields only so unbind can detach their
 * listeners. unbind also nulls the bound fields and throws IllegalStateException on a second call.
 */
package com.zalvara.amoled4kwallpapers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FullscreenThumbnail_ViewBinding implements Unbinder {
  private FullscreenThumbnail target;

  private View favView;

  private View shareView;

  private View setWallpaperView;

  private View downloadView;

  public FullscreenThumbnail_ViewBinding(final FullscreenThumbnail target, View source) {
    this.target = target;

    View view;
    target.fullimageview = Utils.findRequiredViewAsType(source, R.id.fullimage, "field 'fullimageview'", SimpleDraweeView.class);
    target.ImageBox = Utils.findRequiredViewAsType(source, R.id.imagesettingbox, "field 'ImageBox'", LinearLayout.class);
    target.Title = Utils.findRequiredViewAsType(source, R.id.title, "field 'Title'", TextView.class);
    // R.id.fav is both the Fav field and the Fav click target, so it is found once and then cast
    // to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.fav, "field 'Fav' and method 'Fav'");
    target.Fav = Utils.castView(view, R.id.fav, "field 'Fav'", ImageView.class);
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Fav();
      }
    });
    // The share, set-wallpaper and download views carry only a click method, so no activity field
    // is set for them.
    view = Utils.findRequiredView(source, R.id.share, "method 'Share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Share();
      }
    });
    view = Utils.findRequiredView(source, R.id.setwallpaper, "method 'SetWallpaper'");
    setWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetWallpaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'Download'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Download();
      }
    });
  }

  @Override
  public void unbind() {
    FullscreenThumbnail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullimageview = null;
    target.ImageBox = null;
    target.Title = null;
    target.Fav = null;

    // Removing the listeners stops these views from holding the activity through the click
    // handlers after unbind.
    favView.setOnClickListener(null);
    favView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    setWallpaperView.setOnClickListener(null);
    setWallpaperView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}

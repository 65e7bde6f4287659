/*
 * ButterKnife binder for MoreMenuView. It finds both buttons under the source, stores them on the
 * target view, and attaches a listener object to each one.
 */
package com.dramevo.multiplayer.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cd.minecraft.mclauncher.R;

public class MoreMenuView$$ViewBinder<T extends MoreMenuView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing under source, findRequiredView throws, and this text goes into that
    // error.
    view = (View) finder.findRequiredView(source, R.id.btnRemoveFriend, "field 'btnRemoveFriend' and method 'onClick'");
    target.btnRemoveFriend = (Button) finder.castView(view, R.id.btnRemoveFriend, "field 'btnRemoveFriend'");
    // The listener is built from this binder and the target.
    view.setOnClickListener(new MoreMenuViewRemoveFriendListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist' and method 'onClick'");
    target.btnRemoveBlacklist = (Button) finder.castView(view, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist'");
    view.setOnClickListener(new MoreMenuViewRemoveBlacklistListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the click listeners set on the buttons.
    target.btnRemoveFriend = null;
    target.btnRemoveBlacklist = null;
  }
}

/*
 * ButterKnife binder for MoreMenu that looks up both buttons in the given source view, stores them
 * on the target, and gives each one its own click listener object.
 */
package com.dramevo.multiplayer.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cd.minecraft.mclauncher.R;

public class MoreMenu$$ViewBinder<T extends MoreMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id; the text is only used in
    // that error message.
    view = (View) finder.findRequiredView(source, R.id.btnRemoveFriend, "field 'btnRemoveFriend' and method 'onClick'");
    target.btnRemoveFriend = (Button) finder.castView(view, R.id.btnRemoveFriend, "field 'btnRemoveFriend'");
    // The listener receives both this binder and the target.
    view.setOnClickListener(new MoreMenuRemoveFriendListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist' and method 'onClick'");
    target.btnRemoveBlacklist = (Button) finder.castView(view, R.id.btnRemoveBlacklist, "field 'btnRemoveBlacklist'");
    view.setOnClickListener(new MoreMenuRemoveBlacklistListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // unbind only clears the fields, while the click listeners stay attached to the buttons.
    target.btnRemoveFriend = null;
    target.btnRemoveBlacklist = null;
  }
}

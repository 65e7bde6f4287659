/*
 * Checks the click behaviour that showAvatar attaches to a RoundImageView. With user id "42", a
 * tap starts UserInfoActivity for that user. With an empty id, a tap starts nothing. Both tests
 * pass the same other arguments, so only the id decides the outcome.
 */
package com.dramevo.multiplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.view.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AvatarUtilsTest {

    @Test
    public void tappingAClickableAvatarOpensThatUsersProfile() {
        Application app = RuntimeEnvironment.getApplication();
        RoundImageView icon = new RoundImageView(app);
        // Same arguments as the next test, except for the id "42".
        AvatarUtils.showAvatar(app, 1, null, icon, null, 1, true, false, "42");

        icon.performClick();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
        // The target id travels inside a Bundle stored under UserInfoActivity.PARAMS, not as a
        // top-level extra.
        Bundle params = started.getBundleExtra(UserInfoActivity.PARAMS);
        assertEquals("42", params.getString("targetId"));
    }

    @Test
    public void anAvatarWithoutUserIdOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        RoundImageView icon = new RoundImageView(app);
        AvatarUtils.showAvatar(app, 1, null, icon, null, 1, true, false, "");

        icon.performClick();

        // An empty id must leave the avatar without any click action that starts an activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}

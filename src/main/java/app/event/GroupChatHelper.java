/*
 * Keeps one process-wide map from user id to display name. refresh fills it from the local group
 * cache, and cacheMember adds one name at a time. getUserInfo reads it to build chat users. Muted
 * flags are stored in preferences, one per group.
 */
package app.event;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.PreferenceHelper;

import io.rong.imlib.model.UserInfo;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat names of group members (an alias if the user gave one, else the nickname), for the
 * message notifications, and the muted state of group chats.
 */
public class GroupChatHelper {

    /**
     * Keyed by user id alone, so a user in two groups keeps the name from whichever group was
     * cached last.
     */
    private static final Map<String, String> memberNames = new ConcurrentHashMap<String, String>();

    public static void cacheMember(String groupId, String userId, String name) {
        // ConcurrentHashMap throws on a null key or value, so members with either missing are
        // skipped.
        if (userId != null && name != null) {
            memberNames.put(userId, name);
        }
    }

    /** Reloads the names of the members of every group in the local group cache. */
    public static void refresh() {
        // Entries are only added or overwritten here, never removed.
        List<GroupChat> groups = GroupChatCacheManage.newInstance().showGroupChatList();
        if (groups == null) {
            return;
        }
        for (GroupChat group : groups) {
            if (group.getGroupMember() == null) {
                continue;
            }
            for (Friend f : group.getGroupMember()) {
                // A non-empty alias wins; a null or empty alias falls back to the nickname.
                cacheMember(group.getGroupId(), String.valueOf(f.getUserId()),
                        TextUtils.isEmpty(f.getAlias()) ? f.getNickName() : f.getAlias());
            }
        }
    }

    /** The member as a chat user, or null when no group holds that user. */
    public static UserInfo getUserInfo(String userId) {
        // The null id is checked first because the concurrent map throws on a null key.
        String name = userId == null ? null : memberNames.get(userId);
        return name == null ? null : new UserInfo(userId, name, null);
    }

    public static void setMuted(String groupId, boolean muted) {
        // Each group gets its own preference key: the fixed prefix plus the group id.
        PreferenceHelper.getInstance().putBoolean("groupChatMuted" + groupId, muted);
    }
}

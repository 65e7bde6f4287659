/*
 * Renders online-game invitation cards in chat and lets a recipient jump into the invited game.
 * Each bind asks the web API for the game named by the message text. The result is written into a
 * shared map and, if the card still shows that game, initUi draws it as an online or offline card.
 * Taps on received invites read that map, so the game is entered only after a lookup has finished
 * and reported it online; otherwise an offline toast appears. The holder's bound game id stops
 * late responses from drawing onto a row that has since been reused for another message.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

@ProviderTag(messageContent = InviteOnlineMessage.class)
public class InviteOnlineMessageProvider extends IContainerItemProvider.MessageProvider<InviteOnlineMessage> {

    /**
     * Holds the last lookup result for each game id, shared by all rows of this provider and never
     * cleared; a later response for the same id overwrites the earlier one.
     */
    private Map<String, Search> mMap = new HashMap<>();

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_invite_online_layout, null);
        ViewHolder adapterHolder = new ViewHolder(view);
        view.setTag(adapterHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, InviteOnlineMessage inviteOnlineMessage, UIMessage uiMessage) {
        // Rows without a message or without sender user info get no lookup and keep whatever the
        // reused view last showed.
        if((null != uiMessage) && (null != uiMessage.getUserInfo())) {
            ViewHolder adapterHolder = (ViewHolder) view.getTag();

            // A new request is sent on every bind, including rebinds of the same message while
            // scrolling.
            search(view.getContext(), inviteOnlineMessage.getMsgContext(), adapterHolder);

            // Sent invites use the right-hand background and received ones the left.
            adapterHolder.rlContainer.setBackgroundResource(uiMessage.getMessageDirection() == Message.MessageDirection.SEND ? R.drawable.rc_ic_invite_right_bg : R.drawable.rc_ic_invite_left_bg);
        }
    }

    @Override
    public Spannable getContentSummary(InviteOnlineMessage inviteOnlineMessage) {
        return  new SpannableString(App.getInstance().getString(R.string.chat_invite_online_join_room));
    }

    @Override
    public void onItemClick(View view, int i, InviteOnlineMessage inviteOnlineMessage, UIMessage uiMessage) {
        if (uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            // The key is the message text, the same string that search used as the game id.
            Search search = mMap.get(inviteOnlineMessage.getMsgContext());

            if (null != search && search.isOnline()){
                // The game id is turned into a string by concatenation; the other values pass
                // through unchanged from the cached lookup.
                EnterGameUtils.newInstance(view.getContext()).enterGame(search.getAreaId(), search.getVersion(), "" + search.getGameId(), search.getIsPrivate());
            } else {
                ToastUtils2.show(view.getContext(), view.getContext().getString(R.string.chat_invite_online_room_offline_or_not_exist));
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, InviteOnlineMessage inviteOnlineMessage, UIMessage uiMessage) {

    }

    protected class ViewHolder {
        TextView tvId;
        RelativeLayout rlContainer;
        TextView tvInviteContent;
        ImageView ivGameType;
        ImageView ivVersion;
        ImageView ivMap;
        TextView tvGameMode;
        TextView tvVersion;
        TextView tvMapSize;
        ImageView ivRock;
        View vOffline;
        ImageView ivTitleImage;
        /**
         * Game id of the most recent search started for this holder; the callbacks compare against
         * it before touching any view.
         */
        String boundGameId;

        public ViewHolder(View rootView){
            tvId = (TextView) rootView.findViewById(R.id.tvId);
            rlContainer = (RelativeLayout) rootView.findViewById(R.id.rlContainer);
            tvInviteContent = (TextView) rootView.findViewById(R.id.tvInviteContent);
            ivGameType = (ImageView) rootView.findViewById(R.id.ivGameType);
            ivVersion = (ImageView) rootView.findViewById(R.id.ivVersion);
            ivMap = (ImageView) rootView.findViewById(R.id.ivMap);
            tvGameMode = (TextView) rootView.findViewById(R.id.tvGameMode);
            tvVersion = (TextView) rootView.findViewById(R.id.tvVersion);
            tvMapSize = (TextView) rootView.findViewById(R.id.tvMapSize);
            ivRock = (ImageView) rootView.findViewById(R.id.ivRock);
            vOffline = rootView.findViewById(R.id.vOffline);
            ivTitleImage = (ImageView) rootView.findViewById(R.id.ivTitleImage);
        }
    }

    private void search(final Context context, final String gameId, final ViewHolder holder){
        // Recorded before the request is sent, so a response for an older binding can tell that it
        // is stale.
        holder.boundGameId = gameId;
        WebApi.searchUsers(context, gameId, new ApiCallback<Search>(){
            @Override
            public void onSuccess(Search tData) {
                // Cached even when stale, so a tap on the earlier message still finds its result.
                // Example: a row bound to game "A" is reused for "B" before A answers; A's result
                // lands in the map under "A", but the id check returns before any view changes.
                mMap.put(gameId, tData);
                if (!TextUtils.equals(gameId, holder.boundGameId)) {
                    return;
                }
                initUi(context, tData, holder);
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.equals(gameId, holder.boundGameId)) {
                    return;
                }
                // A failed lookup draws the same offline look as initUi's offline branch but
                // leaves the id and title text as they were.
                holder.ivRock.setVisibility(View.GONE);

                holder.vOffline.setVisibility(View.VISIBLE);
                holder.ivTitleImage.setImageBitmap(AvatarLoader.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_bg_invite_card)));
            }
        });
    }

    private void initUi(Context context, Search search, ViewHolder holder){
        // A null result is treated like an offline game.
        if(null != search && search.isOnline()) {

            holder.vOffline.setVisibility(View.GONE);
            holder.ivTitleImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_bg_invite_card));
            holder.tvId.setText(String.format(context.getString(R.string.userId), search.getUserId()));
            holder.tvVersion.setText(search.getVersion());

            AvatarLoader.loadGameTypeIcon(context, holder.ivGameType, search.getGameType());

            // Any non-zero private flag shows the lock icon.
            if (0 != search.getIsPrivate()) {
                holder.ivRock.setVisibility(View.VISIBLE);
            } else {
                holder.ivRock.setVisibility(View.GONE);
            }

            holder.tvInviteContent.setText(search.getGameName());
            // The map size is formatted by FileSizeUtil from the raw size value.
            holder.tvMapSize.setText(FileSizeUtil.formatFileSize(context, search.getSize()));
            holder.tvGameMode.setText(GameType.TypeToString(search.getGameType()));
        } else {
            if (null != search) {
                // Offline cards grey out the id and title text.
                holder.tvId.setTextColor(Color.parseColor("#D9D9D9"));
                holder.tvId.setText(String.format(context.getString(R.string.userId), search.getUserId()));
                holder.tvInviteContent.setTextColor(Color.parseColor("#D9D9D9"));
                // A missing or empty game name falls back to the generic invite text.
                holder.tvInviteContent.setText((null == search.getGameName() || 0 == search.getGameName().length()) ? context.getString(R.string.chat_invite_online_msg) : search.getGameName());
            }

            holder.ivRock.setVisibility(View.GONE);

            holder.vOffline.setVisibility(View.VISIBLE);

            holder.ivTitleImage.setImageBitmap(AvatarLoader.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_bg_invite_card)));

            // Offline cards replace the game-type, version and map icons with fixed defaults, all
            // cropped round.
            holder.ivGameType.setImageBitmap(AvatarLoader.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.type_survival_nor)));
            holder.ivVersion.setImageBitmap(AvatarLoader.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.version_nor)));
            holder.ivMap.setImageBitmap(AvatarLoader.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_server_map_size_green)));
        }

    }
}

/*
 * Turns messages posted to an Android Handler into typed callbacks for a router client.
 * handleMessage switches on msg.what, unpacks msg.obj or the message Bundle into the payload each
 * code carries, and calls the matching hook. Codes outside 1 to 18 reach handleMsg. Subclasses
 * must implement onError, onUserIn and onUserOut; every other hook is an empty default that a
 * subclass can override. Hooks run on the thread of the Looper this Handler is bound to.
 */
package com.dramevo.multiplayer.router;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dramevo.multiplayer.router.clanwar.ClanWarResultPk;

import java.util.List;

public abstract class RouterClientHandler extends Handler {  
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each case casts msg.obj to one fixed type, so the sender must post that exact boxed type
        // for the code. For example, code 4 needs a Long, because the (long) cast unboxes a Long
        // and a boxed Integer would throw ClassCastException.
        switch (msg.what) {
            case 1:   onError((Integer)msg.obj); break;
            case 2:   onAnnounce((String)msg.obj);  break;
            case 3:   onUserIn((String)msg.obj); break;
            case 4:   onUserOut((long)msg.obj); break;
            case 5:   onNewMCPELinked(); break;
            case 6:   onLaunching(); break;
            case 7:   onRouting(); break;
            case 8: {
                UseItemResult result = (UseItemResult) msg.obj;
                onUseItemResult(result.itemId, result.isSuc, result.result);
                break;
            }
            case 9: {
                int type = (int) msg.obj;
                onPlaySound(type);
                break;
            }
            case 10: {
                HungerGameResult result1 = (HungerGameResult) msg.obj;
                // The fourth HungerGameResult field, activeValues, arrives in the hook's score
                // parameter.
                onHungerGameResult(result1.kills, result1.exp, result1.goldCoins, result1.activeValues);
                break;
            }
            case 11: {
                HungerGameTeamMember member = (HungerGameTeamMember) msg.obj;
                // Codes 11 to 14 and 18 silently drop a null payload instead of calling their
                // hook, while the earlier codes pass or unbox msg.obj without a check.
                if (member != null) {
                    onHungerGameTeamMember(member);
                }
                break;
            }
            case 12: {
                BuildGameStatus status1 = (BuildGameStatus) msg.obj;
                if (status1 != null) {
                    onBuildGameStatus(status1);
                }
                break;
            }
            case 13:{
                BuildGameVoteInfo info = (BuildGameVoteInfo) msg.obj;
                if(info!=null){
                    onBuildGameVoteInfo(info);
                }
                break;
            }
            case 14: {
                BuildGameResult result1 = (BuildGameResult) msg.obj;
                if (result1 != null) {
                    onBuildGameResult(result1.getRanks(), result1.getMyRank());
                }
                break;
            }

            case 15:{
                onTribeTerritoryDidResult((String)msg.obj);
                break;
            }

            case 16:{
                // Code 16 is the only one that reads the message Bundle instead of msg.obj. Absent
                // keys fall back to user id 0 and role 40.
                Bundle data = msg.getData();
                onTribeMemberInfoChange(data.getLong("userId",0),data.getInt("role",40));
                break;
            }

            case 17:{
                onTribeWarResult((ClanWarResultPk)msg.obj);
                break;
            }

            case 18:{
                CustomMsgResult result = (CustomMsgResult) msg.obj;
                if (result != null) {
                    onCustomMsgResult(result);
                }
                break;
            }

            // Unknown codes go to handleMsg, which subclasses can override to handle message types
            // of their own.
            default:  handleMsg(msg); break;
        }
    }

    public void onNewMCPELinked() {}
    public abstract void onError(int s2cErrorId);
    protected void onLaunching(){};
    protected void onRouting(){};
    public void onAnnounce(String s2cAnnounce){}
    public abstract void onUserIn(String user);
    public abstract void onUserOut(long userId);

    public void handleMsg(Message msg) {};
    public void onUseItemResult(String uuid,boolean isSuc,int result){};
    public void onPlaySound(int type){};

    public void onHungerGameResult(int kills, int exp, int goldCoins, int score) {}

    public void onHungerGameTeamMember(HungerGameTeamMember member) {}

    public void onBuildGameStatus(BuildGameStatus status) {}

    public void onBuildGameVoteInfo(BuildGameVoteInfo info){}

    public void onBuildGameResult(List<BuildGameRank> rankList, BuildGameRank me) {}

    public void onTribeTerritoryDidResult(String did){}

    public void onTribeMemberInfoChange(long userId,int role){}

    public void onTribeWarResult(ClanWarResultPk result){}

    public void onCustomMsgResult(CustomMsgResult result) {}

}

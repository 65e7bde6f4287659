/*
 * Each test builds one screen that the home screen leads to, with no server, and hands it its data
 * directly. Gson-parsed objects go into postData or onLoadActivity in place of a network load.
 * Signed-in state is planted by saving user JSON through GameSettingUtils before the screen is
 * created, and the assertions read the views and preferences each screen changes.
 */
package com.dramevo.multiplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The screens the home screen opens: launcher, sign-in, diamonds, rankings, dress shop, VIP, events. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivitiesTest {

    @Test
    public void launcherHandsItsExtrasToHomeAndCloses() {
        // create() is enough here, because the launcher forwards its extras and finishes while it
        // is being created.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent().putExtra("openPage", 2).putExtra("gameId", "42")).create().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 differs from the 2 that was sent, so a dropped extra fails here.
        assertEquals(2, next.getIntExtra("openPage", 0));
        assertEquals("42", next.getStringExtra("gameId"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void logoutExtraForgetsTheAccountAndClosingSignedInOpensHome() {
        // A saved user with a token gives the account screen a session to find, which the logout
        // extra must clear.
        GameSettingUtils.saveUserJson(RuntimeEnvironment.getApplication(), "{\"userId\":7,\"token\":\"t\"}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                new Intent().putExtra("logout", true)).create().get();
        assertFalse(AccountCenter.isLogin());
        account.finish();
        // Finishing while signed out starts no other screen.
        assertNull(shadowOf(account).getNextStartedActivity());

        // The user is saved again because the logout above cleared it. Without the extra this
        // screen keeps the session, and finishing it opens the home screen.
        GameSettingUtils.saveUserJson(account, "{\"userId\":7,\"token\":\"t\"}");
        AccountActivity signedIn = Robolectric.buildActivity(AccountActivity.class).create().get();
        signedIn.finish();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void diamondScreenOpensOnTheJumpPage() {
        // JUMP_PAGE 1 shows the gold panel and hides the diamond one. With no extra the diamond
        // panel shows, so diamonds are the default page.
        DiamondActivity gold = Robolectric.buildActivity(DiamondActivity.class,
                new Intent().putExtra(DiamondActivity.JUMP_PAGE, 1)).create().get();
        assertEquals(View.VISIBLE, gold.findViewById(R.id.llGold).getVisibility());
        assertEquals(View.GONE, gold.findViewById(R.id.flDiamond).getVisibility());

        DiamondActivity diamonds = Robolectric.buildActivity(DiamondActivity.class).create().get();
        assertEquals(View.VISIBLE, diamonds.findViewById(R.id.flDiamond).getVisibility());
        assertEquals(View.GONE, diamonds.findViewById(R.id.llGold).getVisibility());
    }

    @Test
    public void rankingShowsTheListsOfItsTypeAndIsRememberedForTheMePage() {
        AllRankingActivity ranking = Robolectric.buildActivity(AllRankingActivity.class,
                new Intent().putExtra("ranking.type", "clan")).create().get();
        // The type is written to preferences during creation, before any data arrives.
        assertEquals("clan", PreferenceHelper.getInstance().getString("ranking.type"));

        // Two groups: Cult with one entry and Clans with two. The list shows 2 rows, the clan
        // group picked by the type given in the intent.
        List<RankingGroup> groups = new Gson().fromJson("[{\"title\":\"Cult\",\"type\":\"cult\",\"list\":[{\"name\":\"a\",\"subTitle\":\"a\"}]},"
                + "{\"title\":\"Clans\",\"type\":\"clan\",\"list\":[{\"name\":\"w\",\"subTitle\":\"w\"},{\"name\":\"m\",\"subTitle\":\"m\"}]}]",
                new TypeToken<List<RankingGroup>>() {
                }.getType());
        ranking.postData(groups);
        assertEquals(2, ((ListView) ranking.findViewById(R.id.lvRankingList)).getAdapter().getCount());
    }

    @Test
    public void dressShopTapPutsADecorationInTheCartAndASecondTapTakesItOut() {
        DressShopActivity shop = Robolectric.buildActivity(DressShopActivity.class).create().get();
        Button buy = (Button) shop.findViewById(R.id.btnBuy);
        ListView cart = (ListView) shop.findViewById(R.id.lvCart);
        assertFalse(buy.isEnabled());

        ShopDecorationInfo hat = new Gson().fromJson("{\"id\":3,\"name\":\"hat\",\"resourceId\":\"r3\"}", ShopDecorationInfo.class);
        // Clicking the same object twice toggles it. The first click adds it to the cart and
        // enables buying; the second removes it, and the empty cart disables the button again.
        shop.OnItemClick(hat);
        assertEquals(1, cart.getAdapter().getCount());
        assertTrue(buy.isEnabled());
        shop.OnItemClick(hat);
        assertEquals(0, cart.getAdapter().getCount());
        assertFalse(buy.isEnabled());
    }

    @Test
    public void vipZoneHasAPageForEachLevelAndOpensOnTheUsersLevel() {
        // VIP level 3 is saved as the signed-in user's level before the screen reads it.
        GameSettingUtils.saveUserJson(RuntimeEnvironment.getApplication(), "{\"userId\":7,\"vip\":3}");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).create().get();
        vip.postData(new Gson().fromJson("{\"privileges\":[{\"power\":1,\"type\":\"gift\"}]}", VipConfig.class));
        ViewPager pager = (ViewPager) vip.findViewById(R.id.vpVip);
        // With VIP 3 the pager lands on index 2, so the starting page index is the user's level
        // minus one.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void activitiesScreenShowsOnePagePerTabTitledByTheTab() {
        ActivityOnlineActivity events = Robolectric.buildActivity(ActivityOnlineActivity.class).create().get();
        // Both tabs point at about:blank, so no page content is needed; the title shows the first
        // tab's name, Week.
        events.onLoadActivity(new Gson().<List<ActivityTab>>fromJson("[{\"name\":\"Week\",\"url\":\"about:blank\"},{\"name\":\"Gift\",\"url\":\"about:blank\"}]",
                new TypeToken<List<ActivityTab>>() {
                }.getType()));
        assertEquals(2, ((ViewPager) events.findViewById(R.id.vpActivity)).getAdapter().getCount());
        assertEquals("Week", ((TextView) events.findViewById(R.id.tvTitle)).getText().toString());
    }
}

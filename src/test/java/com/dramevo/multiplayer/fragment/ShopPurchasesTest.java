/*
 * Robolectric tests that buy props, gifts, VIP levels and decorations through the shop screens
 * against a StubServer, on the port CatalogueFromStandInTest also uses. Before each test a new
 * account with a unique uid is registered and logged in through raw HTTP calls and installed as
 * the current AccountCenter. Each test then drives the real activities and checks both the toast
 * the app shows and the balances the server reports through the profile endpoint. Loads and
 * purchases finish off the main thread, so the helpers poll for up to 300 rounds, draining the
 * main looper and sleeping 10 ms in each.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.DressShopActivity;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Buying from the shop screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.data.parse")
public class ShopPurchasesTest {

    /**
     * Reuses another test class's port; the static block builds the host property from it, and
     * setUp starts the server on it.
     */
    static final int PORT = CatalogueFromStandInTest.PORT;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    /**
     * One client serves every raw request the test makes to the server.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        // Each test starts signed in as a brand-new account, which the purchases below expect to
        // hold 100 diamonds.
        AccountCenter.setObject(signUp("Buyer"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private AccountCenter signUp(String name) throws Exception {
        // The nanoTime suffix gives every signUp call a different uid, even across tests against
        // the same server.
        String uid = name + System.nanoTime();
        // The register body is the RegisterForm serialized as JSON; the reply is parsed but not
        // checked.
        call("/api/v1/register", null, RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(new RegisterForm(1, uid, null, null, null, name, "pw"))));
        JsonObject user = call("/api/v1/login", null, new FormBody.Builder().add("uid", uid).add("password", "pw").build());
        // Gson maps the login reply's fields onto AccountCenter; the friend account from signUp is
        // never installed, so only the caller decides which account is current.
        return new Gson().fromJson(user, AccountCenter.class);
    }

    /**
     * Sends a POST when body is non-null and a GET otherwise, adding the Access-Token header only
     * when a token is given. try-with-resources closes the response, and getAsJsonObject throws if
     * the reply is not a JSON object.
     */
    private JsonObject call(String path, String token, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + PORT + path);
        if (body != null) {
            request.post(body);
        }
        if (token != null) {
            request.header("Access-Token", token);
        }
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject get(String path, String token) throws Exception {
        return call(path, token, null);
    }

    /** The account as the stand-in keeps it. */
    private JsonObject serverAccount(AccountCenter account) throws Exception {
        // Uses the same user id as both viewer and owner, so the server returns the account's own
        // full profile, with fields such as diamonds, gold and vip.
        return call("/api/v4/user/" + account.getUserId() + "/profiles/" + account.getUserId(), account.getToken(), null);
    }

    /**
     * Each round drains the main looper and then sleeps 10 ms so background requests can make
     * progress.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String nextToast() throws InterruptedException {
        // Clearing the recorded toasts first keeps an earlier step's toast from being returned for
        // this one.
        ShadowToast.reset();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(1);
        }
        // Returns null if no toast appears within 300 rounds.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void propsBoughtWithDiamondsLowerTheBalanceUntilTooFew() throws Exception {
        PropsMallActivity mall = Robolectric.buildActivity(PropsMallActivity.class).setup().get();
        ViewPager pager = (ViewPager) mall.findViewById(R.id.vpPropsMall);
        // The pager gets its adapter only after the catalogue has loaded.
        for (int i = 0; i < 300 && pager.getAdapter() == null; i++) {
            idle(1);
        }
        // Extra rounds let the pager add its first fragment and that fragment fill its list.
        idle(5);
        PropsMallFragment tab = (PropsMallFragment) mall.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rvPropsMall);
        // The view holder is created and bound directly for position 0, giving a live item view
        // whose buy button works without laying the list out.
        RecyclerView.ViewHolder speedPotion = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().onBindViewHolder(speedPotion, 0);

        // 100 start diamonds, 30 a potion: three are bought, the fourth is refused
        String[] expected = {"Speed potion bought", "Speed potion bought", "Speed potion bought", "diamonds not enough"};
        // From 100 diamonds at 30 each: 70, 40 and 10; the fourth purchase is refused, so the
        // balance stays at 10, since 10 is below 30.
        long[] balance = {70, 40, 10, 10};
        for (int i = 0; i < expected.length; i++) {
            speedPotion.itemView.findViewById(R.id.btnPropsBuy).performClick();
            // Every buy click opens a confirmation dialog, and getLatestDialog returns the newest
            // one.
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.btnSure).performClick();
            assertEquals(expected[i], nextToast());
            assertEquals(balance[i], serverAccount(AccountCenter.NewInstance()).get("diamonds").getAsLong());
        }
        // The local account ends at the same 10 diamonds the server reports.
        assertEquals(10, AccountCenter.NewInstance().getDiamonds());
    }

    @Test
    public void giftGivenFromAFriendsProfileIsPaidByTheGiverAndReachesTheFriendUntilTooFew() throws Exception {
        // The friend is only registered; the buyer stays the current account and pays for every
        // gift.
        AccountCenter friend = signUp("Friend");
        // Setting up HomeActivity fills the local props table; the loop waits until prop p1001 is
        // there, which is the gift id the server records at the end.
        Robolectric.buildActivity(HomeActivity.class).setup();
        for (int i = 0; i < 300 && PropsManage.newInstance().findById("p1001") == null; i++) {
            idle(1);
        }
        Bundle params = new Bundle();
        // userId is the viewer, the current account, and targetId the profile owner, the friend.
        params.putString("userId", String.valueOf(AccountCenter.NewInstance().getUserId()));
        params.putString("targetId", String.valueOf(friend.getUserId()));
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra(UserInfoActivity.PARAMS, params)).setup().get();
        View giftButton = profile.findViewById(R.id.llGift);
        // The gift button gets its click listener only after the profile has loaded.
        for (int i = 0; i < 300 && !giftButton.hasOnClickListeners(); i++) {
            idle(1);
        }

        // the friend's gifts are on show while gifts are given
        profile.findViewById(R.id.rbHonorSelect).performClick();
        // Lets the gift tab switch before the first gift is given.
        idle(1);
        // 100 start diamonds, 30 the first gift (a speed potion): three are given, the fourth is refused
        String[] expected = {"Speed potion given", "Speed potion given", "Speed potion given", "diamonds not enough"};
        for (String said : expected) {
            giftButton.performClick();
            idle(1);
            // The dialog is looked up under UserInfoFragment's child fragment manager by the tag
            // it is shown with.
            GiftGivingDialogFragment dialog = null;
            for (android.support.v4.app.Fragment page : profile.getSupportFragmentManager().getFragments()) {
                if (page instanceof UserInfoFragment) {
                    dialog = (GiftGivingDialogFragment) page.getChildFragmentManager().findFragmentByTag("gameVersionFragment");
                }
            }
            GridView gifts = (GridView) dialog.getView().findViewById(R.id.gvGifts);
            // The dialog loads its gift list after it opens; two gifts are expected.
            for (int i = 0; i < 300 && gifts.getAdapter().getCount() == 0; i++) {
                idle(1);
            }
            assertEquals(2, gifts.getAdapter().getCount());
            // The expected toasts show the given gift is the speed potion.
            dialog.getView().findViewById(R.id.btnGive).performClick();
            assertEquals(said, nextToast());
        }
        // 100 minus three gifts at 30 leaves 10 on the server.
        assertEquals(10, serverAccount(AccountCenter.NewInstance()).get("diamonds").getAsLong());
        // Page 0 of the profile's gift pager lists the friend's gifts; the first entry's count
        // shows the three just given.
        GridView shown = (GridView) ((ViewPager) profile.findViewById(R.id.vpGift)).getChildAt(0);
        TextView count = (TextView) shown.getAdapter().getView(0, null, shown).findViewById(R.id.tvGiftCount);
        assertEquals("x3", count.getText().toString());
        // The friend's received gifts are read with the friend's token: three records, each with
        // the potion's id and the buyer as giver.
        JsonArray received = get("/cultivate/api/v1/gift/" + friend.getUserId() + "?page=1", friend.getToken()).getAsJsonArray("data");
        assertEquals(3, received.size());
        assertEquals("p1001", received.get(0).getAsJsonObject().get("giftId").getAsString());
        assertEquals(AccountCenter.NewInstance().getUserId(), received.get(0).getAsJsonObject().get("userId").getAsLong());
    }

    /** The VIP screen's price row of a product, once the list has its four rows. */
    private static View vipRow(Activity page, String product) throws InterruptedException {
        // Waits until at least four price rows are listed, then matches rows by their product
        // label; returns null when no row matches.
        ListView prices = (ListView) page.findViewById(R.id.lvVipPrices);
        for (int i = 0; i < 300 && prices.getAdapter().getCount() < 4; i++) {
            idle(1);
        }
        for (int i = 0; i < prices.getAdapter().getCount(); i++) {
            View row = prices.getAdapter().getView(i, null, prices);
            if (product.equals(((TextView) row.findViewById(R.id.tvVipProduct)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void vipBoughtWithDiamondsOnTheVipScreenUntilTooFew() throws Exception {
        Activity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        vipRow(page, "vip.1").findViewById(R.id.btnVipBuy).performClick();
        // vip.1 costs 50 of the 100 diamonds and raises the level to 1, both on the server and in
        // the local account.
        assertEquals("Vip level: 1", nextToast());
        assertEquals(50, serverAccount(AccountCenter.NewInstance()).get("diamonds").getAsLong());
        assertEquals(1, serverAccount(AccountCenter.NewInstance()).get("vip").getAsInt());
        assertEquals(1, AccountCenter.NewInstance().getVip());

        // With 50 diamonds left, vip.2 is refused and neither the balance nor the level changes.
        vipRow(page, "vip.2").findViewById(R.id.btnVipBuy).performClick();
        assertEquals("diamonds not enough", nextToast());
        assertEquals(50, serverAccount(AccountCenter.NewInstance()).get("diamonds").getAsLong());
        assertEquals(1, serverAccount(AccountCenter.NewInstance()).get("vip").getAsInt());
    }

    @Test
    public void vipBoughtWithMoneyEndsUnpaidAndTheAppSaysSo() throws Exception {
        Activity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        // A money-priced product opens a payment page instead of spending diamonds.
        vipRow(page, "vip.month").findViewById(R.id.btnVipBuy).performClick();

        Intent payPage = shadowOf(page).getNextStartedActivity();
        // The payment activity's class is loaded by name from the Intent, so the test does not
        // need to reference that class.
        Activity pay = Robolectric.buildActivity(Class.forName(payPage.getComponent().getClassName()).asSubclass(Activity.class), payPage).setup().get();
        pay.findViewById(R.id.llAlipay).performClick();
        Dialog said = null;
        // The result dialog appears only after the payment attempt returns, so the loop polls
        // until one is recorded.
        for (int i = 0; i < 300 && (said = ShadowDialog.getLatestDialog()) == null; i++) {
            idle(1);
        }
        assertEquals(pay.getString(R.string.pay_order_cancel), ((TextView) said.findViewById(R.id.tvMsg)).getText().toString());
        // The unpaid order leaves the VIP level at 0 on the server and in the local account.
        assertEquals(0, serverAccount(AccountCenter.NewInstance()).get("vip").getAsInt());
        assertFalse(AccountCenter.NewInstance().isVip());
    }

    /** The grid of a pager's page once it lists something. */
    private static GridView grid(ViewPager pager, int page, int gridId) throws InterruptedException {
        // Takes the page's fragment from the adapter, waits until its view exists and its grid has
        // rows, then returns that grid.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        for (int i = 0; i < 300 && (fragment.getView() == null || ((GridView) fragment.getView().findViewById(gridId)).getAdapter().getCount() == 0); i++) {
            idle(1);
        }
        return (GridView) fragment.getView().findViewById(gridId);
    }

    @Test
    public void decorationBoughtInTheDressShopIsWornFromTheDressPageShownOnTheProfileAndTakenOff() throws Exception {
        final AccountCenter me = AccountCenter.NewInstance();
        // The dress page is hosted in a plain FragmentActivity and stopped while the shop is in
        // front, as it would be when the shop is opened over it.
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        GameDressFragment dress = new GameDressFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, dress).commitNow();
        home.pause().stop();

        // the shop's first page and the dress page's second: hats; the straw hat is the second
        DressShopActivity shop = Robolectric.buildActivity(DressShopActivity.class).setup().get();
        GridView onSale = grid((ViewPager) shop.findViewById(R.id.vpDressShop), 0, R.id.gvDressShop);
        // Tapping the item's rlItem selects it, and btnBuy then buys the selection.
        onSale.getAdapter().getView(1, null, onSale).findViewById(R.id.rlItem).performClick();
        shop.findViewById(R.id.btnBuy).performClick();
        assertEquals(shop.getString(R.string.dress_shop_buy_success), nextToast());
        // The server's gold balance after the purchase is 200.
        assertEquals(200, serverAccount(me).get("gold").getAsLong());

        // The dress page comes back to the front; after resuming, its hat page must list the one
        // hat bought.
        home.restart().start().resume();
        GridView grid = grid((ViewPager) dress.getView().findViewById(R.id.vpDress), 1, R.id.gvDress);
        assertEquals(1, grid.getAdapter().getCount());
        // Server path listing the decorations the account currently wears.
        String using = "/decoration/api/v1/decorations/users/" + me.getUserId() + "/using/" + me.getUserId();

        // Tapping the owned hat puts it on; the tick appears once the server confirms, and the
        // worn list then holds decoration 502.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rlItem).performClick();
        for (int i = 0; i < 300 && grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivTick).getVisibility() != View.VISIBLE; i++) {
            idle(1);
        }
        assertEquals(502, get(using, me.getToken()).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong());
        Bundle params = new Bundle();
        params.putString("userId", String.valueOf(me.getUserId()));
        params.putString("targetId", String.valueOf(me.getUserId()));
        // The account's own profile, with the same id as viewer and owner, must show the worn hat
        // in its dress grid.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra(UserInfoActivity.PARAMS, params)).setup().get();
        GridView worn = (GridView) profile.findViewById(R.id.gvDress);
        for (int i = 0; i < 300 && (worn.getAdapter() == null || worn.getAdapter().getCount() == 0); i++) {
            idle(1);
        }
        assertEquals(1, worn.getAdapter().getCount());

        // Tapping the worn hat again takes it off: the tick disappears and the server's worn list
        // becomes empty.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rlItem).performClick();
        for (int i = 0; i < 300 && grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivTick).getVisibility() == View.VISIBLE; i++) {
            idle(1);
        }
        assertEquals(0, get(using, me.getToken()).getAsJsonArray("data").size());
    }

    @Test
    public void diamondPageOpensOnAFreshInstallAndShowsTheStandInsPrices() throws Exception {
        // no price list was ever cached: the page compares the fresh list with an empty cache
        Activity page = Robolectric.buildActivity(DiamondActivity.class).setup().get();
        // The second child of the diamond_2 block is its gift label, which stays hidden until the
        // price list has loaded.
        TextView gift = (TextView) ((ViewGroup) page.findViewById(R.id.diamond_2)).getChildAt(1);
        for (int i = 0; i < 300 && gift.getVisibility() != View.VISIBLE; i++) {
            idle(1);
        }
        // Once the prices arrive, the label shows 100 in the diamond_gifts text, even though no
        // earlier price list was cached.
        assertEquals(page.getString(R.string.diamond_gifts, 100), gift.getText().toString());
    }
}

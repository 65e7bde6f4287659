package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.LoadAllProps;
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

    static final int PORT = CatalogueFromStandInTest.PORT;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        AccountCenter.setObject(signUp("Buyer"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private AccountCenter signUp(String name) throws Exception {
        String uid = name + System.nanoTime();
        call("/api/v1/register", null, RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(new RegisterForm(1, uid, null, null, null, name, "pw"))));
        JsonObject user = call("/api/v1/login", null, new FormBody.Builder().add("uid", uid).add("password", "pw").build());
        return new Gson().fromJson(user, AccountCenter.class);
    }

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
        return call("/api/v4/user/" + account.getUserId() + "/profiles/" + account.getUserId(), account.getToken(), null);
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String nextToast() throws InterruptedException {
        ShadowToast.reset();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(1);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void propsBoughtWithDiamondsLowerTheBalanceUntilTooFew() throws Exception {
        PropsMallActivity mall = Robolectric.buildActivity(PropsMallActivity.class).setup().get();
        ViewPager pager = (ViewPager) mall.findViewById(R.id.vpPropsMall);
        for (int i = 0; i < 300 && pager.getAdapter() == null; i++) {
            idle(1);
        }
        idle(5);
        PropsMallFragment tab = (PropsMallFragment) mall.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rvPropsMall);
        RecyclerView.ViewHolder speedPotion = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().onBindViewHolder(speedPotion, 0);

        // 100 start diamonds, 30 a potion: three are bought, the fourth is refused
        String[] expected = {"Speed potion bought", "Speed potion bought", "Speed potion bought", "diamonds not enough"};
        long[] balance = {70, 40, 10, 10};
        for (int i = 0; i < expected.length; i++) {
            speedPotion.itemView.findViewById(R.id.btnPropsBuy).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.btnSure).performClick();
            assertEquals(expected[i], nextToast());
            assertEquals(balance[i], serverAccount(AccountCenter.NewInstance()).get("diamonds").getAsLong());
        }
        assertEquals(10, AccountCenter.NewInstance().getDiamonds());
    }

    @Test
    public void giftGivenToAFriendIsPaidByTheGiverAndReachesTheFriend() throws Exception {
        AccountCenter friend = signUp("Friend");
        new LoadAllProps().executeOnExecutor(App.executor).get();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftGivingDialogFragment dialog = GiftGivingDialogFragment.newInstance(true, String.valueOf(friend.getUserId()));
        final String[] sent = {null};
        dialog.setOnGiftGivingSuccessfulListener(new GiftGivingDialogFragment.GiftGivingListener() {
            @Override
            public void onGiftSent(String propsId) {
                sent[0] = propsId;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "gift");
        idle(1);
        GridView gifts = (GridView) dialog.getView().findViewById(R.id.gvGifts);
        for (int i = 0; i < 300 && gifts.getAdapter().getCount() == 0; i++) {
            idle(1);
        }
        assertEquals(2, gifts.getAdapter().getCount());

        dialog.getView().findViewById(R.id.btnGive).performClick();
        assertEquals("Speed potion given", nextToast());
        assertEquals("p1001", sent[0]);
        assertEquals(70, serverAccount(AccountCenter.NewInstance()).get("diamonds").getAsLong());
        JsonArray received = get("/cultivate/api/v1/gift/" + friend.getUserId() + "?page=1", friend.getToken()).getAsJsonArray("data");
        assertEquals(1, received.size());
        assertEquals("p1001", received.get(0).getAsJsonObject().get("giftId").getAsString());
        assertEquals(AccountCenter.NewInstance().getUserId(), received.get(0).getAsJsonObject().get("userId").getAsLong());
    }

    @Test
    public void vipBoughtWithMoneyEndsUnpaidAndTheAppSaysSo() throws Exception {
        Activity page = Robolectric.buildActivity(SpringboardActivity.class,
                new Intent().putExtra("springboardType", 31).putExtra("nickName", "VIP")).setup().get();
        ListView prices = (ListView) page.findViewById(R.id.lvVipPrices);
        for (int i = 0; i < 300 && prices.getAdapter().getCount() < 4; i++) {
            idle(1);
        }
        View month = null;
        for (int i = 0; i < prices.getAdapter().getCount() && month == null; i++) {
            View row = prices.getAdapter().getView(i, null, prices);
            if ("vip.month".equals(((TextView) row.findViewById(R.id.tvVipProduct)).getText().toString())) {
                month = row;
            }
        }
        month.findViewById(R.id.btnVipBuy).performClick();

        Intent payPage = shadowOf(page).getNextStartedActivity();
        Activity pay = Robolectric.buildActivity(Class.forName(payPage.getComponent().getClassName()).asSubclass(Activity.class), payPage).setup().get();
        pay.findViewById(R.id.llAlipay).performClick();
        Dialog said = null;
        for (int i = 0; i < 300 && (said = ShadowDialog.getLatestDialog()) == null; i++) {
            idle(1);
        }
        assertEquals(pay.getString(R.string.pay_order_cancel), ((TextView) said.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(0, serverAccount(AccountCenter.NewInstance()).get("vip").getAsInt());
        assertFalse(AccountCenter.NewInstance().isVip());
    }

    @Test
    public void diamondPageOpensOnAFreshInstallAndShowsTheStandInsPrices() throws Exception {
        // no price list was ever cached: the page compares the fresh list with an empty cache
        Activity page = Robolectric.buildActivity(DiamondActivity.class).setup().get();
        TextView gift = (TextView) ((ViewGroup) page.findViewById(R.id.diamond_2)).getChildAt(1);
        for (int i = 0; i < 300 && gift.getVisibility() != View.VISIBLE; i++) {
            idle(1);
        }
        assertEquals(page.getString(R.string.diamond_gifts, 100), gift.getText().toString());
    }
}

/*
 * Tests the clan page's territory on HomeActivity against a local StubServer. chiefsTribePage
 * signs a chief in, creates a clan, gives it tickets on the server and builds the home screen; it
 * also records the tribe id and the activity in fields that the tests read afterwards. One test
 * buys tickets through the dialog and the pay page's result and waits for the new count. The other
 * opens the territory by picking a price, enters it, replays the StartMcActivity loading screen
 * until it launches the game, then returns results so the home screen leaves the game. waitFor
 * polls every asynchronous step.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;
import com.mojang.minecraftpe.MainActivity;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The clan page's territory: opened with the clan's tickets, entered through StartMc's tribe
 * broadcast and the home screen, up to the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.data.entity.territory")
public class TribeTerritoryTest {

    /**
     * Kept apart from other test classes' ports, so their servers do not collide.
     */
    private static final int PORT = 18152;

    /** The server setting other tests' classes made, put back after each test. */
    private String otherServer;

    @Before
    public void setUp() throws Exception {
        otherServer = System.getProperty(ServerHost.PROPERTY);
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        if (otherServer != null) {
            System.setProperty(ServerHost.PROPERTY, otherServer);
        }
    }

    /**
     * A condition for waitFor to poll; the tests pass it as anonymous classes.
     */
    private interface Check {
        boolean done();
    }

    /**
     * Polls for up to 8 seconds, advancing the main looper's clock 100 ms per pass so delayed
     * posts also run, and sleeping 5 ms for background threads. The final assertTrue turns a
     * timeout into a test failure rather than a silent pass.
     */
    private static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(check.done());
    }

    /**
     * Buying tickets: the chosen amount goes to the pay page at its price; once the pay page
     * reports it paid (the tickets reach the tribe through the payment's notice, which the test
     * stands in for), the tribe page shows the new count.
     */
    @Test
    public void boughtTicketsReachTheTribePage() throws Exception {
        // The chief starts with 0 tickets, so a count of 30 later can only come from the purchase.
        final TribeFragment tribePage = chiefsTribePage("buyer", 0);
        tribePage.getView().findViewById(R.id.btnBuyTicket).performClick();
        // Idling commits the dialog fragment's transaction, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        final BuyTerritoryTicketFragment dialog = (BuyTerritoryTicketFragment) tribePage.getChildFragmentManager()
                .findFragmentByTag("BuyTerritoryTicketFragment");
        final GridView amounts = (GridView) dialog.getDialog().findViewById(R.id.gvTicketMoneyList);
        waitFor(new Check() {
            public boolean done() {
                // The amounts arrive from the server; two entries are expected before one is
                // picked.
                return amounts.getAdapter().getCount() == 2;
            }
        });
        // Picks the second amount, which the assertions below identify as the 30-ticket product
        // priced at 30.
        amounts.getAdapter().getView(1, null, amounts).performClick();
        dialog.getDialog().findViewById(R.id.btnConfirm).performClick();
        // The pay page is started for a result from the home activity, not from the dialog or
        // fragment.
        ShadowActivity.IntentForResult pay = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(14027, pay.requestCode);
        Bundle args = pay.intent.getBundleExtra("template.args");
        assertEquals("manor.ticket.30", args.getString(PayFragment.PAY_PROPS_ID));
        assertEquals("30", args.getString(PayFragment.PAY_PROPS_PRICE));

        // The tickets are granted on the server before the result arrives, so the refresh that
        // follows reads 30.
        StubServer.grantTickets(tribeId, 30);
        // Result code 14028 carrying the product id is delivered to the home activity for the pay
        // request; the tribe page's count is then expected to change.
        shadowOf(home).receiveResult(pay.intent, 14028, new Intent().putExtra(PayFragment.PAY_PROPS_ID, "manor.ticket.30"));
        waitFor(new Check() {
            public boolean done() {
                // Compares against the formatted territory_tickets string for 30, so it holds
                // under any wording of that resource.
                return ((TextView) tribePage.getView().findViewById(R.id.tvTerritoryTickets)).getText().toString()
                        .equals(home.getString(R.string.territory_tickets, 30));
            }
        });
    }

    /** Signs a chief with a tribe in and opens the home screen; returns the tribe page. */
    private TribeFragment chiefsTribePage(String uid, int tickets) throws Exception {
        // Register, raw login, then saveUserJson store the account that
        // AccountCenter.NewInstance() reads below; the order matters because the clan call needs
        // that id and token.
        ServiceGenerator.createService(MultiplayerApi.class).register(new RegisterForm(1, uid, null, null, null, uid, "pw")).execute();
        Request login = new Request.Builder().url(ServerHost.url("http://x/api/v1/login?platform=android"))
                .post(new FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        GameSettingUtils.saveUserJson(RuntimeEnvironment.getApplication(), new OkHttpClient().newCall(login).execute().body().string());
        HttpResponse<Tribe> created = ServiceGenerator.createService7(MultiplayerApi.class).createClan(Collections.<String, Object>singletonMap("name", "Wolves"),
                AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute().body();
        // Kept in a field because boughtTicketsReachTheTribePage grants more tickets to the same
        // tribe later.
        tribeId = created.getData().getId();
        StubServer.grantTickets(tribeId, tickets);
        // The home screen is built only after the account, clan and tickets exist, so what it
        // loads first already includes them.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Returns the first TribeFragment attached to the home screen, or null if none is
        // attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TribeFragment) {
                return (TribeFragment) f;
            }
        }
        return null;
    }

    /**
     * Both fields are written only by chiefsTribePage, so a test must call it before reading them.
     */
    private long tribeId;
    private HomeActivity home;

    @Test
    public void openedTerritoryIsEnteredUpToTheGame() throws Exception {
        // One ticket is enough for the price list's first option to open the territory.
        final View page = chiefsTribePage("chief", 1).getView();
        final GridView prices = (GridView) page.findViewById(R.id.gvTerritoryPrice);
        waitFor(new Check() {
            public boolean done() {
                // Waits both for the two prices and for the ticket label to include the digit 1.
                return prices.getAdapter().getCount() == 2 && ((TextView) page.findViewById(R.id.tvTerritoryTickets)).getText().toString().contains("1");
            }
        });
        // Before any price is picked, the time label shows the closed text.
        assertEquals(home.getString(R.string.territory_closed), ((TextView) page.findViewById(R.id.tvTerritoryTime)).getText().toString());

        // Picks the first price; the wait that follows expects the time label to change to the
        // open text.
        prices.getAdapter().getView(0, null, prices).performClick();
        // A final local copy of the field for the anonymous checks below to capture.
        final HomeActivity home = this.home;
        waitFor(new Check() {
            public boolean done() {
                return ((TextView) page.findViewById(R.id.tvTerritoryTime)).getText().toString().startsWith("The territory is open");
            }
        });

        page.findViewById(R.id.btnEnterTerritory).performClick();
        // A one-element array lets the anonymous check record the intent it finds.
        final ShadowActivity.IntentForResult[] loading = {null};
        waitFor(new Check() {
            public boolean done() {
                // Each poll takes one recorded intent off the queue; any that is not for
                // StartMcActivity is dropped.
                ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent().getClassName().equals(StartMcActivity.class.getName())) {
                    loading[0] = next;
                }
                return loading[0] != null;
            }
        });
        // The loading screen is started for a result with request code 117, which the home screen
        // receives back below.
        assertEquals(117, loading[0].requestCode);
        // Only create() runs; the test then waits for the loading screen to start the game's
        // MainActivity.
        final Activity startMc = Robolectric.buildActivity(StartMcActivity.class, loading[0].intent).create().get();
        final Intent[] game = {null};
        waitFor(new Check() {
            public boolean done() {
                Intent next = shadowOf(startMc).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    game[0] = next;
                }
                return game[0] != null;
            }
        });
        // The entry result kept by TerritoryController must name the tribe created above.
        assertEquals(TerritoryController.getMe().getEnterTerritoryResult().getTribe().getName(), "Wolves");
        // the game closes: the loading screen finishes and the home screen leaves the game
        shadowOf(startMc).receiveResult(game[0], Activity.RESULT_OK, null);
        // Once the home screen gets the loading screen's result, StartMc must report that the game
        // is no longer running.
        shadowOf(home).receiveResult(loading[0].intent, Activity.RESULT_OK, null);
        assertTrue(!StartMc.newInstance(home).isInGame());
    }
}

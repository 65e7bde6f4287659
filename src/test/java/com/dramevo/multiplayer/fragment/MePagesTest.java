/*
 * Robolectric tests that drive the me page's springboard screens against a StubServer on a fixed
 * local port. The static block points the web API's host property at that port when the class
 * loads, before any service is built. Before each test the server is started, one account is
 * registered and logged in, and that login is installed as the current AccountCenter. Pages open
 * the way the app opens them: a bare caller activity starts them, and the recorded Intent is built
 * into the real activity. Results arrive off the main thread, so waitFor polls a condition while
 * draining the main looper.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.data.loader.LoadMeInfo;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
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

import java.util.concurrent.Callable;

/**
 * The springboard pages of the me page against the stand-in server. The Config gives the class a
 * sandbox of its own, so the web API reads this class's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.mepages")
public class MePagesTest {

    /**
     * Fixed port; setUp starts the server on it and the static block builds the host property from
     * the same constant, so the two always agree.
     */
    static final int PORT = 18112;

    static {
        // Runs once when the class loads, before setUp and before ServiceGenerator builds any
        // service, so every service created later is aimed at the local server.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    /**
     * Built in setUp; registers extra accounts and, in the profile test, reads a user's info back
     * from the server.
     */
    private MultiplayerApi userApi;
    /**
     * Two strings from the setUp login: index 0 is the userId and index 1 is the token; the
     * profile test parses index 0 as a long.
     */
    private String[] ann;

    @Before
    public void setUp() throws Exception {
        // The server must be listening before the register and login requests below; tearDown
        // stops it so the next setUp can bind the same port.
        StubServer.start(PORT);
        userApi = ServiceGenerator.createService(MultiplayerApi.class);
        // The register response is not inspected; the login that follows supplies the account
        // data.
        userApi.register(new RegisterForm(1, "ann", null, null, null, "Ann", "pw")).execute();
        JsonObject user = login("ann");
        ann = new String[]{user.get("userId").getAsString(), user.get("token").getAsString()};
        // Serializing the login JsonObject and parsing it back maps its fields onto a new
        // AccountCenter, which setObject installs as the signed-in account that every page reads.
        AccountCenter.setObject(new Gson().fromJson(new Gson().toJson(user), AccountCenter.class), App.getInstance());
    }

    /**
     * Posts uid and the fixed password "pw" as a form with a bare OkHttpClient and parses the body
     * as a JSON object; setUp uses it, and so do tests that switch accounts or check server-side
     * fields such as phone.
     */
    private static JsonObject login(String uid) throws Exception {
        okhttp3.Request raw = new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/login"))
                .post(new okhttp3.FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        return new JsonParser().parse(new okhttp3.OkHttpClient().newCall(raw).execute().body().string()).getAsJsonObject();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * The condition is checked before each round, so one that already holds costs no sleep;
     * otherwise up to 1000 rounds of looper idle plus 10 ms, about ten seconds, then a final check
     * that fails the test if it still does not hold.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            // Draining the main looper runs posted callbacks, which is where loaded data reaches
            // the views.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * PageNavigator.openPage only records a start request on the caller; getNextStartedActivity
     * takes that Intent, so the SpringboardActivity gets the same extras the app would pass, and
     * type chooses which page it shows.
     */
    private static SpringboardActivity open(int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPage(caller, type, "title");
        return Robolectric.buildActivity(SpringboardActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * The cast works for EditText fields too, since EditText extends TextView; the profile test
     * relies on this for etNickName.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void dailySignInRaisesTheGrowthOnceADay() throws Exception {
        final SpringboardActivity page = open(SpringboardType.EVERY_DAY_TASK);
        // Growth starts at 0 for the fresh account; waiting for the label confirms the task data
        // has loaded before the button is pressed.
        waitFor(() -> page.getString(R.string.task_growth, 0).equals(text(page, R.id.tvTaskGrowth)));

        page.findViewById(R.id.btnTaskSignIn).performClick();
        // One sign-in adds 10 growth, both in the label and in the stored account.
        waitFor(() -> page.getString(R.string.task_growth, 10).equals(text(page, R.id.tvTaskGrowth)));
        assertEquals(10L, AccountCenter.NewInstance().getGrowth());

        // A second sign-in in the same session must be refused: a failure toast, and the label
        // stays at 10.
        page.findViewById(R.id.btnTaskSignIn).performClick();
        waitFor(() -> page.getString(R.string.task_sign_in_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.task_growth, 10), text(page, R.id.tvTaskGrowth));
    }

    @Test
    public void commonProblemsShowTheQuestionsOfTheFaqFile() throws Exception {
        final SpringboardActivity page = open(SpringboardType.COMMON_PROBLEMS);
        final ListView list = (ListView) page.findViewById(R.id.lvProblems);
        // The FAQ data holds two entries, so a count of 2 means loading finished.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A null convertView makes the adapter inflate a fresh row; android.R.id.text1 holds the
        // question text.
        TextView question = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("How do I join a friend's game?", question.getText().toString());
    }

    @Test
    public void associatedEmailIsKeptAndTheFinishPageSaysSo() throws Exception {
        final SpringboardActivity page = open(SpringboardType.ASSOCIATE_EMAIL);
        ((EditText) page.findViewById(R.id.etEmail)).setText("not an email");
        // No wait here: the malformed address is rejected before any request is sent, so the toast
        // is already shown when the click returns.
        page.findViewById(R.id.btnAssociateEmail).performClick();
        assertEquals(page.getString(R.string.associate_email_invalid), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.etEmail)).setText("ann@example.org");
        page.findViewById(R.id.btnAssociateEmail).performClick();
        // The page finishes only after the server accepts the address, so finishing marks success.
        waitFor(page::isFinishing);
        assertEquals("ann@example.org", AccountCenter.NewInstance().getEmail());
        // On finishing, the page starts a confirmation page, which is built from the recorded
        // Intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        SpringboardActivity done = Robolectric.buildActivity(SpringboardActivity.class, next).setup().get();
        assertEquals(done.getString(R.string.associate_email_done, "ann@example.org"), text(done, R.id.tvEmailDone));

        // LoadMeInfo fetches the account again, and get() blocks until it completes; the email
        // still matching shows the server kept it and it was not only set locally.
        new LoadMeInfo(App.getInstance()).executeOnExecutor(App.executor).get();
        assertEquals("ann@example.org", AccountCenter.NewInstance().getEmail());
    }

    @Test
    public void mailOfTheDataFileIsListedAndATapShowsItAndMarksItRead() throws Exception {
        // Clearing the local mail table first keeps earlier tests' mail out of the counts below.
        MailManage.newInstance().removeAllMail();
        final SpringboardActivity page = open(SpringboardType.MY_MESSAGE);
        final ListView list = (ListView) page.findViewById(R.id.lvMail);
        // Two messages come from the server's data file.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, page.findViewById(R.id.tvMailEmpty).getVisibility());

        View row = list.getAdapter().getView(0, null, list);
        // Position 0 with id 0 fires the list's item-click listener as a tap would, opening the
        // message dialog.
        list.performItemClick(row, 0, 0);
        String title = ((TextView) row.findViewById(R.id.tvMailTitle)).getText().toString();
        // The dialog message begins with the row's title followed by a blank line.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString().startsWith(title + "\n\n"));
        // Opening one of the two messages marks it read, so one unread message remains.
        waitFor(() -> MailManage.newInstance().unreadMessageNumber() == 1);
    }

    @Test
    public void theNextAccountSignedInGetsItsOwnMail() throws Exception {
        // A second account replaces the first as the current account without a logout in between.
        userApi.register(new RegisterForm(1, "cat", null, null, null, "Cat", "pw")).execute();
        AccountCenter.setObject(new Gson().fromJson(new Gson().toJson(login("cat")), AccountCenter.class), App.getInstance());
        final SpringboardActivity page = open(SpringboardType.MY_MESSAGE);
        final ListView list = (ListView) page.findViewById(R.id.lvMail);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A blacklist row added while signed in, so the next assertion can show that logout clears
        // the table.
        BlacklistManage.getInstance().addBlackItem(new Black(null, 7L, "0", 1, 1, "Eve", null, 1));

        AccountCenter.logout(page);
        // After logout the blacklist table holds no rows.
        assertEquals(0, BlacklistManage.getInstance().getCount());
        // A third account signs in after the logout; its mail page must again list both messages.
        userApi.register(new RegisterForm(1, "bob", null, null, null, "Bob", "pw")).execute();
        AccountCenter.setObject(new Gson().fromJson(new Gson().toJson(login("bob")), AccountCenter.class), App.getInstance());
        final SpringboardActivity next = open(SpringboardType.MY_MESSAGE);
        final ListView mail = (ListView) next.findViewById(R.id.lvMail);
        waitFor(() -> mail.getAdapter().getCount() == 2);
    }

    @Test
    public void aBoundPhoneIsKeptByTheServerAndShownOnTheAccountSettingsPage() throws Exception {
        // Arguments handed to MeSettingFragment through TemplateUtils.
        Bundle args = new Bundle();
        args.putInt("show.type", 1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateUtils.startTemplate(caller, MeSettingFragment.class, "title", args);
        // Kept as a controller rather than an activity so the settings page can be paused and
        // resumed later.
        ActivityController<TemplateActivity> settings = Robolectric.buildActivity(TemplateActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.rlMobilePhone).performClick();
        // Tapping the phone row starts another TemplateActivity, built here from the settings
        // page's recorded Intent.
        final TemplateActivity phone = Robolectric.buildActivity(TemplateActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.etPhoneNumber)).setText("13800001234");
        ((EditText) phone.findViewById(R.id.etValidateCode)).setText("1234");
        phone.findViewById(R.id.btnSure).performClick();
        // The phone page finishes once the server accepts the number and code.
        waitFor(phone::isFinishing);

        // The settings page is paused and resumed before tvPhoneNumber is read, so the new number
        // must be shown after a resume.
        settings.pause().resume();
        assertEquals("13800001234", text(settings.get(), R.id.tvPhoneNumber));
        // A fresh login returns the bound phone, so the server stored it.
        assertEquals("13800001234", login("ann").get("phone").getAsString());

        // signing in again keeps the bound phone on the account
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).create().get();
        ((EditText) account.findViewById(R.id.etUserName)).setText("ann");
        ((EditText) account.findViewById(R.id.etPassword)).setText("pw");
        // AccountActivity is only created, not fully set up; the login click replaces the current
        // account with the server's response, and the activity finishes when that completes.
        account.findViewById(R.id.btnLogin).performClick();
        waitFor(account::isFinishing);
        assertEquals("13800001234", AccountCenter.NewInstance().getPhone());
    }

    @Test
    public void profilePageSavesTheNewNicknameOnTheServer() throws Exception {
        final SpringboardActivity page = open(SpringboardType.UPDATE_USER_INFO);
        // The nickname field starts filled with the display name given at registration.
        assertEquals("Ann", text(page, R.id.etNickName));
        ((EditText) page.findViewById(R.id.etNickName)).setText("Annabel");
        page.findViewById(R.id.btnSure).performClick();
        waitFor(page::isFinishing);
        assertEquals("Annabel", AccountCenter.NewInstance().getNickName());
        // The same id is passed as both the viewer and the profile owner, with the token from
        // setUp.
        long id = Long.parseLong(ann[0]);
        assertEquals("Annabel", userApi.getUserInfo(id, id, "", ann[1]).execute().body().getNickName());
    }
}

package com.dramevo.multiplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.StartActivity;
import com.dramevo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the stand-in server on loopback, then the launcher activity as
 * Android would create it, and the screen it leads to; prints the screen's views and writes
 * target/screen.png. Not a test: run it with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppRun
{
    @Test
    public void start() throws Exception
    {
        System.setProperty("gamehub.server", "http://127.0.0.1:" + StubServer.start(18080));
        try
        {
            Activity start = Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
            Intent next = Shadows.shadowOf(start).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
            settle();
            View root = activity.getWindow().getDecorView();
            print(root, "");
            draw(root, new File("target/screen.png"));
            System.out.println("screen " + screen.getName() + " written to target/screen.png");
            // each tab of the home screen, clicked as a user would, drawn to target/screen-<tab>.png
            View tabs = activity.findViewById(R.id.rgHome);
            if (tabs instanceof ViewGroup)
            {
                ViewGroup group = (ViewGroup) tabs;
                for (int i = 0; i < group.getChildCount(); i++)
                {
                    View tab = group.getChildAt(i);
                    tab.performClick();
                    settle();
                    String name = tab.getResources().getResourceEntryName(tab.getId());
                    draw(root, new File("target/screen-" + name + ".png"));
                    System.out.println("tab " + name + " written to target/screen-" + name + ".png");
                }
            }
        }
        finally
        {
            StubServer.stop();
        }
    }

    /** Lets the screen's background loads (the stand-in server's answers) arrive and be shown. */
    private static void settle() throws InterruptedException
    {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end)
        {
            // the main looper's clock moves on too, so page scrolls and animations end
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void draw(View root, File png) throws Exception
    {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent)
    {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

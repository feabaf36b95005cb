/*
 * Runs the app the way the launcher would: it builds SplashActivity, waits for the screen that it
 * starts, and builds that screen with the same intent. It then prints to standard output the
 * screen's class name, the visible texts of its content, its toolbar menu titles and the contents
 * of PrefsFile. Nothing is asserted.
 */
package net.galderex.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.galderex.auth.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: Android starts the app from its launcher activity, SplashActivity, and opens
 * the screen that it starts. Prints which screen came up and what it shows. Run it as the README
 * says; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Calls Device.setUp alone, without the ToastHelper reset that the tests do.
        Device.setUp(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 5 s of main-looper runs for the activity that the splash screen starts.
        Intent next = Device.nextStarted(splash);
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the started intent passes on any extras the splash screen put in it.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Lets posted startup work fill in the views before they are printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + screenClass.getSimpleName());
        View content = screen.findViewById(android.R.id.content);
        print(content);
        // Menu items are read from the view with id toolbar, so the started screen must have one.
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
        System.out.println("PrefsFile: " + screen.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getAll());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The id check comes first, and Button is tested before the generic label because
            // every Button is also a TextView.
            String name = view.getId() == R.id.title ? "Toolbar title" : view instanceof Button ? "Button" : "Text";
            System.out.println(name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

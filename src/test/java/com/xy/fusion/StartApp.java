/*
 * Prints which activity the app lands on after launch, and the texts of any dialog then showing,
 * so a person can see the start screen from the console.
 */
package com.xy.fusion;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start command: `mvn -q test -Dtest=StartApp` launches the app under Robolectric and shows the screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before launch, so the Log output from startup, the Unity tag included, reaches the
        // console.
        ShadowLog.stream = System.out;
        Activity activity = AppStart.launch();
        System.out.println("== on screen: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed, walked from its window's decor view.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Depth-first walk that prints each TextView's text, buttons and edit fields included since
     * they extend TextView; other leaf views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

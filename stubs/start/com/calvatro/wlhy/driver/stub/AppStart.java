/*
 * Repoints the app's static endpoints at the local server before anything launches, then starts
 * the first activity that resolves for the launcher intent and prints the visible text of its
 * views and of any dialog it shows.
 */
package com.calvatro.wlhy.driver.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatro.wlhy.driver.data.network.http.AliOSSService;
import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.calvatro.wlhy.driver.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (not a test): the backend stand-in on 127.0.0.1, the app's settings pointed at it,
 * then what Android does on launch — DriverApplication and the manifest's launcher activity — under
 * Robolectric. Prints what the first screen shows. Run: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        UrlHelper.BASE_URL = server.baseUrl();
        UrlHelper.MAP_API_URL = server.baseUrl() + "reverse_geocoding/v3/";
        UrlHelper.IMAGE_URL = server.baseUrl();
        AliOSSService.ENDPOINT = "http://127.0.0.1:" + server.port();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Runs the tasks queued on the main looper, so that posted work shows in the printout.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + " started, backend " + server.baseUrl());
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint() == null ? null : "[" + text.getHint() + "]";
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

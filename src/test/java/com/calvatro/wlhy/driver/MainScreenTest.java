/*
 * Exercises the main screen and its tabs. It covers the data stored at start-up, the update offer,
 * scanned codes that join a platform or open a waybill plan, platform switching, the waybill list
 * and its row buttons, the messages tab and the driver page. scan feeds a scanner result back the
 * way the scanner activity would. Activities built through controllers are destroyed explicitly so
 * the bus observer count can be compared before and after.
 */
package com.calvatro.wlhy.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.ui.activity.MainActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillPlanActivity;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2, 9-12, 17 and 24 on the main screen and its tabs. */
public class MainScreenTest extends AppTestBase {

    /**
     * Starts the scanner, takes the intent it launched for a result, and answers it with RESULT_OK
     * and the text as the "SCAN_RESULT" extra. Idling then lets the screen act on the text.
     */
    private static void scan(MainActivity main, String text) {
        main.scanCodeOnClick();
        Intent scanner = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        idle();
    }

    @Test
    public void startUpStoresWhatOtherScreensReadAndOffersTheUpdate() {
        login(PHONE);
        // A latest version code of 99 makes start-up offer an update dialog, tagged "apkBean".
        server.setConfig("latestVersionCode", 99);
        server.addMessage(PHONE, 1, "新运单");
        MainActivity main = open(MainActivity.class, new Intent());
        // Start-up stores a city map keyed by code, which other screens read back.
        assertEquals("郑州市", SPUtils.getObject("citysData", Map.class).get("410100"));
        assertEquals("app-t0001", SPUtils.get("appId", ""));
        // The message tab's caption carries the unread count.
        assertEquals("消息(1)", text(main, R.id.tv_tab_message));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("apkBean") instanceof DialogFragment);
    }

    @Test
    public void scanningAPlatformCodeJoinsAndSwitchesToIt() {
        login(PHONE);
        MainActivity main = open(MainActivity.class, new Intent());
        // A tenant code switches the current tenant, and the platform list then holds two entries.
        scan(main, "{\"tenant\":\"T0002\"}");
        assertEquals("T0002", SPUtils.get("tenantId", ""));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list(main, R.id.platform_recyclerview).getAdapter()).getData().size());
        // A waybill plan code opens the plan screen and passes the id as the "waybillPlanId"
        // extra.
        scan(main, "{\"wayBillPlanId\":\"100001\"}");
        Intent plan = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WaybillPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("100001", plan.getStringExtra("waybillPlanId"));
    }

    @Test
    public void switchingPlatformFromTheHomeList() {
        login(PHONE);
        MainActivity main = open(MainActivity.class, new Intent());
        scan(main, "{\"tenant\":\"T0002\"}");
        RecyclerView platforms = list(main, R.id.platform_recyclerview);
        // The switch button on row 0 brings back the first platform and updates the
        // current-platform caption.
        platforms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_change_account_button).performClick();
        idle();
        assertEquals("T0001", SPUtils.get("tenantId", ""));
        assertEquals("当前平台：示例物流平台", text(main, R.id.tv_current_platform));
    }

    @Test
    public void waybillTabListsTheWaybillAndCallsTheLoader() {
        Waybill waybill = driverWithWaybill();
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_tab_waybill).performClick();
        idle();
        RecyclerView rows = list(main, R.id.waybill_recyclerview);
        assertEquals(waybill.getWaybillCode(), ((Waybill) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0)).getWaybillCode());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_send).performClick();
        // The row's send button dials the phone number in the waybill data.
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("tel:13900000001", dial.getDataString());
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_load).getVisibility());
        // Status 3 hides the load button. setList rebinds the row so the new status takes effect.
        waybill.setWaybillStatus((short) 3);
        ((BaseQuickAdapter<Waybill, ?>) rows.getAdapter()).setList(Collections.singletonList(waybill));
        assertEquals(View.GONE, row(main, R.id.waybill_recyclerview, 0).findViewById(R.id.btn_load).getVisibility());
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so a tab's
     * fragment is found by that tag. Returns how many waybills its list holds.
     */
    private static int waybills(MainActivity main, int tab) {
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_waybill + ":" + tab);
        RecyclerView rows = page.requireView().findViewById(R.id.waybill_recyclerview);
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
    }

    /** Job 11: recreated, the waybill tabs keep their status filters and leave no subscription behind. */
    @Test
    public void waybillTabsSurviveRecreation() throws Exception {
        driverWithWaybill();
        int observers = busObservers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_waybill).performClick();
        ((ViewPager) controller.get().findViewById(R.id.vp_waybill)).setCurrentItem(2, false);
        wait(2000);
        controller.recreate();
        controller.get().findViewById(R.id.tv_tab_waybill).performClick();
        wait(2000);
        // After recreation, page 1 still lists the one waybill and page 2 lists none.
        assertEquals(1, waybills(controller.get(), 1));
        assertEquals(0, waybills(controller.get(), 2));
        controller.pause().stop().destroy();
        // Tearing down the recreated screen must leave the observer count as it was before.
        assertEquals(observers, busObservers());
    }

    @Test
    public void messagesAreCountedListedAndMarkedRead() {
        login(PHONE);
        server.addMessage(PHONE, 1, "运单已创建");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_tab_message).performClick();
        wait(2000);
        RecyclerView rows = list(main, R.id.message_recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Marking all as read drops the count from the tab caption and shows the row as read.
        main.findViewById(R.id.tv_read_all).performClick();
        wait(2000);
        assertEquals("消息", text(main, R.id.tv_tab_message));
        assertEquals("已读", text(row(main, R.id.message_recyclerview, 0), R.id.tv_is_read));
    }

    @Test
    public void driversPageShowsProfileAndRatingAndLeadsOn() {
        login(PHONE);
        server.rateDriver(PHONE, 4, 5, 3);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_tab_user).performClick();
        idle();
        assertEquals(PHONE, text(main, R.id.tv_driver_phone));
        // The score text must include 4.0 for the ratings set up above.
        assertTrue(text(main, R.id.tv_score).contains("4.0"));
        // Each entry on the driver page must start some activity.
        for (int id : new int[]{R.id.user_certification, R.id.user_contract, R.id.user_wallet, R.id.user_suggestion, R.id.user_about}) {
            main.findViewById(id).performClick();
            assertNotNull(Shadows.shadowOf(main).getNextStartedActivity());
        }
    }
}

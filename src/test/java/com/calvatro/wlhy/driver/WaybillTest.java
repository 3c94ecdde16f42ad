/*
 * Covers the waybill life cycle: taking a plan, viewing details, loading, unloading and position
 * tracking, with paging and input checks. Location fixes are injected through the shadow
 * LocationManager. Gallery picks are simulated by writing a file and calling the picker's static
 * result listener. The tests read the AlarmManager shadow, the shadow application's started and
 * stopped services, and the lists that LocationOpenApi records. The main and loadIntent fields are
 * set by waybillTab and load and used by the tests afterwards, so these helpers must run first.
 * Server state is checked through snapshots of the first stored waybill.
 */
package com.calvatro.wlhy.driver;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.WaybillPlan;
import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;
import com.calvatro.wlhy.driver.data.model.ContractSignedModel;
import com.calvatro.wlhy.driver.data.model.TakeOrderModel;
import com.calvatro.wlhy.driver.data.network.http.AliOSSService;
import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.calvatro.wlhy.driver.ui.activity.MainActivity;
import com.calvatro.wlhy.driver.ui.activity.TakeOrderActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillDetailsActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillLoadAmountActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillPlanActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillUnloadAmountActivity;
import com.calvatro.wlhy.driver.ui.service.LocationService;
import com.calvatro.wlhy.driver.ui.service.UploadWaybillService;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 13-16: take a scanned plan, waybill details, load, unload and position tracking. */
public class WaybillTest extends AppTestBase {

    /**
     * Bytes written to an .mp4 file when a pick should deliver a non-image; the tests expect the
     * screens to refuse it with a toast.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /**
     * MainActivity opened by waybillTab; load taps its list and later tests return results to it.
     */
    private MainActivity main;
    /**
     * Intent that opened the load screen. The unloading test hands it back to main as the result
     * request, and the tracking test reuses its extras for the unload screen.
     */
    private Intent loadIntent;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void at(double lat, double lng) {
        // Permission is granted on every call, so any fix can reach listeners that check it.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Wall-clock and elapsed-realtime stamps are set from the current clocks, so the fix
        // carries current times.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Listener callbacks run during idle, so location-driven uploads have happened once this
        // returns.
        idle();
    }

    private static void check(Activity a, int button, String expected, int field, String... texts) {
        // With no texts the loop runs once with null and nothing is typed, so the field argument
        // is unused. For example, check(load, btn, msg, 0) is a single bare click.
        for (String text : texts.length == 0 ? new String[]{null} : texts) {
            if (text != null) type(a, field, text);
            // Toasts are reset before every click, so only a toast from this click can satisfy the
            // assertion, whatever earlier steps showed.
            ShadowToast.reset();
            click(a, button);
            // showedToast matches any toast shown since the reset; the latest toast is the failure
            // message.
            assertTrue(toast(), ShadowToast.showedToast(expected));
        }
    }

    private static BaseQuickAdapter<?, ?> rows(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) list(a, id).getAdapter();
    }

    private static void tap(Activity a, int listId, int position, int childId) {
        View row = row(a, listId, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        idle();
    }

    private static String text(Activity a, int listId, int position, int childId) {
        return text(row(a, listId, position), childId);
    }

    /**
     * Always the first stored waybill; the tests that use it create exactly one waybill before
     * reading it.
     */
    private JsonObject stored() {
        return server.snapshot().getAsJsonArray("waybills").get(0).getAsJsonObject();
    }

    private String code() {
        return stored().get("waybillCode").getAsString();
    }

    private static String alarmTarget() {
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Returns the class the next scheduled alarm's intent targets, or null when no alarm is
        // pending, which the unload test uses to see the alarm cancelled.
        return alarm == null ? null : Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    private static void photo(Activity a, int position) throws Exception {
        // The picked photo must add exactly one row to the receipt list; any other count fails.
        int before = rows(a, R.id.ry_im_elec).getData().size();
        pick(a, position, null);
        assertEquals(before + 1, rows(a, R.id.ry_im_elec).getData().size());
    }

    /** Taps the add tile and delivers a small photo (or a video of the given bytes) as the gallery would; waits for a new row or a toast. */
    private static void pick(Activity a, int position, byte[] video) throws Exception {
        // Real time passes before the tap, which the other helpers never do.
        Thread.sleep(850);
        tap(a, R.id.ry_im_elec, position, 0);
        // The nanoTime in the name gives every pick its own file, even when a test picks twice on
        // one screen.
        File file = new File(a.getCacheDir(), "photo" + System.nanoTime() + (video == null ? ".png" : ".mp4"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64×64 bitmap is compressed to PNG, so the file holds a decodable image.
            if (video == null) Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(video);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The count is taken after the tap and file write, so the wait below compares against the
        // list as it was just before the result.
        int before = rows(a, R.id.ry_im_elec).getData().size();
        // Clearing old toasts keeps a leftover toast from ending the wait before this pick is
        // handled.
        ShadowToast.reset();
        // The picker's result is delivered through the static listener, as if the gallery had
        // returned this one item.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        // Polls at most 250 times with a 20 ms sleep (about 5 s of sleeping) until a row is added
        // or any toast appears. It returns quietly on timeout, and callers assert the outcome.
        for (int i = 0; i < 250 && rows(a, R.id.ry_im_elec).getData().size() == before && toast() == null; i++) {
            idle();
            Thread.sleep(20);
        }
    }


    private MainActivity waybillTab() {
        // A new MainActivity replaces the one in main, so later results and taps go to this
        // instance.
        main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_tab_waybill).performClick();
        idle();
        return main;
    }

    private ActivityController<WaybillLoadAmountActivity> load() throws Exception {
        driverWithWaybill();
        // A contract is signed for the waybill before loading, through the model rather than the
        // UI.
        new ContractSignedModel().addDriverContract("iVBORw0KGgo=", listener());
        // The same coordinates the take-order test uses are set as the current fix before the load
        // screen opens.
        at(34.7980, 113.6650);
        // Reset right before the load, so the STARTED, STOPPED and SENT reads that follow look at
        // entries from this load onward.
        LocationOpenApi.reset();
        tap(waybillTab(), R.id.waybill_recyclerview, 0, R.id.btn_load);
        loadIntent = next(main);
        // Built with a controller instead of open so callers can destroy the screen; the tracking
        // test relies on that to start LocationService.
        ActivityController<WaybillLoadAmountActivity> screen = Robolectric.buildActivity(WaybillLoadAmountActivity.class, loadIntent).setup();
        idle();
        photo(screen.get(), 0);
        type(screen.get(), R.id.at_text_amount, "20");
        click(screen.get(), R.id.btn_load_amount);
        // The controller is returned with the load already submitted, so the server state reflects
        // the load when callers read it.
        return screen;
    }

    /** Job 8: plan screen → in-range check → take-order screen; an unknown plate is refused; the home tab counts the new waybill. */
    @Test
    public void scannedPlanIsTakenWithAnOwnVehicle() {
        driverWithWaybill();
        at(34.7980, 113.6650);
        main = open(MainActivity.class, new Intent());
        // The plan screen is opened with the id extra, as a scanned code would provide it.
        WaybillPlanActivity plan = open(WaybillPlanActivity.class, new Intent().putExtra("waybillPlanId", "100001"));
        assertTrue(text(plan, R.id.tv_plan_details).contains("煤炭"));
        click(plan, R.id.btn_plan_take_order);
        TakeOrderActivity order = open(TakeOrderActivity.class, next(plan));
        type(order, R.id.ed_goods_weight, "20");
        // An unknown plate is refused first; the loop types the plate for each case, while the
        // weight typed above stays in place.
        check(order, R.id.btn_take_order, "该车辆不存在，请添加车辆", R.id.ed_vehicle_num, "豫B99999");
        check(order, R.id.btn_take_order, "接单成功", R.id.ed_vehicle_num, PLATE);
        assertEquals(2001, Shadows.shadowOf(order).getResultCode());
        // Two waybills: the one from driverWithWaybill plus the one just taken.
        assertEquals(2, server.snapshot().getAsJsonArray("waybills").size());
        assertEquals(PLATE, SPUtils.get("lastTakeOrdersVehicle", ""));
        // Switching away and back to home makes the home tab show the updated count of new
        // waybills.
        main.findViewById(R.id.tv_tab_waybill).performClick();
        main.findViewById(R.id.tv_tab_home).performClick();
        idle();
        assertTrue(text(main, R.id.platform_recyclerview, 0, R.id.tv_platform_msg).contains("新运单 2 单"));
    }

    /** Job 13: a list row opens the details, whose e-receipts are replaced on the server. */
    @Test
    public void detailsShowTheWaybillAndReplaceItsReceipts() throws Exception {
        driverWithWaybill();
        assertEquals("煤炭 25吨", text(waybillTab(), R.id.waybill_recyclerview, 0, R.id.goods_info));
        tap(main, R.id.waybill_recyclerview, 0, 0);
        WaybillDetailsActivity details = open(WaybillDetailsActivity.class, next(main));
        String text = text(details, R.id.tv_waybill_details);
        assertTrue(text, text.contains(code()) && text.contains("郑州市") && text.contains("货物：煤炭 25吨"));
        photo(details, 0);
        click(details, R.id.btn_modify_receipt);
        // The receipt list holds exactly the one new photo, and its key resolves to an object the
        // server stored, so the file was uploaded.
        JsonArray receipts = stored().getAsJsonArray("electronicalReceiptList");
        assertEquals(1, receipts.size());
        assertNotNull(server.storedObject(receipts.get(0).getAsString()));
        assertEquals(1002, Shadows.shadowOf(details).getResultCode());
    }

    /** Job 14: loading with a photo sets status 4 and starts shipment tracking and the upload alarm. */
    @Test
    public void loadingWithAPhotoStartsTransport() throws Exception {
        assertEquals("煤炭 25吨", ((TextView) load().get().findViewById(R.id.tv_goods_info)).getText().toString());
        assertEquals(4, stored().get("waybillStatus").getAsInt());
        assertEquals(code(), LocationOpenApi.STARTED.get(0).getShippingNoteNumber());
        assertEquals(UploadWaybillService.class.getName(), alarmTarget());
        assertEquals(stored().get("waybillId").getAsString(), SPUtils.get("inTransitWaybillId", ""));
    }

    /** Job 15: the in-transit row leads to unloading with a new photo: status 5, tracking stopped. */
    @Test
    public void unloadingWithAPhotoFinishesTransport() throws Exception {
        load();
        // Result 1002 is returned to main with the load intent so the list reloads and row 0
        // offers unloading.
        Shadows.shadowOf(main).receiveResult(loadIntent, 1002, null);
        wait(2000);
        tap(main, R.id.waybill_recyclerview, 0, R.id.btn_unload);
        WaybillUnloadAmountActivity unload = open(WaybillUnloadAmountActivity.class, next(main));
        // Position 1 is picked because the add tile sits after the receipt already on the waybill.
        photo(unload, 1);
        type(unload, R.id.at_text_unload_amount, "20");
        click(unload, R.id.btn_unload_amount);
        assertEquals(5, stored().get("waybillStatus").getAsInt());
        assertEquals(code(), LocationOpenApi.STOPPED.get(0).getShippingNoteNumber());
        assertEquals("", SPUtils.get("inTransitWaybillId", ""));
        // No alarm remains once unloading ends, and the next stopped service is LocationService.
        assertNull(alarmTarget());
        assertEquals(LocationService.class.getName(), Shadows.shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    /** Job 16: LocationService (started on leaving the load screen) uploads fixes, also after the unload screen is opened and left; the alarm's service reports the shipment. */
    @Test
    public void fixesAndShipmentsAreReportedInTransit() throws Exception {
        load().destroy();
        // Destroying the load screen must have started LocationService, so the next started
        // service is read before anything else starts one.
        Intent service = Shadows.shadowOf(app()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the service is built with the
        // captured intent and started by hand.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        at(34.7000, 113.0000);
        JsonArray points = server.snapshot().getAsJsonArray("points");
        JsonObject last = points.get(points.size() - 1).getAsJsonObject();
        assertEquals(34.7, last.get("latitude").getAsDouble(), 1e-6);
        // Points are reported under the driver's phone number.
        assertEquals(PHONE, last.get("entity_name").getAsString());
        Robolectric.buildActivity(WaybillUnloadAmountActivity.class, new Intent().putExtras(loadIntent)).setup().destroy();
        wait(3000);
        at(34.6000, 113.1000);
        points = server.snapshot().getAsJsonArray("points");
        assertEquals(34.6, points.get(points.size() - 1).getAsJsonObject().get("latitude").getAsDouble(), 1e-6);
        // The alarm's service is run directly. It must report the shipment and leave the alarm
        // scheduled for its next run.
        Robolectric.buildService(UploadWaybillService.class).create().startCommand(0, 1);
        idle();
        assertEquals(code(), LocationOpenApi.SENT.get(0).getShippingNoteNumber());
        assertEquals(UploadWaybillService.class.getName(), alarmTarget());
    }

    /** Jobs 8, 14, 15 and 11: input checks of take-order, load and unload, failed picks and uploads, and list paging. */
    @Test
    public void inputChecksAndPaging() throws Exception {
        Waybill waybill = driverWithWaybill();
        at(34.7980, 113.6650);
        WaybillPlan plan = new WaybillPlan();
        plan.setWaybillPlanId("100001");
        plan.setUnit("吨");
        TakeOrderActivity order = open(TakeOrderActivity.class, new Intent().putExtra("waybillPlan", plan));
        type(order, R.id.ed_goods_weight, "20");
        check(order, R.id.btn_take_order, "请输入车牌号", R.id.ed_vehicle_num, "");
        type(order, R.id.ed_vehicle_num, PLATE);
        // Both bounds are checked: 0.5 falls below 1 and 120 above 99, and each is refused with
        // the same message.
        check(order, R.id.btn_take_order, "货量需大于等于1且小于等于99", R.id.ed_goods_weight, "0.5", "120");

        WaybillLoadAmountActivity load = open(WaybillLoadAmountActivity.class, new Intent().putExtra("waybill", waybill));
        check(load, R.id.btn_load_amount, "请输入装车数量", 0);
        check(load, R.id.btn_load_amount, "装车数量需大于等于1且小于等于99", R.id.at_text_amount, "0", "100");
        check(load, R.id.btn_load_amount, "请上传装车单", R.id.at_text_amount, "20");
        // A lone "." counts as no amount and gets the empty-input message, not the range message.
        check(load, R.id.btn_load_amount, "请输入装车数量", R.id.at_text_amount, ".");
        // Robolectric's bitmap factory is told to reject undecodable data, so the video bytes fail
        // as an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pick(load, 0, VIDEO);
        assertEquals("请选择图片", toast());
        // With the map API pointed at unreachable(), the photo is still added, so a failed address
        // lookup does not block the pick.
        UrlHelper.MAP_API_URL = unreachable() + "reverse_geocoding/v3/";
        photo(load, 0);

        // The waybill gets one earlier receipt URL, which puts the unload add tile at position 1.
        waybill.setElectronicalReceiptList(new ArrayList<>(Collections.singletonList("https://images.example/load.png")));
        WaybillUnloadAmountActivity unload = open(WaybillUnloadAmountActivity.class, new Intent().putExtra("waybill", waybill));
        check(unload, R.id.btn_unload_amount, "请输入卸货数量", 0);
        check(unload, R.id.btn_unload_amount, "请上传签收单", R.id.at_text_unload_amount, "20");
        check(unload, R.id.btn_unload_amount, "请输入卸货数量", R.id.at_text_unload_amount, ".");
        pick(unload, 1, VIDEO);
        assertEquals("请选择图片", toast());
        // With storage pointed at unreachable(), the upload fails. The pick must show a toast and
        // leave the row count at 2.
        AliOSSService.ENDPOINT = unreachable();
        pick(unload, 1, null);
        assertNotNull(toast());
        assertEquals(2, rows(unload, R.id.ry_im_elec).getData().size());
        // Status is still 1, so none of the refused loads or unloads reached the server.
        assertEquals(1, stored().get("waybillStatus").getAsInt());

        WaybillParams params = new WaybillParams();
        params.setVehicleNum(PLATE);
        params.setGoodsNum(1.0);
        params.setGoodsWeight(20.0);
        params.setWaybillPlanId(100002L);
        // Ten more waybills for a second plan, eleven in all with the first.
        for (int i = 0; i < 10; i++) new TakeOrderModel().scanCreate(params, listener());
        waybillTab();
        wait(2000);
        assertEquals(10, rows(main, R.id.waybill_recyclerview).getData().size());
        // The first row is one of the new waybills, not the first one.
        assertEquals("钢材 1车", text(main, R.id.waybill_recyclerview, 0, R.id.goods_info));
        SmartRefreshLayout refresh = (SmartRefreshLayout) main.findViewById(R.id.waybill_recyclerview).getParent();
        expired(() -> {
            assertTrue(refresh.autoLoadMore());
            wait(2000);
        });
        // After the failed load-more the list still holds only the first 10 rows.
        assertEquals(10, rows(main, R.id.waybill_recyclerview).getData().size());
        assertTrue(refresh.autoLoadMore());
        wait(2000);
        // The retry brings the eleventh row; the next load-more returns false because nothing is
        // left.
        assertEquals(11, rows(main, R.id.waybill_recyclerview).getData().size());
        assertFalse(refresh.autoLoadMore());

        // The plan's unit decides which field is required: 车 needs the estimated tonnage and 方
        // needs the goods amount.
        plan.setUnit("车");
        order = open(TakeOrderActivity.class, new Intent().putExtra("waybillPlan", plan));
        type(order, R.id.ed_vehicle_num, PLATE);
        check(order, R.id.btn_take_order, "预估吨数必填", R.id.ed_estimated_weight, ".");
        plan.setUnit("方");
        order = open(TakeOrderActivity.class, new Intent().putExtra("waybillPlan", plan));
        type(order, R.id.ed_vehicle_num, PLATE);
        check(order, R.id.btn_take_order, "请输入货物量", R.id.ed_goods_weight, ".");
        check(order, R.id.btn_take_order, "接单成功", R.id.ed_goods_weight, "20");
        // Without a waybillPlan extra, the missing-parameter refusal is what the toast shows.
        order = open(TakeOrderActivity.class, new Intent());
        type(order, R.id.ed_goods_weight, "20");
        check(order, R.id.btn_take_order, "缺少参数：waybillPlanId", R.id.ed_vehicle_num, PLATE);
    }
}

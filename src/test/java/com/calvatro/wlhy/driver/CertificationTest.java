/*
 * Drives the driver app's certification flow end to end under Robolectric. It covers the novice
 * guide dialog, the driver and vehicle forms fed with picked photos, the signing of both
 * contracts, and the contract viewer. Small static helpers chain the screens: follow checks the
 * next launched intent and opens its target, back hands a finishing child's result to its parent,
 * and press, answer and choose find views by their visible text or list position. The guide's
 * progress lives in the "noviceGuide" preference, which step reads and the tests seed before
 * opening the main screen. Assertions read both the screens and the fake server's snapshot through
 * stored.
 */
package com.calvatro.wlhy.driver;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.model.*;
import com.calvatro.wlhy.driver.ui.activity.*;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.google.gson.*;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

import static org.junit.Assert.*;

/** Jobs 3-7: novice guide, driver and vehicle certification, signing and reading contracts. */
public class CertificationTest extends AppTestBase {

    /**
     * Asserts that the intent taken from the source activity targets the expected class before
     * opening it. A wrong navigation therefore fails here rather than later as a missing view. The
     * opened activity comes back typed, so callers can keep clicking on it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * The child must already have called finish. receiveResult matches the intent it is given
     * against the parent's startActivityForResult call, so the child's own launch intent is passed
     * along with its result code and no data. Idling then lets the parent's result handling, and
     * any request it makes, run before the next assertion.
     */
    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(), null);
        idle();
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals the
     * string exactly, or null when none does. contentEquals compares characters only, so spans in
     * the text do not matter. The loop stops at the first child subtree that yields a match.
     */
    private static View find(View v, String text) {
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    /**
     * A caption that is not on screen makes find return null, and this then throws a
     * NullPointerException instead of clicking.
     */
    private static void press(View root, String text) {
        find(root, text).performClick();
        idle();
    }

    /**
     * The guide is the DialogFragment tagged "commonDialogFragment". requireView throws if that
     * fragment has no view yet.
     */
    private static View guide(AppCompatActivity a) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("commonDialogFragment")).requireView();
    }

    /**
     * Clicks a button of the most recently shown AlertDialog, found by its caption.
     */
    private static void answer(String button) {
        press(alert().getWindow().getDecorView(), button);
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the first androidx AlertDialog.
     * The loop has no other exit, so when no such dialog is shown it ends with an
     * IndexOutOfBoundsException.
     */
    private static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
    }

    /**
     * Clicking the field opens a list dialog. The row index is then passed as both position and
     * id, as if that row were tapped, and idling applies the choice.
     */
    private static void choose(Activity a, int id, int which) {
        click(a, id);
        alert().getListView().performItemClick(null, which, which);
        idle();
    }

    /**
     * The guide step kept in preferences, or 0 when unset. The tests expect 0 again once the guide
     * has ended.
     */
    private static int step() {
        return SPUtils.get("noviceGuide", 0);
    }

    /**
     * The i-th record of one kind in the fake server's snapshot; for example, stored("drivers", 0)
     * is the first driver record.
     */
    private JsonObject stored(String kind, int i) {
        return server.snapshot().getAsJsonArray(kind).get(i).getAsJsonObject();
    }

    /**
     * DoubleUtils keeps a static lastClickTime to ignore quick repeated clicks. Resetting it to 0
     * keeps back-to-back picks in one test from being swallowed.
     */
    private static void pick(Activity a, int id) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        click(a, id);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Some fields first offer a popup of photo sources; when one is showing, its pick-photo
        // entry is chosen.
        if (pop != null && pop.isShowing()) pop.getContentView().findViewById(R.id.tv_pick_photo).performClick();
        // Gives the picked media an existing, non-empty file under the activity's cache directory.
        File f = File.createTempFile("pic", ".png", a.getCacheDir());
        Files.write(f.toPath(), new byte[]{1, 2});
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // Hands the file to the picture library's static result listener, as though the picker had
        // returned it.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(m)));
        // Idling runs whatever the pick sets off. The loop below then discards every intent still
        // queued, so a later follow sees only the navigation the test itself causes.
        idle();
        while (next(a) != null) ;
    }

    /**
     * No field is typed here, so submitting relies on the form being filled from the picked
     * images, as driverCertifiesWithOcrFilledForm checks.
     */
    private static void certify(DriverCertificationActivity form) throws Exception {
        pick(form, R.id.ly_id_card);
        pick(form, R.id.ly_id_card_back);
        pick(form, R.id.ly_drivers_license);
        click(form, R.id.btn_driver_auth);
    }

    /**
     * Signs the transport contract and then the tax contract, each through its confirmation dialog
     * and the signature screen. Results are returned innermost first so each parent refreshes in
     * turn. The tax contract is confirmed without drawing anything.
     */
    private static void signBoth(ContractActivity c) {
        click(c, R.id.cv_trans_contract_sign);
        TransportContractSignedActivity t = follow(c, TransportContractSignedActivity.class);
        click(t, R.id.button);
        answer("开始签名");
        SignatureActivity s = follow(t, SignatureActivity.class);
        // ACTION_DOWN, ACTION_MOVE and ACTION_UP are 0, 2 and 1, so the stroke runs through
        // (20,30), (100,50) and (60,40). That is a real drawn line, so the signature is not empty.
        for (int e : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            s.findViewById(R.id.signature_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, e, 20 + e * 40, 30 + e * 10, 0));
        click(s, R.id.btn_ok_signature);
        assertEquals("签订成功", toast());
        back(t, s);
        back(c, t);
        click(c, R.id.cv_tax_contract_sign);
        TaxProxyContractSignedActivity x = follow(c, TaxProxyContractSignedActivity.class);
        click(x, R.id.tv_tax_contract_sign);
        answer("确认签订");
        s = follow(x, SignatureActivity.class);
        click(s, R.id.btn_ok_signature);
        back(x, s);
        back(c, x);
    }

    /** Job 3: the novice guide from the main screen through both certifications and contracts, restarted while waiting. */
    @Test
    public void guideRunsToTheMainScreen() throws Exception {
        // Seeding step 1 makes the main screen divert to certification with the guide dialog
        // showing.
        login(PHONE);
        SPUtils.put("noviceGuide", 1);
        CertificationActivity cert = follow(open(MainActivity.class, new Intent()), CertificationActivity.class);
        press(guide(cert), "进入填写");
        DriverCertificationActivity form = follow(cert, DriverCertificationActivity.class);
        certify(form);
        back(cert, form);
        // Finishing driver certification moves the guide to step 3, and its dialog reports the
        // first step as done.
        assertEquals(3, step());
        assertNotNull(find(guide(cert), "第一步已完成"));
        // Skipping moves to step 4, and the certification screen relaunches itself.
        press(guide(cert), "跳过");
        assertEquals(4, step());
        assertEquals(CertificationActivity.class.getName(), next(cert).getComponent().getClassName());
        // Reopened at step 4, the main screen again lands on certification, and the guide now asks
        // the user to wait.
        cert = follow(open(MainActivity.class, new Intent()), CertificationActivity.class);
        assertNotNull(find(guide(cert), "请等待"));
        server.approveDriver(PHONE);
        // The private polling TimerTask is run directly after the server approves the driver,
        // rather than waiting for its timer. Idling then delivers its result.
        Field poll = CertificationActivity.class.getDeclaredField("mTimerTask");
        poll.setAccessible(true);
        ((TimerTask) poll.get(cert)).run();
        idle();
        press(guide(cert), "下一步");
        ContractActivity contracts = follow(cert, ContractActivity.class);
        signBoth(contracts);
        // After both contracts are signed, the final guide prompt leads to the main screen and
        // resets the step to 0.
        assertNotNull(find(guide(contracts), "您即将进入“示例物流平台”，请确认是否进入。"));
        press(guide(contracts), "进入");
        assertEquals(0, step());
        assertEquals(MainActivity.class.getName(), next(contracts).getComponent().getClassName());
    }

    /** Job 4: certify as a driver. */
    @Test
    public void driverCertifiesWithOcrFilledForm() throws Exception {
        login(PHONE);
        CertificationActivity cert = open(CertificationActivity.class, new Intent());
        click(cert, R.id.aiv_driver);
        DriverCertificationActivity form = follow(cert, DriverCertificationActivity.class);
        certify(form);
        JsonObject d = stored("drivers", 0);
        // Joins three fields so one assertion shows them all. authStatus is appended as a
        // JsonElement, so a number prints as 1, while a string would print in quotes and fail.
        assertEquals("测试司机|A2|1", d.get("driverName").getAsString() + "|" + d.get("drivingType").getAsString() + "|" + d.get("authStatus"));
        back(cert, form);
        // Once certified, the driver card offers to show the certification details.
        assertNotNull(find(cert.findViewById(R.id.aiv_driver), "查看认证信息"));
    }

    /** Job 5: certify a vehicle (a tractor, so with its trailer). */
    @Test
    public void tractorIsCertifiedWithTrailer() throws Exception {
        login(PHONE);
        CertificationActivity cert = open(CertificationActivity.class, new Intent());
        click(cert, R.id.aiv_vehicle);
        VehicleCertificationActivity v = follow(cert, VehicleCertificationActivity.class);
        pick(v, R.id.iv_vehicle_license);
        pick(v, R.id.iv_vehicle_license_back);
        // The plate number comes from the picked licence rather than from typing.
        assertNotNull(find(v.findViewById(R.id.ed_vehicle_num), PLATE));
        choose(v, R.id.tv_vehicle_plate_color, 1);
        choose(v, R.id.tv_vehicle_energy_type, 1);
        click(v, R.id.btn_vehicle_submit);
        // Submitting this vehicle leads on to the trailer form.
        TrailerCertificationActivity t = follow(v, TrailerCertificationActivity.class);
        pick(t, R.id.iv_trailer_license);
        pick(t, R.id.iv_trailer_license_back);
        type(t, R.id.ed_trailer_num, "豫A6789挂");
        choose(t, R.id.tv_trailer_plate_color, 1);
        choose(t, R.id.tv_trailer_type, 0);
        click(t, R.id.btn_trailer_submit);
        back(v, t);
        back(cert, v);
        JsonObject vehicle = stored("vehicles", 0);
        assertEquals("豫A6789挂", vehicle.get("trailerNum").getAsString());
        // The trailer load is never typed, so the stored 30.0 comes from what the pick flow filled
        // in.
        assertEquals(30.0, vehicle.get("trailerLoad").getAsDouble(), 0);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.rl_add_vehicle).getVisibility());
    }

    /** Job 6: sign both contracts. */
    @Test
    public void approvedDriverSignsBoth() {
        login(PHONE);
        // Logging in again after approval stores the approved driver, which the contract screen
        // reads.
        server.approveDriver(PHONE);
        login(PHONE);
        ContractActivity contracts = open(ContractActivity.class, new Intent());
        signBoth(contracts);
        // Both stored contracts must have status 1 after signing.
        for (int i = 0; i < 2; i++) assertEquals(1, stored("contracts", i).get("contractStatus").getAsInt());
        // The driver's signImg key must resolve to an object the fake server holds.
        assertNotNull(server.storedObject(stored("drivers", 0).get("signImg").getAsString()));
        // No log message may contain this marker string.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg.contains("iVBORw0KGgo"));
        // Once signed, the transport signing row hides and the tax contract's info row shows.
        assertEquals(View.GONE, contracts.findViewById(R.id.cv_trans_contract_sign).getVisibility());
        assertEquals(View.VISIBLE, contracts.findViewById(R.id.cv_tax_contract_info).getVisibility());
    }

    /** Job 7: read a signed contract. */
    @Test
    public void signedContractsOpenDocuments() {
        login(PHONE);
        server.approveDriver(PHONE);
        // Both contracts are signed through the models directly, so the screen opens already
        // signed.
        new ContractSignedModel().addDriverContract("iVBORw0KGgo%3D", listener());
        new ContractSignedModel().signDriverTaxContract(null, listener());
        ContractActivity contracts = open(ContractActivity.class, new Intent());
        int[] rows = {R.id.cv_trans_contract_info, R.id.cv_tax_contract_info};
        for (int i = 0; i < 2; i++) {
            click(contracts, rows[i]);
            WebView web = follow(contracts, ContractInfoActivity.class).findViewById(R.id.webView);
            JsonObject c = stored("contracts", 0);
            // The snapshot's order is not assumed; the contract is chosen by the codeNo prefix the
            // row implies, "YS" for the first row and "DZ" for the second.
            c = c.get("codeNo").getAsString().startsWith(i == 0 ? "YS" : "DZ") ? c : stored("contracts", 1);
            // The viewer must load the chosen contract's attachment URL.
            assertEquals(c.get("attachment").getAsString(), Shadows.shadowOf(web).getLastLoadedUrl());
        }
    }

    /** Jobs 3-7: input checks, the guide's waiting and ending branches, licence expiry warning, a form opened without a driver, a reply without a status. */
    @Test
    public void checksAndBranches() throws Exception {
        login(PHONE);
        // The count taken before the screen is built, so its destruction can be checked for
        // leftover subscriptions.
        int observers = busObservers();
        // Built through a controller so that the screen can be destroyed explicitly below.
        ActivityController<CertificationActivity> closed = Robolectric.buildActivity(CertificationActivity.class).setup();
        closed.get().queryDriverDetailsSuccess(new Driver());
        click(closed.get(), R.id.aiv_driver);
        open(DriverCertificationActivity.class, next(closed.get()));
        closed.pause().stop().destroy();
        // Destroying the screen must drop every subscription it added.
        assertEquals(observers, busObservers());
        // Opened without a driver extra, the form still fills the name from the picked ID card.
        DriverCertificationActivity fresh = open(DriverCertificationActivity.class, new Intent());
        pick(fresh, R.id.ly_id_card);
        assertEquals("测试司机", text(fresh, R.id.ed_driver_name));

        ContractActivity contracts = open(ContractActivity.class, new Intent());
        click(contracts, R.id.cv_trans_contract_sign);
        // Starting to sign before certification offers a dialog whose button leads to the
        // certification screen.
        answer("去完善");
        assertEquals(CertificationActivity.class.getName(), next(contracts).getComponent().getClassName());

        Driver driver = new Driver();
        driver.setAuthStatus(0);
        click(open(DriverCertificationActivity.class, new Intent().putExtra("driver", driver)), R.id.btn_driver_auth);
        // With no images, submitting stops at the first missing image.
        assertEquals("请上传身份证正面", toast());
        // Gson.fromJson(String) parses leniently, so unquoted keys and values are accepted. Every
        // image and field is present except the issuing authority, which is the message expected.
        driver = new Gson().fromJson("{authStatus:0,driverIdcardImg:a,driverIdcardBackImg:b,driverLicenseImg:c,driverName:测试司机,"
                + "driverIdcard:'410105199001011234',driverAddress:郑州,drivingType:C1}", Driver.class);
        click(open(DriverCertificationActivity.class, new Intent().putExtra("driver", driver)), R.id.btn_driver_auth);
        assertEquals("请输入发证机关", toast());

        Intent signing = new Intent().putExtra("contractType", "driverTransportContract").putExtra("isNeedSignature", true);
        // A signature screen that requires a signature refuses to confirm when nothing has been
        // drawn.
        click(open(SignatureActivity.class, signing), R.id.btn_ok_signature);
        assertEquals("您还没有签名~", toast());

        WebView web = open(ContractInfoActivity.class, new Intent()).findViewById(R.id.webView);
        // Opened without extras, the viewer loads a placeholder page with a no-contract notice.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("暂无合同信息"));

        // A licence valid for another 5 × 86,400,000 ms, five days, is stored for the warning
        // checked at the end.
        driver.setDriverLicenseValidity(System.currentTimeMillis() + 5 * 86400000L);
        new DriverCertificationModel().editDriver(driver, listener());
        SPUtils.put("noviceGuide", 4);
        CertificationActivity waiting = follow(open(MainActivity.class, new Intent()), CertificationActivity.class);
        // At step 4, pressing the waiting caption neither navigates nor changes the step.
        press(guide(waiting), "请等待");
        assertNull(next(waiting));
        assertEquals(4, step());

        server.approveDriver(PHONE);
        // With the driver approved, step 2 makes the certification screen show the five-day
        // licence warning and end the guide at 0.
        SPUtils.put("noviceGuide", 2);
        CertificationActivity cert = open(CertificationActivity.class, new Intent());
        assertNotNull(find(cert.findViewById(R.id.aiv_driver), "您的驾驶证还有5天到期，请尽快变更！"));
        assertEquals(0, step());
    }
}

/*
 * Checks the rules the user-facing jobs rest on. It covers how server errors reach listeners as
 * text, that late failures are dropped once a screen has closed, that stored objects come back as
 * their entity types, strict licence date parsing with calendar-day offsets, and the login input
 * checks. Failures are captured through failure, which writes the message into a shared array and
 * rejects any success. One test swaps the RxJava io scheduler for a TestScheduler so requests wait
 * until it is triggered.
 */
package com.calvatro.wlhy.driver;

import android.content.Intent;
import android.widget.EditText;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.model.CertificationModel;
import com.calvatro.wlhy.driver.data.model.ContractModel;
import com.calvatro.wlhy.driver.data.model.SendValidCodeModel;
import com.calvatro.wlhy.driver.data.model.VehicleCertificationModel;
import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.calvatro.wlhy.driver.data.entity.params.MessageListParams;
import com.calvatro.wlhy.driver.presenter.DriverCertificationPresenter;
import com.calvatro.wlhy.driver.presenter.MessageListPresenter;
import com.calvatro.wlhy.driver.ui.activity.DriverCertificationActivity;
import com.calvatro.wlhy.driver.ui.activity.LoginActivity;
import com.calvatro.wlhy.driver.ui.fragment.MessageListFragment;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Rules the jobs rest on: server answers to errors, stored objects, dates, login input checks. */
public class RulesTest extends AppTestBase {

    /**
     * A listener whose success fails the test and whose failure stores the message in msg[0]. The
     * one-element array lets the anonymous class report back to the caller.
     */
    private static <T> BaseModel.DataListener<T> failure(String[] msg) {
        return new BaseModel.DataListener<T>() {
            public void successInfo(T data) { throw new AssertionError("unexpected success " + data); }
            public void failInfo(String m) { msg[0] = m; }
        };
    }

    /** CommonTransformer + CommonObserver: server text, 401, empty data (unsigned contract), no network. */
    @Test
    public void failedAnswersReachTheScreensAsText() {
        String[] msg = new String[1];
        // Before login the request fails with the expired-session text.
        new ContractModel().queryDriverTransportContract(failure(msg));
        assertEquals("登录已失效，请重新登录", msg[0]);
        new SendValidCodeModel().sendValidCode("12345", failure(msg));
        assertEquals("手机号格式不正确", msg[0]);

        login(PHONE);
        // Seeds a cached contract so the test can see whether an empty answer clears it.
        SPUtils.putObject("driverTransportContract", new DriverContract());
        new ContractModel().queryDriverTransportContract(failure(msg));
        assertEquals("暂无数据", msg[0]);
        assertNull(SPUtils.getObject("driverTransportContract", DriverContract.class));

        SPUtils.putObject("driverTransportContract", new DriverContract());
        UrlHelper.BASE_URL = unreachable();
        // Cleared so that a stale message cannot satisfy the next assertion.
        msg[0] = null;
        new ContractModel().queryDriverTransportContract(failure(msg));
        assertEquals("网络连接失败，请检查网络", msg[0]);
        // A network failure keeps the cached contract, unlike the empty answer above.
        assertNotNull(SPUtils.getObject("driverTransportContract", DriverContract.class));
    }

    /** Presenters: a failure that answers after its screen has closed is dropped (a message page, a face comparison). */
    @Test
    public void failuresAfterTheScreenClosedAreDropped() {
        login(PHONE);
        TestScheduler held = new TestScheduler();
        // Work scheduled on io waits in the TestScheduler until triggerActions runs it, which lets
        // both views detach first.
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        List<Throwable> crashes = new ArrayList<>();
        // Any error RxJava cannot deliver lands in crashes instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        MessageListPresenter messages = new MessageListPresenter();
        messages.attachView(MessageListFragment.newInstance((short) 1));
        messages.queryMessageList(new MessageListParams());
        messages.detachView();
        DriverCertificationPresenter face = new DriverCertificationPresenter();
        face.attachView(open(DriverCertificationActivity.class, new Intent()));
        face.faceRecognition("a", "b");
        face.detachView();
        expired(held::triggerActions);
        // No late failure may reach the global error handler.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** SPUtils: objects come back as the entity types the screens cast them to. */
    @Test
    public void storedObjectsComeBackAsTheirTypes() {
        login(PHONE);
        assertEquals(PHONE, SPUtils.getObject(Constant.DRIVER, Driver.class).getDriverPhone());
        new CertificationModel().queryVehicleList(listener());
        assertEquals(0, SPUtils.getObject("vheicleList", List.class).size());
        Vehicle vehicle = new Vehicle();
        vehicle.setVehicleNum(PLATE);
        vehicle.setVehicleType("重型普通货车");
        vehicle.setVehicleLoad(30.0);
        new VehicleCertificationModel().editVehicle(vehicle, listener());
        new CertificationModel().queryVehicleList(listener());
        // The elements must come back as Vehicle; Gson would otherwise return maps, and reading
        // the plate would throw a ClassCastException.
        List<Vehicle> vehicles = SPUtils.getObject("vheicleList", List.class);
        assertEquals(PLATE, vehicles.get(0).getVehicleNum());

        Map<String, String> cities = new HashMap<>();
        cities.put("410100", "郑州市");
        SPUtils.putObject("citysData", cities);
        Map<String, String> stored = SPUtils.getObject("citysData", Map.class);
        assertEquals("郑州市", stored.get("410100"));
        ShippingNoteInfo note = new ShippingNoteInfo();
        note.setShippingNoteNumber("YD0001");
        SPUtils.putObject(Constant.UPLOADWAYBILLLIST, new ShippingNoteInfo[]{note});
        assertEquals("YD0001", SPUtils.getObject(Constant.UPLOADWAYBILLLIST, ShippingNoteInfo[].class)[0].getShippingNoteNumber());
        // Storing null must make the later read return null.
        SPUtils.putObject(Constant.UPLOADWAYBILLLIST, null);
        assertNull(SPUtils.getObject(Constant.UPLOADWAYBILLLIST, ShippingNoteInfo[].class));
    }

    /** DateUtils as certification reads licence dates: strict parsing, whole calendar days left. */
    @Test
    public void licenceDatesParseStrictlyAndCountCalendarDays() {
        Long day = DateUtils.convertToLong("2024-03-01", "yyyy-MM-dd");
        assertEquals("2024-03-01", DateUtils.convertToString(day));
        assertEquals(day, DateUtils.convertToLong("20240301", "yyyyMMdd"));
        // Parsing is strict: 30 February and an empty string both give null.
        assertNull(DateUtils.convertToLong("2024-02-30", "yyyy-MM-dd"));
        assertNull(DateUtils.convertToLong("", "yyyy-MM-dd"));

        // The day offsets count calendar days, not 24-hour spans. With day set to 1 March, 23:59
        // on 29 February is 1 day before, and 20 hours after midnight is still day 0.
        Calendar late = DateUtils.getCalendar(day);
        late.add(Calendar.DAY_OF_MONTH, -1);
        late.set(Calendar.HOUR_OF_DAY, 23);
        late.set(Calendar.MINUTE, 59);
        assertEquals(1, DateUtils.getDayOffset(day, late.getTimeInMillis()));
        assertEquals(0, DateUtils.getDayOffset(day, day + 20 * 3600_000L));
        // Seven days earlier still, 22 February at 23:59 gives 8, and 25 hours after midnight on 1
        // March falls on 2 March, giving -1.
        late.add(Calendar.DAY_OF_MONTH, -7);
        assertEquals(8, DateUtils.getDayOffset(day, late.getTimeInMillis()));
        assertEquals(-1, DateUtils.getDayOffset(day, day + 25 * 3600_000L));
        // A missing date gives Integer.MAX_VALUE, so it never counts as near expiry.
        assertEquals(Integer.MAX_VALUE, DateUtils.getDayOffset(null, day));
    }

    /** Job 1's input checks: empty or short phone, empty code stop before any request. */
    @Test
    public void loginChecksInputBeforeAnyRequest() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText phone = login.findViewById(R.id.et_phone);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号码", toast());
        // A seven-digit number is rejected before any code is sent, so the server records none for
        // it.
        phone.setText("1380000");
        click(login, R.id.btn_send_code);
        assertEquals("请输入正确的手机号码", toast());
        assertNull(server.lastSmsCode("1380000"));
        phone.setText(PHONE);
        click(login, R.id.btn_send_code);
        // With the code left empty, login stops at the prompt even though a code was sent, and no
        // screen opens.
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", toast());
        assertNotNull(server.lastSmsCode(PHONE));
        assertNull(next(login));
    }
}

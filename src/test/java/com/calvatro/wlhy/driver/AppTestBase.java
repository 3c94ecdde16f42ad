package com.calvatro.wlhy.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.LoginBean;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.params.WaybillListParameters;
import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;
import com.calvatro.wlhy.driver.data.model.TakeOrderModel;
import com.calvatro.wlhy.driver.data.model.VehicleCertificationModel;
import com.calvatro.wlhy.driver.data.model.WaybillModel;
import com.calvatro.wlhy.driver.data.model.DriverCertificationModel;
import com.calvatro.wlhy.driver.data.model.LoginModel;
import com.calvatro.wlhy.driver.data.model.SendValidCodeModel;
import com.calvatro.wlhy.driver.data.network.download.RxBus;
import com.calvatro.wlhy.driver.data.network.http.AliOSSService;
import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.calvatro.wlhy.driver.stub.backend.BackendServer;
import com.calvatro.wlhy.driver.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Each test gets its own backend stand-in on 127.0.0.1 with the app's settings pointed at it, as the
 * start does. Rx work runs in line so a click's request has answered when the click returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Fixed test data used by login and driverWithWaybill and by the tests that check results
     * against them.
     */
    protected static final String PHONE = "13800000001";
    protected static final String PLATE = "豫A12345";
    protected BackendServer server;

    @Before
    public void startBackend() {
        // Trampoline runs Rx work on the calling thread, so subscribeOn and observeOn no longer
        // move work to other threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Each test gets a fresh server, whose address is read back through baseUrl and port.
        server = BackendServer.start(0);
        UrlHelper.BASE_URL = server.baseUrl();
        UrlHelper.MAP_API_URL = server.baseUrl() + "reverse_geocoding/v3/";
        UrlHelper.IMAGE_URL = server.baseUrl();
        AliOSSService.ENDPOINT = "http://127.0.0.1:" + server.port();
        SPUtils.put(Constant.FIRSTINSTALLED, true);
    }

    @After
    public void stopBackend() {
        server.stop();
        // Resetting the plugins gives later code the real schedulers again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Logs in through the app's own models, as the login screen does. */
    protected LoginBean login(String phone) {
        new SendValidCodeModel().sendValidCode(phone, listener());
        LoginBean[] result = new LoginBean[1];
        // Because Rx runs in line, the listener has run by the time login returns, and a failure
        // throws out of the test.
        new LoginModel().login(phone, server.lastSmsCode(phone), new BaseModel.DataListener<LoginBean>() {
            public void successInfo(LoginBean data) { result[0] = data; }
            public void failInfo(String msg) { throw new AssertionError(msg); }
        });
        return result[0];
    }

    /** An approved driver with an approved vehicle and one waybill of 25 吨 taken from plan 100001 (status 1), sent as TakeOrderActivity does. */
    protected Waybill driverWithWaybill() {
        login(PHONE);
        Driver driver = new Driver();
        driver.setDriverName("测试司机");
        driver.setDriverIdcard("410105199001011234");
        new DriverCertificationModel().editDriver(driver, listener());
        server.approveDriver(PHONE);
        Vehicle vehicle = new Vehicle();
        vehicle.setVehicleNum(PLATE);
        vehicle.setVehicleType("重型普通货车");
        vehicle.setVehicleLoad(30.0);
        new VehicleCertificationModel().editVehicle(vehicle, listener());
        server.approveVehicle(PLATE);
        WaybillParams params = new WaybillParams();
        params.setVehicleNum(PLATE);
        params.setGoodsNum(0.0);
        params.setGoodsWeight(25.0);
        params.setWaybillPlanId(100001L);
        params.setLongitudeAndLatitude("113.6650,34.7980");
        new TakeOrderModel().scanCreate(params, listener());
        Waybill[] waybill = new Waybill[1];
        // Reads the list back and returns its first waybill, the one just created.
        new WaybillModel().queryWaybillList(new WaybillListParameters(), new BaseModel.DataListener<ResultList<Waybill>>() {
            public void successInfo(ResultList<Waybill> data) { waybill[0] = data.getList().get(0); }
            public void failInfo(String msg) { throw new AssertionError(msg); }
        });
        return waybill[0];
    }

    /**
     * Ignores success and fails the test on any error message.
     */
    protected static <T> BaseModel.DataListener<T> listener() {
        return new BaseModel.DataListener<T>() {
            public void successInfo(T data) { }
            public void failInfo(String msg) { throw new AssertionError(msg); }
        };
    }

    /** Runs the action while the server refuses the session, as once it has expired: its requests fail. */
    protected static void expired(Runnable action) {
        // The previous token is put back in finally, even when the action throws.
        Object token = SPUtils.get("token", "");
        SPUtils.put("token", "expired");
        try {
            action.run();
        } finally {
            SPUtils.put("token", token);
        }
    }

    /** The address of a stand-in that has stopped: requests to it fail as with no network. */
    protected static String unreachable() {
        // Started and stopped at once, so nothing listens at the returned address.
        BackendServer stopped = BackendServer.start(0);
        stopped.stop();
        return stopped.baseUrl();
    }

    /** How many subscriptions the app's event bus holds. */
    protected static int busObservers() throws Exception {
        // Reads private fields: the bus holds a serialized subject whose actual field is a
        // PublishSubject, and the length of its subscriber array is the count. Renaming any of
        // these fields breaks this helper.
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        Object serialized = bus.get(RxBus.getDefault());
        Field actual = serialized.getClass().getDeclaredField("actual");
        actual.setAccessible(true);
        Field subscribers = PublishSubject.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        return ((Object[]) ((AtomicReference<?>) subscribers.get(actual.get(serialized))).get()).length;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity from creation to resumed and visible; idling then runs what it
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling after the click lets posted callbacks update the screen before the test reads it.
        idle();
    }

    /**
     * Only sets the text: text watchers run, but the looper is not idled.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list laid out, so that its first rows have views. */
    protected static RecyclerView list(Activity activity, int id) {
        RecyclerView view = activity.findViewById(id);
        // A measure spec of 0 leaves the size unspecified; the layout then gives the list 480 by
        // 2000 pixels, so only rows that fit in that height get bound.
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return view;
    }

    protected static View row(Activity activity, int listId, int position) {
        // A position outside the bound rows has no view holder, so it cannot be read through this
        // helper.
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void wait(int ms) {
        // Advances the main looper's clock by ms and runs the tasks due by then, such as delayed
        // posts.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        // Takes the next intent the activity started off the queue, so repeated calls return the
        // intents in the order they were started.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}

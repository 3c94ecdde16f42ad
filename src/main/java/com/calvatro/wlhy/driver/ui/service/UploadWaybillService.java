/*
 * Each start by the alarm does one pass: it reads the shipments still uploading from
 * UploadLocationUtils, sends them, and may schedule one more one-shot alarm for this same service.
 * It then stops itself, so the cycle continues only through those alarms.
 */
package com.calvatro.wlhy.driver.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.utils.AlarmManagerUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.UploadLocationUtils;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

/**
 * Started by the upload alarm (WaybillLoadAmountActivity.startUploadAlarm): reports the shipment in
 * transit through the freight-tracking SDK, then sets the next alarm after SP "sendInterval" while
 * AlarmManagerUtils.repeatAlarm is on and a shipment remains. Unloading cancels the alarm.
 */
public class UploadWaybillService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ShippingNoteInfo[] shippingNoteInfos = UploadLocationUtils.getUploadingShippingNotes();
        // With no shipment the chain ends here: no alarm is set, so the service does not start
        // again until something else schedules it.
        if (shippingNoteInfos != null && shippingNoteInfos.length > 0) {
            UploadLocationUtils.send(this, shippingNoteInfos);
            if (AlarmManagerUtils.repeatAlarm) {
                // The interval is in milliseconds from SPUtils, with 150000 (150 s) used when none
                // was stored.
                long sendInterval = SPUtils.get(Constant.SENDINTERVAL, 150000L);
                AlarmManagerUtils.setExactServiceAlarm(this, new Intent(this, UploadWaybillService.class), sendInterval);
            }
        }
        // stopSelf(startId) stops only when no newer start has arrived. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed, which leaves the alarm as the
        // only way it runs again.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

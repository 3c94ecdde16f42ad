/*
 * Logs in with a phone number and an SMS code against the fake server. A code that surely differs
 * from the one sent is rejected with a toast and no navigation. A freshly sent code then opens the
 * main screen and sets the "logged" flag.
 */
package com.calvatro.wlhy.driver;

import android.content.Intent;

import com.calvatro.wlhy.driver.ui.activity.LoginActivity;
import com.calvatro.wlhy.driver.ui.activity.MainActivity;
import com.calvatro.wlhy.driver.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: log in with phone and SMS code. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInWithTheCodeTheServerSent() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.btn_send_code);
        String code = server.lastSmsCode(PHONE);
        // Uses a code that never equals the one sent: 111111 when the server sent 000000, and
        // 000000 otherwise.
        type(login, R.id.et_valid_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        assertEquals("验证码错误", toast());
        assertNull(next(login));

        // A new code is requested so the retry uses the latest one the server recorded.
        click(login, R.id.btn_send_code);
        type(login, R.id.et_valid_code, server.lastSmsCode(PHONE));
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(SPUtils.get("logged", false));
    }
}

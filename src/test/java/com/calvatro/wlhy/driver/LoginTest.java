package com.calvatro.wlhy.driver;

import android.content.Intent;
import android.widget.EditText;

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
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        click(login, R.id.btn_send_code);
        String code = server.lastSmsCode(PHONE);
        ((EditText) login.findViewById(R.id.et_valid_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        assertEquals("验证码错误", toast());
        assertNull(next(login));

        click(login, R.id.btn_send_code);
        ((EditText) login.findViewById(R.id.et_valid_code)).setText(server.lastSmsCode(PHONE));
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(SPUtils.get("logged", false));
    }
}

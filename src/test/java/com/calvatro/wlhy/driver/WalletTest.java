/*
 * Runs the wallet flows end to end: opening the wallet, binding Alipay and a bank card,
 * withdrawing, and reading the withdrawal and income lists. Setup goes mostly through data models
 * against the test server, and the UI is used only for the step under test. paidDriver builds a
 * driver whose waybill fee has been paid, optionally with the wallet already opened. from and back
 * form a pair: from starts a sub-screen for result and remembers its request intent in a field,
 * and back returns that screen's result to the wallet. Because of that shared field, back always
 * answers the most recent from.
 */
package com.calvatro.wlhy.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.Withdrawal;
import com.calvatro.wlhy.driver.data.entity.params.DriverWalletParams;
import com.calvatro.wlhy.driver.data.model.AddAlipayModel;
import com.calvatro.wlhy.driver.data.model.DriverCertificationModel;
import com.calvatro.wlhy.driver.data.model.SendValidCodeModel;
import com.calvatro.wlhy.driver.data.model.WalletOpenModel;
import com.calvatro.wlhy.driver.data.model.WaybillLoadAmountModel;
import com.calvatro.wlhy.driver.data.model.WaybillUnloadAmountModel;
import com.calvatro.wlhy.driver.data.model.WithdrawModel;
import com.calvatro.wlhy.driver.ui.activity.AddAlipayActivity;
import com.calvatro.wlhy.driver.ui.activity.AddBankActivity;
import com.calvatro.wlhy.driver.ui.activity.IncomePayActivity;
import com.calvatro.wlhy.driver.ui.activity.WalletActivity;
import com.calvatro.wlhy.driver.ui.activity.WalletOpenActivity;
import com.calvatro.wlhy.driver.ui.activity.WithdrawActivity;
import com.calvatro.wlhy.driver.ui.activity.WithdrawDetailsActivity;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 18-23: open the wallet, bind Alipay and a bank card, withdraw, see withdrawals and income. */
public class WalletTest extends AppTestBase {

    /**
     * Card number used both for validation and for binding. The bank test expects it to be
     * recognised as 中国建设银行 and shown back on the wallet unchanged.
     */
    private static final String CARD = "6227000012345678";
    /**
     * The waybill built by paidDriver; paidFeeIsListedAsIncome reads its code from here.
     */
    private Waybill paid;
    /**
     * Request intent of the last screen started through from; back reads it, so each back must
     * follow its own from.
     */
    private Intent request;

    /** A driver whose waybill was loaded, unloaded (20 t at 50.00 yuan) and paid: balance 1000.00 yuan. */
    private WalletActivity paidDriver(boolean openWallet) {
        // The waybill is moved through load, unload and fee payment entirely through models and
        // the server, without any UI.
        paid = driverWithWaybill();
        // The same amount of 20.0 is set for loading and for receipt, so the paid fee covers the
        // full amount.
        paid.getWaybillItemsList().get(0).setLoadAmount(20.0);
        new WaybillLoadAmountModel().loadVehicle(receipt(paid, "load.png"), listener());
        paid.getWaybillItemsList().get(0).setReceiptAmount(20.0);
        new WaybillUnloadAmountModel().unloadVehicle(receipt(paid, "sign.png"), listener());
        server.payWaybillFee(paid.getWaybillId());
        // The SMS code is sent before it is read from server.lastSmsCode, so the wallet is opened
        // with the code the server actually issued.
        if (openWallet) {
            new SendValidCodeModel().sendValidCode(PHONE, listener());
            new WalletOpenModel().openWallet(server.lastSmsCode(PHONE), listener());
        }
        // The wallet screen opens only after all setup, so its first load already sees the balance
        // and the wallet state.
        return open(WalletActivity.class, new Intent());
    }

    /**
     * Builds the load and unload request body. The receipt is a single-element list of the given
     * file name, and the items list is the waybill's own list, so amounts changed on it are what
     * the server receives.
     */
    private static Map<String, Object> receipt(Waybill waybill, String file) {
        Map<String, Object> params = new HashMap<>();
        params.put("wayBillId", waybill.getWaybillId());
        params.put("electronicalReceipt", Collections.singletonList(file));
        params.put("waybillItemsDtoList", waybill.getWaybillItemsList());
        return params;
    }

    /**
     * Gives the stored driver a name and ID number, saves the change and has the server approve
     * it; the bank-card tests call this before binding. The driver is logged in again only after
     * the approval.
     */
    private void named() {
        Driver driver = SPUtils.getObject("driver", Driver.class);
        driver.setDriverName("张三");
        driver.setDriverIdcard("410105199001011234");
        new DriverCertificationModel().editDriver(driver, listener());
        server.approveDriver(PHONE);
        login(PHONE);
    }

    /**
     * Clicks the given wallet row and opens the screen type from the started-for-result intent.
     * The result is cast to T unchecked, so the caller must name the class that row really starts.
     */
    private <T extends Activity> T from(WalletActivity wallet, int row, Class<T> type) {
        click(wallet, row);
        request = Shadows.shadowOf(wallet).getNextStartedActivityForResult().intent;
        return open(type, request);
    }

    private void back(WalletActivity wallet, Activity screen) {
        // Passes the sub-screen's own result code and data to the wallet; idle then lets the
        // wallet finish handling them before the test asserts.
        Shadows.shadowOf(wallet).receiveResult(request, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * The income screen is started with a plain intent taken from next(wallet), not for result, so
     * nothing is returned to the wallet.
     */
    private static IncomePayActivity incomePay(WalletActivity wallet) {
        click(wallet, R.id.ly_income_pay);
        IncomePayActivity income = open(IncomePayActivity.class, next(wallet));
        wait(2000);
        return income;
    }

    /** Withdraws the yuan with the SMS code the given number of times, then shows the withdrawal list. */
    private IncomePayActivity withdrawn(WalletActivity wallet, int yuan, int times) {
        // Each round uses the models directly: createWithdraw first, then confirmWithdraw with the
        // SMS code the server holds right after that call.
        for (int i = 0; i < times; i++) {
            new WithdrawModel().createWithdraw(String.valueOf(yuan), listener());
            Withdrawal withdrawal = new Withdrawal();
            // The confirm call takes the amount in hundredths of a yuan, while createWithdraw
            // takes a yuan string. For example, 300 becomes 30000.
            withdrawal.setTotalAmount(yuan * 100L);
            withdrawal.setSmsCode(server.lastSmsCode(PHONE));
            withdrawal.setPhone(PHONE);
            new WithdrawModel().confirmWithdraw(withdrawal, listener());
        }
        IncomePayActivity income = incomePay(wallet);
        ((ViewPager) income.findViewById(R.id.vp_income_pay)).setCurrentItem(1);
        wait(2000);
        return income;
    }

    /** Job 18: the wallet shows the paid fee and is opened with the SMS code. */
    @Test
    public void walletShowsThePaidFeeAndOpensWithTheSmsCode() {
        WalletActivity wallet = paidDriver(false);
        assertEquals("1000.00", text(wallet, R.id.tv_wallet_balance));
        assertEquals(View.GONE, wallet.findViewById(R.id.ly_wallet_rows).getVisibility());
        WalletOpenActivity open = from(wallet, R.id.btn_open_wallet, WalletOpenActivity.class);
        click(open, R.id.btn_send_code);
        // The code is read after the send tap, so it is the one just issued for PHONE.
        type(open, R.id.ed_valid_code, server.lastSmsCode(PHONE));
        click(open, R.id.btn_open_wallet);
        assertEquals("开通成功", toast());
        back(wallet, open);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ly_wallet_rows).getVisibility());
    }

    /** Job 19: an Alipay account is bound and shown on the wallet. */
    @Test
    public void bindsAnAlipayAccount() {
        WalletActivity wallet = paidDriver(true);
        AddAlipayActivity alipay = from(wallet, R.id.ly_alipay, AddAlipayActivity.class);
        type(alipay, R.id.ed_alipay_account, "driver@example.com");
        click(alipay, R.id.btn_bind_alipay);
        assertEquals("保存成功", toast());
        back(wallet, alipay);
        assertEquals("driver@example.com", text(wallet, R.id.tv_alipay_account));
    }

    /** Job 20: a bank card is checked, its branch chosen and the card bound. */
    @Test
    public void bindsACheckedBankCardWithItsBranch() {
        WalletActivity wallet = paidDriver(true);
        named();
        AddBankActivity bank = from(wallet, R.id.ly_bank, AddBankActivity.class);
        type(bank, R.id.ed_bank_account, CARD);
        click(bank, R.id.btn_validate_card);
        // The bank name is filled in by validation alone, before any branch is picked.
        assertEquals("中国建设银行", text(bank, R.id.tv_bank_name));
        click(bank, R.id.tv_branch_name);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("中国建设银行郑州中原支行", text(bank, R.id.tv_branch_name));
        click(bank, R.id.btn_bind_bank);
        assertEquals("保存成功", toast());
        back(wallet, bank);
        assertEquals(CARD, text(wallet, R.id.tv_bank_card));
    }

    /** Job 21: part of the balance is withdrawn with the SMS code. */
    @Test
    public void withdrawsPartOfTheBalance() {
        WalletActivity wallet = paidDriver(true);
        WithdrawActivity withdraw = from(wallet, R.id.ly_withdraw, WithdrawActivity.class);
        // The available balance shown is the 1000.00 yuan paid by paidDriver.
        assertEquals("可用余额：1000.00元", text(withdraw, R.id.tv_available_balance));
        type(withdraw, R.id.ed_withdrawal_amount, "300");
        click(withdraw, R.id.btn_send_code);
        type(withdraw, R.id.ed_valid_code, server.lastSmsCode(PHONE));
        click(withdraw, R.id.btn_confirm_withdraw);
        assertEquals("提现成功", toast());
        back(wallet, withdraw);
        // 1000.00 minus the 300 withdrawn leaves 700.00, read after back has let the wallet
        // reload.
        assertEquals("700.00", text(wallet, R.id.tv_wallet_balance));
    }

    /** Job 22: the withdrawal is listed and its details open. */
    @Test
    public void withdrawalIsListedWithItsDetails() {
        // One withdrawal of 300 yuan. The row shows −300.00 and the remaining balance of 700.00,
        // and the details screen repeats both.
        IncomePayActivity income = withdrawn(paidDriver(true), 300, 1);
        View row = row(income, R.id.withdraw_recyclerview, 0);
        assertEquals("提现成功", text(row, R.id.tv_withdraw_item_title));
        assertEquals("-300.00元", text(row, R.id.tv_withdrawal_amount));
        assertEquals("余额700.00", text(row, R.id.tv_balance));
        row.performClick();
        WithdrawDetailsActivity details = open(WithdrawDetailsActivity.class, next(income));
        assertEquals("提现金额：300.00元", text(details, R.id.tv_withdraw_amount));
        assertEquals("提现后余额：700.00元", text(details, R.id.tv_withdraw_balance));
    }

    /** Job 22: a page of withdrawals that failed to load comes with the next load-more. */
    @Test
    public void aFailedPageOfWithdrawalsComesWithTheNextLoad() {
        // Eleven withdrawals of 10 yuan each take 110 from the 1000.00 balance and give the list
        // more rows than its first load shows.
        IncomePayActivity income = withdrawn(paidDriver(true), 10, 11);
        RecyclerView rows = income.findViewById(R.id.withdraw_recyclerview);
        // The refresh layout is found as the parent of the list, which assumes the list sits
        // directly inside it.
        SmartRefreshLayout refresh = (SmartRefreshLayout) rows.getParent();
        // The load-more run inside expired(...) is expected to fail. The next plain load-more must
        // then bring the missing withdrawals.
        expired(() -> {
            assertTrue(refresh.autoLoadMore());
            wait(2000);
        });
        assertTrue(refresh.autoLoadMore());
        wait(2000);
        // Eleven equals the number of withdrawals made, so none was lost or repeated across the
        // failed attempt.
        assertEquals(11, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
    }

    /** Job 23: the paid fee is listed as income. */
    @Test
    public void paidFeeIsListedAsIncome() {
        IncomePayActivity income = incomePay(paidDriver(true));
        View row = row(income, R.id.waybill_fee_recyclerview, 0);
        assertEquals(paid.getWaybillCode(), text(row, R.id.waybill_code));
        // The income row shows the fee with one decimal (1000.0), not the two used on the wallet
        // screens.
        assertEquals("已支付 1000.0元", text(row, R.id.pay_status));
        assertEquals("郑州市", text(row, R.id.orgin_city));
    }

    /** Jobs 18-21: input checks and refusals. */
    @Test
    public void inputChecksAndRefusals() {
        login("13800000002");
        DriverWalletParams taken = new DriverWalletParams();
        taken.setDriverAlipayAccount("taken@example.com");
        new AddAlipayModel().bindAlipay(taken, listener());
        // The wallet is left closed here so the open screen's code checks can run.
        WalletActivity wallet = paidDriver(false);
        named();

        WalletOpenActivity open = open(WalletOpenActivity.class, new Intent());
        click(open, R.id.btn_open_wallet);
        assertEquals("请输入验证码", toast());
        // A wrong code is checked only after the empty case, so each refusal is tested separately.
        type(open, R.id.ed_valid_code, "000000");
        click(open, R.id.btn_open_wallet);
        assertEquals("验证码错误", toast());

        AddAlipayActivity alipay = open(AddAlipayActivity.class, new Intent());
        click(alipay, R.id.btn_bind_alipay);
        assertEquals("请填写支付宝账号", toast());
        type(alipay, R.id.ed_alipay_account, "taken@example.com");
        click(alipay, R.id.btn_bind_alipay);
        assertEquals("该支付宝账号已绑定", toast());

        AddBankActivity bank = open(AddBankActivity.class, new Intent());
        click(bank, R.id.btn_validate_card);
        assertEquals("请输入银行卡号", toast());
        // Four digits fail the format check. The bind attempt right after still counts as
        // unvalidated, because a failed validation does not unlock binding.
        type(bank, R.id.ed_bank_account, "1234");
        click(bank, R.id.btn_validate_card);
        assertEquals("银行卡号格式不正确", toast());
        click(bank, R.id.btn_bind_bank);
        assertEquals("请先校验银行卡", toast());
        // After a successful validation of CARD, binding is still refused until a branch is
        // chosen.
        type(bank, R.id.ed_bank_account, CARD);
        click(bank, R.id.btn_validate_card);
        click(bank, R.id.btn_bind_bank);
        assertEquals("请选择开户支行", toast());

        WithdrawActivity withdraw = from(wallet, R.id.ly_withdraw, WithdrawActivity.class);
        // 1000.01 is one fen above the 1000.00 balance. The refusal happens before any code is
        // sent, so the server holds no SMS code for PHONE afterwards.
        type(withdraw, R.id.ed_withdrawal_amount, "1000.01");
        click(withdraw, R.id.btn_send_code);
        assertEquals("可用余额不足", toast());
        assertNull(server.lastSmsCode(PHONE));
        type(withdraw, R.id.ed_withdrawal_amount, "300");
        click(withdraw, R.id.btn_confirm_withdraw);
        // Confirming before a code is requested is refused. After a request, an empty code field
        // is refused with a different message.
        assertEquals("请先获取验证码", toast());
        click(withdraw, R.id.btn_send_code);
        click(withdraw, R.id.btn_confirm_withdraw);
        assertEquals("请输入验证码", toast());
    }
}

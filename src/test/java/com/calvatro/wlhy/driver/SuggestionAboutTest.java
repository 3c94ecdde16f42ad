/*
 * Drives the complaint and about screens through Robolectric against the in-memory test server
 * inherited from AppTestBase, and checks both what the screens show and what the server stored.
 * Complaints are filed either through SuggestionCreateModel directly or through the create form.
 * The form's result is handed back to the list by hand, using the same intent the list started it
 * with. The about test changes server config and stored preferences partway through, so it opens
 * the screen again after each change that the screen has to pick up.
 */
package com.calvatro.wlhy.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.data.entity.Suggestion;
import com.calvatro.wlhy.driver.data.model.SuggestionCreateModel;
import com.calvatro.wlhy.driver.ui.activity.AboutDriverAppActivity;
import com.calvatro.wlhy.driver.ui.activity.SuggestionActivity;
import com.calvatro.wlhy.driver.ui.activity.SuggestionCreateActivity;
import com.calvatro.wlhy.driver.ui.fragment.UpdateApkFragment;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 25 (complaints and replies) and 26 (about: version, update, hotline, privacy). */
public class SuggestionAboutTest extends AppTestBase {

    /** Job 25: a page of complaints that failed to load comes with the next load-more. */
    @Test
    public void aFailedPageOfComplaintsComesWithTheNextLoad() {
        login(PHONE);
        // Eleven complaints are filed through the model before the list opens, so the first load
        // already finds them and a load-more has rows left to fetch.
        for (int i = 0; i < 11; i++) new SuggestionCreateModel().addSuggestion("服务问题", "投诉" + i, listener());
        SuggestionActivity list = open(SuggestionActivity.class, new Intent());
        wait(2000);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The load-more inside expired(...) is one attempt the test expects to fail. The plain
        // attempt after it then has to bring the rows that failed.
        expired(() -> {
            assertTrue(refresh.autoLoadMore());
            wait(2000);
        });
        assertTrue(refresh.autoLoadMore());
        wait(2000);
        // Eleven equals the number filed, so the failed attempt lost no rows and the retry added
        // none twice.
        assertEquals(11, ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.suggestion_recyclerview)).getAdapter()).getData().size());
    }

    /** Job 25: file a complaint of a picked type, see it listed, then read the operator's reply. */
    @Test
    public void complaintIsFiledListedAndAnswered() {
        login(PHONE);
        SuggestionActivity list = open(SuggestionActivity.class, new Intent());
        wait(2000);
        click(list, R.id.btn_create_suggestion);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(list).getNextStartedActivityForResult();
        SuggestionCreateActivity form = open(SuggestionCreateActivity.class, request.intent);
        // Submitting with nothing chosen checks that the type is validated before the content.
        click(form, R.id.btn_submit);
        assertEquals("请选择投诉类型", toast());
        click(form, R.id.tv_suggestion_type);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        click(form, R.id.btn_submit);
        assertEquals("请输入投诉内容", toast());
        type(form, R.id.et_suggestiont, "运费未到账");
        click(form, R.id.btn_submit);
        // A result code of 1002 plus isFinishing shows that the form closed itself after the
        // server accepted the complaint.
        assertEquals(1002, Shadows.shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        assertEquals("服务问题", server.snapshot().getAsJsonArray("suggestions").get(0).getAsJsonObject().get("fbType").getAsString());

        // Robolectric never delivers the form's result on its own. Passing 1002 with the original
        // request intent is what lets the list react and load the new complaint.
        Shadows.shadowOf(list).receiveResult(request.intent, 1002, null);
        wait(2000);
        View filed = row(list, R.id.suggestion_recyclerview, 0);
        // Only the ending is fixed: the row text closes with "】" followed by the typed content,
        // whatever code comes before it.
        assertTrue(text(filed, R.id.tv_suggestion_code).endsWith("】运费未到账"));
        assertEquals("未处理", text(filed, R.id.tv_suggestion_status));

        // Row 0 of the adapter is the complaint just filed; its fbCode is the key the server needs
        // in order to attach a reply.
        Suggestion suggestion = (Suggestion) ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.suggestion_recyclerview)).getAdapter()).getData().get(0);
        server.replySuggestion(suggestion.getFbCode(), "已核实，运费今日到账");
        // A fresh activity is opened so the list is loaded again and shows the reply stored after
        // the first load.
        SuggestionActivity again = open(SuggestionActivity.class, new Intent());
        wait(2000);
        View answered = row(again, R.id.suggestion_recyclerview, 0);
        assertEquals("已处理", text(answered, R.id.tv_suggestion_status));
        assertEquals("答复：已核实，运费今日到账", text(answered, R.id.tv_result));
    }

    /** Job 26: version row, update dialog (never forced here), hotline dialer and privacy consent. */
    @Test
    public void aboutShowsVersionUpdateHotlineAndPrivacy() {
        AboutDriverAppActivity about = open(AboutDriverAppActivity.class, new Intent());
        // The version is read through the decor view because this text helper takes a View rather
        // than an Activity.
        assertEquals("1.0.0", text(about.getWindow().getDecorView(), R.id.tv_version_code));
        // With no newer version configured, the update marker stays hidden and tapping the version
        // row only shows a toast.
        assertEquals(View.GONE, about.findViewById(R.id.tv_update).getVisibility());
        click(about, R.id.ly_version);
        assertEquals("已是最新版", toast());

        click(about, R.id.ly_service_mobile);
        Intent dial = next(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent must carry exactly the number shown on the screen, prefixed with "tel:".
        assertEquals("tel:" + text(about.getWindow().getDecorView(), R.id.tv_service_mobile), dial.getDataString());

        SPUtils.remove(Constant.FIRSTINSTALLED);
        click(about, R.id.ly_privacy_show);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SPUtils.get(Constant.FIRSTINSTALLED, false));

        server.setConfig("latestVersionCode", 99);
        server.setConfig("forceUpdate", true);
        about = open(AboutDriverAppActivity.class, new Intent());
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_update).getVisibility());
        click(about, R.id.ly_version);
        Fragment update = about.getSupportFragmentManager().findFragmentByTag("apkBean");
        assertTrue(update instanceof UpdateApkFragment);
        // The dialog must stay cancelable even though the server asked for a forced update.
        assertTrue(((UpdateApkFragment) update).isCancelable());
    }
}

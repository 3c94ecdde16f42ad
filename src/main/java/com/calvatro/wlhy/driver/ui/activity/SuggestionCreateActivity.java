/*
 * A form for a new complaint or suggestion, made of a type picked from a fixed five-item list and
 * free text. The picker is built in initView and filled in initData, so initView has to run first
 * for setPicker to have a picker. Submit hands the trimmed type and text to the presenter.
 * checkNull is the view's check: it shows a toast and returns true when either value is empty. On
 * success the screen closes with result 1002, which SuggestionActivity uses to reload its list.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.SuggestionCreateContract;
import com.calvatro.wlhy.driver.presenter.SuggestionCreatePresenter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class SuggestionCreateActivity extends BaseActivity<SuggestionCreatePresenter> implements SuggestionCreateContract.View {

    @BindView(R.id.tv_suggestion_type)
    TextView tvSuggestionType;
    @BindView(R.id.et_suggestiont)
    EditText etSuggestiont;

    /**
     * The picker labels. The index the user picks maps straight into this list.
     */
    List<String> suggestionType = new ArrayList<>();
    OptionsPickerView pvOptions;

    @Override
    protected SuggestionCreatePresenter loadPresenter() {
        return new SuggestionCreatePresenter();
    }


    @Override
    protected void initView() {
        setTitle("投诉建议");
        setActionBarIsVisible(true);

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is used. options1 indexes suggestionType, and the label
                // becomes the text that getSuggestionType reads back.
                tvSuggestionType.setText(suggestionType.get(options1));
            }
        })
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorTabTitle))
                .setContentTextSize(16)
                .build();
    }

    @Override
    protected void initData() {
        suggestionType.add("运费问题");
        suggestionType.add("服务问题");
        suggestionType.add("货物问题");
        suggestionType.add("功能建议");
        suggestionType.add("其它");
        pvOptions.setPicker(suggestionType);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_create;
    }

    @OnClick(R.id.tv_suggestion_type)
    public void showPicker(View view) {
        pvOptions.show();
    }


    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // The values are sent trimmed, and this method does no emptiness check of its own.
        mPresenter.addSuggestion(getSuggestionType(), getSuggestionContent());
    }


    @Override
    public void addSuggestionSuccess(String suggestionId) {
        setResult(1002);
        finish();
    }


    @Override
    public String getSuggestionType() {
        return tvSuggestionType.getText().toString().trim();
    }

    @Override
    public String getSuggestionContent() {
        return etSuggestiont.getText().toString().trim();
    }

    @Override
    public boolean checkNull() {
        // The type is checked first, so when both values are empty only the type message is shown.
        if (TextUtils.isEmpty(getSuggestionType())) {
            toast("请选择投诉类型");
            return true;
        }
        if (TextUtils.isEmpty(getSuggestionContent())) {
            toast("请输入投诉内容");
            return true;
        }
        return false;
    }
}

/*
 * Loads pages of waybill income and the area map for WaybillFeeFragment. The two queries are
 * independent. The fragment receives each result, or an error for the income list, only while it
 * is still attached.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WaybillFeeContract;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.WaybillFee;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.data.model.AreaModel;
import com.calvatro.wlhy.driver.data.model.WaybillFeeModel;
import com.calvatro.wlhy.driver.ui.fragment.WaybillFeeFragment;

import java.util.Map;

/**
 * 运单收入P层
 */
public class WaybillFeePresenter extends BasePresenter<WaybillFeeFragment> implements WaybillFeeContract.Presenter {

    private WaybillFeeModel waybillFeeModel = new WaybillFeeModel();
    private AreaModel areaModel = new AreaModel();

    @Override
    public void queryWaybillIncomeList(PagesParameters parameters) {
        // The paging parameters are passed through unchanged, so the caller alone decides which
        // page comes back; each page arrives as its own ResultList.
        waybillFeeModel.queryWaybillIncomeList(parameters, new BaseModel.DataListener<ResultList<WaybillFee>>() {
            @Override
            public void successInfo(ResultList<WaybillFee> result) {
                if (getIView() != null) {
                    getIView().queryWaybillIncomeListSuccess(result);
                }
            }

            @Override
            public void failInfo(String error) {
                // The error text goes to the fragment, which decides how a failed page is shown.
                if (getIView() != null) {
                    getIView().queryWaybillIncomeListFail(error);
                }
            }
        });
    }

    @Override
    public void queryArea() {
        areaModel.queryAreas(new BaseModel.DataListener<Map<String, String>>() {
            @Override
            public void successInfo(Map<String, String> result) {
                if (getIView() != null) {
                    getIView().queryAreaSuccess(result);
                }
            }

            // Without areas the rows keep whatever aliases they came with.
            @Override
            public void failInfo(String error) {
            }
        });
    }
}

package com.calvatro.wlhy.driver.contract;

/**
 * Contract for signing steps three and four.
 */
public interface ContractSignedContract {

    /**
     * Each step has a String success callback and a String fail callback.
     */
    interface View {

        //CA用户认证流程（第三步）：签署合同
        void signDriverTaxContractSuccess(String str);

        //CA用户认证流程（第三步）：签署合同
        void signDriverTaxContractFail(String str);

        //添加司机运输合同（第四步）
        void addDriverTransContractSuccess(String str);

        //添加司机运输合同（第四步）
        void addDriverTransContractFail(String str);

    }

    /**
     * Step four takes driverSignUrl, a value distinct from step three's idCardNo.
     */
    interface Presenter {

        //CA用户认证流程（第三步）：签署合同
        void signDriverTaxContract(String idCardNo);

        //添加司机运输合同（第四步）
        void addDriverTransContract(String driverSignUrl);

    }
}

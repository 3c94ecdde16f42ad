/*
 * Links signature submission to its presenter. Both Presenter calls take the same signature data.
 */
package com.calvatro.wlhy.driver.contract;

public interface ContractSignedContract {

    /**
     * Each step reports through its own pair: success returns the contractId String, and failure
     * returns a message.
     */
    interface View {

        //CA用户认证流程（第三步）：签署合同
        void signDriverTaxContractSuccess(String contractId);

        //CA用户认证流程（第三步）：签署合同
        void signDriverTaxContractFail(String msg);

        //添加司机运输合同（第四步）
        void addDriverTransContractSuccess(String contractId);

        //添加司机运输合同（第四步）
        void addDriverTransContractFail(String msg);

    }

    /**
     * Both steps take the signature image data.
     */
    interface Presenter {

        //CA用户认证流程（第三步）：签署合同
        void signDriverTaxContract(String signatureData);

        //添加司机运输合同（第四步）
        void addDriverTransContract(String signatureData);

    }
}

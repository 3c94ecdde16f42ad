/*
 * Declares a View and a Presenter interface, both with no methods.
 */
package com.calvatro.wlhy.driver.contract;

public interface WithdrawDetailsContract {

    interface View {


    }

    interface Presenter {


    }

}

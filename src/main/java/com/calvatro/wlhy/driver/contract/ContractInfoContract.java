/*
 * Declares a View and a Presenter, neither of which has any methods.
 */
package com.calvatro.wlhy.driver.contract;

public interface ContractInfoContract {

    interface View {


    }

    interface Presenter {

    }
}

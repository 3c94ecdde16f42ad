/*
 * Declares a model with no members of its own; everything comes from BaseModel.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.base.BaseModel;

public class WithdrawDetailsModel extends BaseModel {

}

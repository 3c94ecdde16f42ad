/*
 * Empty marker interface for model classes; it declares no methods.
 */
package com.calvatro.wlhy.driver.data.model;

public interface IModel {
}

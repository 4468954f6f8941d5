/*
 * View contract that binds a view to its presenter type through setPresenter.
 */
package com.lornelor.smarthunter.smarthunter.util;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);

}

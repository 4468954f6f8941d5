/*
 * Presenter contract with a single start method for implementers.
 */
package com.lornelor.smarthunter.smarthunter.util;

public interface BasePresenter {
    public void start();
}

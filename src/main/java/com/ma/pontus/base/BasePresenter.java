package com.ma.pontus.base;

/**
 * Contract of every MVP presenter. start() is called by the view when it is (re)shown.
 */
public interface BasePresenter {
    void start();
}

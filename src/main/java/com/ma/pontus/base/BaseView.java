package com.ma.pontus.base;

/**
 * Contract of every MVP view. The presenter hands itself over in its constructor.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}

// Stand-in for Mosby's Conductor integration, which no registry serves: written from this project's
// callers. What the lifecycle listeners need from a controller to run its presenter.
package com.hannesdorfmann.mosby3.mvp.conductor.delegate;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface MvpConductorDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    /** The view the presenter is attached to (the controller itself). */
    V getMvpView();
}

// Stand-in for Mosby's Conductor integration (MvpController), which no registry serves: written from
// this project's callers (presentation/BaseController.kt and the controllers built on it).
// Java, so that Kotlin subclasses read the presenter as the property `presenter`.
package com.hannesdorfmann.mosby3.mvp.conductor;

import android.os.Bundle;

import com.bluelinelabs.conductor.Controller;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.conductor.delegate.MvpConductorDelegateCallback;
import com.hannesdorfmann.mosby3.mvp.conductor.delegate.MvpConductorLifecycleListener;

/**
 * A Conductor controller with a Mosby presenter. The presenter is made by {@link #createPresenter()}
 * before the first view is created, gets this controller as its view after each view is created,
 * loses it before that view is destroyed, and is destroyed with the controller. All of this is done
 * by the lifecycle listener from {@link #getMosbyLifecycleListener()}, registered in the constructor.
 */
public abstract class MvpController<V extends MvpView, P extends MvpPresenter<V>> extends Controller
        implements MvpConductorDelegateCallback<V, P> {

    private P presenter;

    public MvpController() {
        super();
        addLifecycleListener(getMosbyLifecycleListener());
    }

    public MvpController(Bundle args) {
        super(args);
        addLifecycleListener(getMosbyLifecycleListener());
    }

    /** Called from the constructors: must not depend on the subclass's fields. */
    protected Controller.LifecycleListener getMosbyLifecycleListener() {
        return new MvpConductorLifecycleListener<>(this);
    }

    @Override
    public abstract P createPresenter();

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        return (V) this;
    }
}

// Stand-in for Mosby's Conductor view-state integration, which no registry serves: written from this
// project's callers (presentation/BaseViewStateController.kt and the controllers built on it).
// Java, so that Kotlin subclasses read the view state as the property `viewState`.
package com.hannesdorfmann.mosby3.conductor.viewstate.delegate;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.conductor.delegate.MvpConductorDelegateCallback;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

public interface MvpViewStateConductorDelegateCallback<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState<V>>
        extends MvpConductorDelegateCallback<V, P> {

    VS getViewState();

    void setViewState(VS viewState);

    VS createViewState();

    /** True while a kept or saved view state is being applied to the view. */
    boolean isRestoringViewState();

    void setRestoringViewState(boolean restoringViewState);

    /**
     * Called after a view state was applied to a new view: instanceStateRetained is true when the
     * view state object was kept in memory, false when it was read back from the saved view state.
     */
    void onViewStateInstanceRestored(boolean instanceStateRetained);

    /** Called when a view was created and there was no view state to restore. */
    void onNewViewStateInstance();
}

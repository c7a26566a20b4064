// Stand-in for Mosby's Conductor integration, which no registry serves: written from this project's
// callers. Runs a controller's presenter along the Conductor lifecycle.
package com.hannesdorfmann.mosby3.mvp.conductor.delegate

import android.view.View
import com.bluelinelabs.conductor.Controller
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Creates the presenter before the first view is created (so onCreateView may use it), attaches the
 * view after each view is created, detaches it before the view is destroyed (unless the presenter
 * already serves another screen's view) and destroys the presenter when the controller is destroyed.
 */
open class MvpConductorLifecycleListener<V : MvpView, P : MvpPresenter<V>>(
    private val callback: MvpConductorDelegateCallback<V, P>
) : Controller.LifecycleListener() {

    protected fun presenter(): P {
        val existing: P? = callback.presenter
        if (existing != null) return existing
        val created: P = callback.createPresenter()
            ?: throw NullPointerException("createPresenter() returned null")
        callback.presenter = created
        return created
    }

    override fun preCreateView(controller: Controller) {
        presenter()
    }

    override fun postCreateView(controller: Controller, view: View) {
        presenter().attachView(callback.mvpView)
    }

    override fun preDestroyView(controller: Controller, view: View) {
        val p: P? = callback.presenter
        // A presenter the activity shares between screens may serve a newer screen's view by now;
        // that view stays attached.
        if (p is MvpBasePresenter<*> && p.isViewAttached && p.view !== callback.mvpView) return
        p?.detachView()
    }

    override fun postDestroy(controller: Controller) {
        val p: P? = callback.presenter
        p?.destroy()
    }
}

/*
 * Adds two optional view callbacks that do nothing unless overridden.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpView

interface BaseMvpView : MvpView {
    fun update(isActive: Boolean) {}
    fun isVisible(isVisible: Boolean) {}
}

/*
 * Handles a refreshed template list, but only while a view is attached. An empty list resets the
 * presenter's templates to an empty list and requests server time with no ids. A non-empty list is
 * mapped to presentation models, and server time is requested only when no template's name equals
 * the selected template's name. When there is no selection, the compared name is null.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class TemplatesRefreshListener(private val presenter: ReportsPresenter) :
        Function1<List<@JvmSuppressWildcards Template>, Unit> {

    override fun invoke(result: List<Template>) {
        presenter.ifViewAttached {
            if (result.isEmpty()) {
                presenter.reportTemplates = ArrayList()
                presenter.getServerTime(null, null)

            } else {
                presenter.reportTemplates = result.toPresentation()
                presenter.reportTemplates.let {
                    val templateToSet = presenter.templateSelected
                    val template = it?.find { it.name == templateToSet?.name }
                    if (template == null) {
                        presenter.getServerTime(null, null)
                    }
                }
            }
        }
    }
}

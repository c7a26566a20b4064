/*
 * Converts report templates between domain and presentation forms, translating the item type enum
 * by constant name, flattening Bindings into five fields and rebuilding it on the way back.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.reports.Bindings
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.reports.ItemType
import com.jalberix.wialon.presentation.reports.TemplateModel
import com.jalberix.wialon.domain.entities.reports.ItemType as ReportItemType

/**
 * A null collection returns null rather than an empty list.
 */
fun Collection<Template>?.toPresentation(): List<TemplateModel>? {
    return this?.map { it.toPresentation() }
}

fun Template.toPresentation(): TemplateModel {
    return TemplateModel(
        id,
        ItemType.valueOf(itemType.name),
        name,
        resourceId,
        bindings?.unitBindings,
        bindings?.groupBindings,
        bindings?.unitsByGroupBindings,
        bindings?.geoFencesBinding,
        bindings?.geoFencesGroupBinding
    )
}

fun Collection<TemplateModel>.toDomain(): List<Template> {
    return map(TemplateModel::toDomain)
}

fun TemplateModel.toDomain(): Template {
    return Template(
        id,
        ReportItemType.valueOf(itemType.name),
        name,
        resourceId,
        Bindings(
            unitBindings,
            groupsBindings,
            unitsByGroupBindings,
            geoFencesBinding,
            geoFencesGroupBinding
        )
    )
}

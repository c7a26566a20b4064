/*
 * Converts report execution properties between the domain entity and this data-layer model in both
 * directions, copying the five fields by name and leaving them unchanged. The two classes must
 * therefore keep matching field names and types.
 */
@file:JvmName("ReportExecutionPropertiesDataKt")

package com.jalberix.wialon.data.model

import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain

/**
 * A null itemResourceId passes through as null.
 */
fun ReportExecutionPropertiesDomain.toDataModel(): ReportExecutionPropertiesData{
    return ReportExecutionPropertiesData(
            reportTemplateId = reportTemplateId,
            reportTemplateResourceId = reportTemplateResourceId,
            itemId = itemId,
            itemResourceId = itemResourceId,
            reportOrientation = reportOrientation
    )
}

/**
 * This is the inverse of toDataModel, with the same field-for-field copy.
 */
fun ReportExecutionPropertiesData.toDomainModel(): ReportExecutionPropertiesDomain{
    return ReportExecutionPropertiesDomain(
            reportTemplateId = reportTemplateId,
            reportTemplateResourceId = reportTemplateResourceId,
            itemId = itemId,
            itemResourceId = itemResourceId,
            reportOrientation = reportOrientation
    )
}

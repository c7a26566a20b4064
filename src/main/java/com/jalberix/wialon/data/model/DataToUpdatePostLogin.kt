package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.repository.reports.ReportTemplateData

/**
 * What the post-login batch brings back. userLocale is the date-time format and the first day of
 * the week; each userDst pair is the start and end of one daylight saving period.
 */
class DataToUpdatePostLogin(
        val userLocale: Pair<String, Int>,
        val userDst: List<Pair<Long, Long>>,
        val userItemsData: List<UserItemData>,
        val resourceDataList: List<ResourceData>,
        val reportTemplates: List<ReportTemplateData>,
        val drivers: List<DriverData>,
        val trailers: List<RealTimeUser>)

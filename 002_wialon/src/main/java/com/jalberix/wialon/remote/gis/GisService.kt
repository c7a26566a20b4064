package com.jalberix.wialon.remote.gis

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.remote.api.BaseService

class GisService(
        private val gisApi: GisApi,
        private val urlHelper: UrlHelper
) : BaseService(), GisRemote

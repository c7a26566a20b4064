package com.jalberix.wialon.remote.gis

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi

class GisApiImpl(private val client: ApiClient) : BaseApi(), GisApi

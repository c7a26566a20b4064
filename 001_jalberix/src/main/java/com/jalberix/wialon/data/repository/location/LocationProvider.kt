package com.jalberix.wialon.data.repository.location

/**
 * Device location source contract; LocalCreator picks the Google or Huawei implementation.
 */
interface LocationProvider

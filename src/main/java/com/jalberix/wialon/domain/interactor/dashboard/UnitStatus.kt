/*
 * The dashboard's unit statuses; GetDashboardMotionTypes uses the six motion values as its result
 * keys.
 */
package com.jalberix.wialon.domain.interactor.dashboard

/**
 * The dashboard's unit statuses: the connection (online, offline) and the motion ones.
 */
enum class UnitStatus {
    ONLINE,
    OFFLINE,
    MOVING,
    STATIONARY,
    STATIONARY_IGNITION_ON,
    DATA_DETERMINED_BY_LBS,
    NO_CURRENT_DATA,
    NO_MESSAGES
}

/*
 * Represents a user item whose values are kept in the shared fields map, keyed by ItemData.Field.
 * The getters read through obtain, and the private setters write into the map, so only the
 * constructors can change these values. resourceId and userServicesData are ordinary properties
 * outside the map.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UserPropertyData

class UserData : ItemData {
    /**
     * Declares seven fields; resource id and service flags are not among them.
     */
    override val availableFields: Set<ItemData.Field> = setOf(ItemData.Field.ID,
            ItemData.Field.NAME,
            ItemData.Field.MEASURE_SYSTEM,
            ItemData.Field.PROPERTY,
            ItemData.Field.USER_ACCESS_LEVEL,
            ItemData.Field.MOBILE_APP,
            ItemData.Field.CAN_CHANGE_PASSWORD
    )
    var id: Long
        get() = obtain(ItemData.Field.ID)
        private set(id) { fields[ItemData.Field.ID] = id }



    var resourceId: Long = 0

    var name: String
        get() = obtain(ItemData.Field.NAME)
        private set(name) { fields[ItemData.Field.NAME] = name  }

    var property: UserPropertyData
        get() = obtain(ItemData.Field.PROPERTY) ?: UserPropertyData()
        private set (property) { fields[ItemData.Field.PROPERTY] = property  }


    var userAccessLevel: Long
        get() = obtain(ItemData.Field.USER_ACCESS_LEVEL)
        private set(level){ fields[ItemData.Field.USER_ACCESS_LEVEL] = level  }



    var canChangePassword: Boolean
        get() = obtain(ItemData.Field.CAN_CHANGE_PASSWORD) ?: true
        private set(changePass){ fields[ItemData.Field.CAN_CHANGE_PASSWORD] = changePass  }


    var measureUser: Int
        get() = obtain(ItemData.Field.MEASURE_SYSTEM)
        private set (measureSystem){ fields[ItemData.Field.MEASURE_SYSTEM] = measureSystem }


    var mobileApps: List<MobileAppData>?
        get() = obtain(ItemData.Field.MOBILE_APP)
        private set(mobileApps) { fields[ItemData.Field.MOBILE_APP] = mobileApps  }


    var userServicesData: UserServicesData = UserServicesData()

    /**
     * A null property or services argument is replaced by a default instance. Access level is 1
     * when omitted.
     */
    constructor(id:Long, resourceId: Long, name: String, measureUser: Int, property: UserPropertyData? = null,
                userServicesData: UserServicesData? = null, userAccessLevel: Long = BasicAccessLevr, mobileApps: List<MobileAppData>? = null,
                canChangePassword: Boolean){
        this.id = id
        this.resourceId = resourceId
        this.name = name
        this.property = property ?: UserPropertyData()
        this.measureUser = measureUser
        this.userAccessLevel = userAccessLevel
        this.mobileApps = mobileApps
        this.userServicesData = userServicesData ?: UserServicesData()
        this.canChangePassword = canChangePassword

    }

    companion object {
        private const val BasicAccessLevr = 1L
    }

    /**
     * Builds a user holding only an id and one other field, for example NAME. resourceId stays 0
     * and the services get default flags.
     */
    constructor(id:Long, field: ItemData.Field, value: Any){
        this.id = id
        put(field, value)
        fields[field] = value
    }
}

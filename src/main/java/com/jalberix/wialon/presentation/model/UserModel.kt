/*
 * Holds a user name that is the same constant for every instance.
 */
package com.jalberix.wialon.presentation.model

class UserModel {

    val name = "Test_User"
}

/*
 * Outcome of saving a unit edit: no save, success, or error.
 */
package com.jalberix.wialon.presentation.main.units.unitedit

enum class SavedState {

    WITHOUT_SAVE,
    SAVED_SUCCESSFULLY,
    ERROR
}

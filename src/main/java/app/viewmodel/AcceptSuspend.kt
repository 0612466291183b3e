/*
 * Returns false only for a non-consumer build, an active group contact and a list still non-empty
 * after removeOurSelfInContactList.
 */
package app.viewmodel

import app.chat.model.UserProfile
import com.renlenix.spotbroslib.config.AppConfig

fun acceptSuspend(isActiveGroupContact: Boolean, vm: ContactPickerViewModel, list: MutableList<UserProfile>): Boolean {
    return if (AppConfig.isConsumer()) true
    else if (isActiveGroupContact.not()) true
    else if (vm.removeOurSelfInContactList(list).isEmpty()) true
    else false
}

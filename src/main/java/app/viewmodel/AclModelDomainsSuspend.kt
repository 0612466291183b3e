/*
 * Reads the ACL mode and ACL domain list from UserRegistrationRepository into one untyped list.
 */
package app.viewmodel

import com.renlenix.database.repositories.UserRegistrationRepository

fun aclModelDomainsSuspend(vm: ContactPickerViewModel): ArrayList<Any> {
    val context = vm.getApplication<android.app.Application>().getApplicationContext()
    val aclMode = UserRegistrationRepository(context).getACLMode()
    val aclDomainList: ArrayList<String> =
        UserRegistrationRepository(context).getACLDomainList()
    // Callers must unpack by position: index 0 is the mode, index 1 the domain list.
    val mutableListOf = ArrayList<Any>()
    mutableListOf.add(aclMode)
    mutableListOf.add(aclDomainList)
    return mutableListOf
}

package app.viewmodel

import com.renlenix.database.repositories.UserRegistrationRepository

fun aclModelDomainsSuspend(vm: ContactPickerViewModel): ArrayList<Any> {
    val context = vm.h().getApplicationContext()
    val aclMode = UserRegistrationRepository(context).getAclMode()
    val aclDomainList: ArrayList<String> =
        UserRegistrationRepository(context).getAclDomainList()
    // Position matters: the ACL mode is at index 0, the domain list at index 1.
    val mutableListOf = ArrayList<Any>()
    mutableListOf.add(aclMode)
    mutableListOf.add(aclDomainList)
    return mutableListOf
}

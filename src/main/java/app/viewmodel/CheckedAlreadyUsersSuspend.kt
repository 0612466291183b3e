package app.viewmodel

import com.renlenix.spotbroslib.R

import app.chat.model.UserProfile

fun checkedAlreadyUsersSuspend(vm: ContactPickerViewModel, listToCheck: MutableList<UserProfile>, memberList: List<UserProfile>): MutableList<UserProfile> {
    val context = vm.getApplication<android.app.Application>().getApplicationContext()
    val profilePhoneList: MutableList<String> = ArrayList()
    val memberPhoneNumberList: MutableList<String> = ArrayList()
    val notFoundItems: MutableList<String> = ArrayList()
    val findIndex: MutableList<Int> = ArrayList()
    val profileListIterator = listToCheck.iterator()
    while (profileListIterator.hasNext()) {
        val profile = profileListIterator.next() as UserProfile
        // Profiles match on their sbcode: the phone key is empty for an account with no validated phone.
        profilePhoneList.add(profile.getSbcode()!!)
    }
    val memberListIterator = memberList.iterator()
    while (memberListIterator.hasNext()) {
        val profile = memberListIterator.next() as UserProfile
        memberPhoneNumberList.add(profile.getSbcode()!!)
    }
    // Positions match listToCheck because profilePhoneList was filled in the same order.
    var index = 0
    val profilePhoneListIterator = profilePhoneList.iterator()
    while (profilePhoneListIterator.hasNext()) {
        val phoneNumber = profilePhoneListIterator.next()
        if (memberPhoneNumberList.contains(phoneNumber)) {
            findIndex.add(index)
            notFoundItems.add(phoneNumber)
        }
        index++
    }
    // Matched profiles get the "already added" text, which the picker's rows show and check as about. listToCheck is changed in place and then returned, so
    // the caller's list changes too.
    for (i in findIndex) {
        listToCheck.get(i).setAbout(context.getString(R.string.already_added_to_the_group))
    }
    return listToCheck
}

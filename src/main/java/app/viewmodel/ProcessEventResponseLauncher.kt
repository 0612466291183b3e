/*
 * Extension on GroupOrBroadcastListViewModel that turns an incoming Event into LiveData updates,
 * dispatching on eventType and casting the event to the response class for that code. The four
 * failure branches build a RequestErrorApiEvent for errorLiveData. The success branches set
 * createdGroupIdLiveData, groupInfoLiveData or reloadLiveData. Both invite branches advance the
 * shared retryCount toward maxRetries and set completedLiveData when they reach it.
 */
package app.viewmodel

import app.api.contract.Event
import app.api.facade.ApiModelConverter
import app.protocol.message.CreateGroupErrorResponse
import app.protocol.message.CreateGroupOkResponse
import app.protocol.message.GetProfileErrorResponse
import app.protocol.message.ProfileResponse
import app.protocol.message.InviteUserToGroupErrorResponse
import app.protocol.message.UpdateProfilePicErrorResponse
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.utils.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun GroupOrBroadcastListViewModel.processEventResponseLauncher(event: Event) {
    // LiveData values must be set on the main thread, so the whole dispatch runs on the main
    // dispatcher, and the later delay suspends there without blocking it.
    withContext(Dispatchers.Main) {
        // Event types with no branch are ignored; each branch casts to the class paired with its
        // code, so an event whose class does not match its type would throw ClassCastException.
        when (event.eventType) {

            536870958 -> {
                // 536870958 创建群组失败

                val failResponse = event as CreateGroupErrorResponse  // 错误响应
                val message = failResponse.payload.message
                val code = failResponse.payload.code
                val payload = failResponse.payload.payload
                // The literal repeats the matched code so observers of errorLiveData can tell
                // which request failed; the other error branches do the same.
                val eventType = 536870958
                errorLiveData.value = RequestErrorApiEvent(code, message, payload, eventType, null)
            }

            536870957 -> {
                // 536870957: 创建一个群组成功
                val okResponse = event as CreateGroupOkResponse

                val newGroupId = okResponse.data.groupProfile.sbcode

                createdGroupIdLiveData.value = newGroupId
            }

            536870979 -> {
                // 536870979邀请成员到群组失败
                if (retryCount == maxRetries) {
                    // Worked example: with maxRetries 3 and the counter at 1, two invite responses
                    // raise it to 3, and the third sets completion and resets it to 1, so every
                    // later completion takes three more responses.
                    retryCount = 1
                    completedLiveData.value = true
                } else {
                    retryCount++
                }


                // 在受邀者名字表中找回对应的名字，如果找不到，就展示服务器回传的 message


                val error = event as InviteUserToGroupErrorResponse
                val inviteUserId = error.request.user


                val userName = invitedUserNames.get(inviteUserId)

                val code = error.resultData.code
                val payload = error.resultData.payload
                // A found name replaces the server message entirely, so observers get the
                // invitee's name in the message field.
                val message = userName?:error.resultData.message
                val eventType = 536870979
                errorLiveData.value = RequestErrorApiEvent(code, message, payload, eventType, null)

            }
            536870978 -> {
                // 536870978邀请成员到群组 完成
                // 所有邀请都已处理完时重置计数并通知完成
                val maxReachedNow = retryCount==maxRetries

                // Completion is signalled when the counter has reached maxRetries, here or on a
                // failed invite; it is then reset to 1, not 0.
                if(maxReachedNow) {
                    retryCount=1
                    completedLiveData.value = true
                }else{
                    retryCount++
                }

            }

            536870926 -> {
                // 536870926 获取资料成功

                DebugLogger.d("Profile OK")

                // 获取GetProfileOkDefaultR对象
                val ok = (event as ProfileResponse)

                // 尝试获取其中的group对象
                val groupProfile = ok.data.groupProfile
                // Without a group profile this success event posts nothing.
                if (groupProfile != null) {
                    val group = ApiModelConverter.toGroupInfo(
                        ok.data.groupProfile,
                        ok.data.groupContext
                    )
                    // A null conversion result posts nothing; otherwise only gsName, gsDesc and
                    // gsProfilePicMd5 are copied into GroupInfo.
                    group?.let {
                        val groupInfo =
                            GroupOrBroadcastListViewModel.GroupInfo(it.gsName, it.gsDesc, it.gsProfilePicMd5)
                        groupInfoLiveData.value = groupInfo
                    }

                }
            }

            536870927 -> {
                // 536870927 获取资料失败
                DebugLogger.d("Profile FAIL")

                val err = event as GetProfileErrorResponse

                val message = err.data.message
                val code = err.data.code
                val payload = err.data.payload
                val eventType = 536870927
                errorLiveData.value = RequestErrorApiEvent(code, message, payload, eventType, null)
            }



            536871051 -> {
                // 536871051 更新头像失败
                val err = event as UpdateProfilePicErrorResponse
                val message = err.data.message
                val code = err.data.code
                val payload = err.data.payload
                val eventType = 536871051
                errorLiveData.value = RequestErrorApiEvent(code, message, payload, eventType, null)
            }

            536871050 -> {
                // 536871050 稍等后通知重新加载
                try {
                    // If the coroutine is cancelled during the wait, the CancellationException is
                    // caught below, so reloadLiveData is not set.
                    delay(300)
                    reloadLiveData.value = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

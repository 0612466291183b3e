/*
 * Moves the blocking sleep-then-flag helper onto IO so Thread.sleep never blocks the caller.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sleepDispatchCoroutine(viewModel: ChatViewModel,ms:Long,start:Boolean) {
    withContext(Dispatchers.IO) {
       sleepThenSetFlagCoroutine(viewModel,ms,start)
    }
}

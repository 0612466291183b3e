/*
 * Shows a list of calls backed by a MainViewModel shared with the MainActivityV2 host, and lets
 * the user start voice or video calls or open the call-link screen. onCreateViewInternal gets the
 * activity-scoped view model and registers two observers. The calls observer fills or creates the
 * adapter and then clears the LiveData. The last-check observer stores a date in the companion and
 * asks for a refresh. Item taps pass through handleCallRequest, whose guards run before any
 * permission request, and onDestroyView unlinks the adapter from the view model.
 */
package com.renlenix.spotbroslib.ui.calls

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.InitCallAdapter.Companion.TypeCall
import app.adapters.CallsAdapter
import com.renlenix.application.PermissionRequester
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.RenlenixFragment
import app.call.CallManager
import com.renlenix.model.finallyEntities.CallsInfo
import com.renlenix.service.IMBoxMeet.OngoingCallNotificationService
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.CallsLinkActivity
import com.renlenix.spotbroslib.InitCallActivity
import com.renlenix.spotbroslib.MainActivityV2
import com.renlenix.spotbroslib.binding.DialogOptionTimeBinding
import com.renlenix.spotbroslib.binding.CallsFragmentBinding
import app.viewmodel.MainViewModel

class CallsFragment : RenlenixFragment(), CallsAdapter.OnClickCalls {

    /**
     * binding, adapter and view model are all set to null in onDestroyView, so every use goes
     * through safe calls.
     */
    private var binding: CallsFragmentBinding? = null
    private var callsAdapter: CallsAdapter? = null
    private var viewModel: MainViewModel? = null

    private fun setupRecyclerView() {
        // Uses the application context rather than the fragment's, so the layout manager holds no
        // reference to the activity.
        val layoutManager = LinearLayoutManager(
            RenlenixApplication.getAppContext(), RecyclerView.VERTICAL, false
        )
        binding?.rvIncomingCalls?.layoutManager = layoutManager

    }

    private fun showContent() {
        binding?.llNoCalls?.visibility = View.GONE
        binding?.rvIncomingCalls?.visibility = View.VISIBLE
    }

    private fun initObservers() {
        // initCalls runs before the observers are attached, so they see whatever it loads.
        viewModel?.initCalls()
        observeCalls()
        observeLastCheckLog()

    }

    private fun startCallOrVideo(type: TypeCall, item: CallsInfo) {
        if (type == TypeCall.Call) {
            CallManager.startOutgoingCall(activity, item.contactId, 2)
        } else {
            CallManager.startOutgoingVideoCall(activity, item.contactId, 2)
        }
    }

    private fun observeCalls() {
        viewModel?.getCalls()?.observe(
            viewLifecycleOwner
        ) { calls: List<CallsInfo>? ->
            if (calls != null) {
                // Clearing the LiveData after use re-triggers this observer with null, which the
                // null check above skips.
                val resultCalls: List<CallsInfo>? = viewModel?.processCalls(calls)
                // Emptiness is judged on the raw list; the adapter receives the processed list, or
                // an empty ArrayList if processCalls returns null.
                if (calls.isEmpty()) {
                    showEmptyView()
                } else {
                    showContent()
                }
                // The adapter is built once, on the first non-null delivery, and registered with
                // the view model; later deliveries go through addAll.
                if (callsAdapter != null) {
                    callsAdapter!!.addAll(resultCalls?:ArrayList())
                } else {
                    callsAdapter = CallsAdapter(requireContext(), resultCalls?:ArrayList(), this)
                    binding?.rvIncomingCalls?.adapter = callsAdapter
                    viewModel?.setCallsAdapter(callsAdapter)
                }
                // The companion date is reapplied on every delivery, so a date stored by
                // handleCallMessage reaches the adapter with the next list.
                lastCheckCallLog?.let {
                    callsAdapter?.setLastCheckCallLog(it)
                }
                // The delivered list has been consumed, so it is cleared
                viewModel?.getCallsLiveData()?.value = null

            }
        }
    }

    private fun observeLastCheckLog() {
        viewModel?.getLastCheckLog()?.observe(
            viewLifecycleOwner
        ) { date: String? ->
            if (date != null) {
                // Kept in the companion, so the date outlives this fragment instance; refreshCalls
                // then asks the view model for the calls again.
                lastCheckCallLog = date
                viewModel?.refreshCalls()
            }
        }
    }

    private fun handleCallRequest(item: CallsInfo, type: TypeCall) {

        val context = requireContext()
        // Checks run in order: offline, then below API 23, then a call already in progress. Each
        // shows a message and returns, so permission is requested only when all three pass.
        if (!AppSessionManager.getInstance().notifier.isOnline()) {
            showToastFromResource(R.string.msg_disconnected_try_later)
            return
        }

        if (Build.VERSION.SDK_INT < 23) {
            AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.meeting_not_supported)
                .setPositiveButton(R.string.text_ok, null).show()
            return
        }

        val callManager = CallManager.getInstance()
        // Any one of a pending call, an incoming-call notification or active call audio blocks a
        // new call.
        if (callManager.hasPendingCalls() || OngoingCallNotificationService.hasIncomingCallNotification() || CallManager.isAudioInCall()) {
            AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.cant_call_ongoing_call_warning)
                .setPositiveButton(R.string.accept, null).show()
            return
        }

        // The call starts only in the grant callback; nothing happens here if permission is
        // refused.
        PermissionRequester.requestCallPermission(
            activity,
            object : PermissionRequester.CallPermissionListener() {
                override fun onPermissionGranted() {
                    startCallOrVideo(type, item)
                }
            })
    }



    private fun openCallLinkActivity(bkt: String?) {
        // A null value, as sent by onClickCreateCallLink, opens the screen without the
        // INTENT_BKT_TIME extra.
        if (bkt == null) {
            startActivity(
                Intent (context, CallsLinkActivity::class.java)
            )

        } else {
            startActivity(
                Intent (context, CallsLinkActivity::class.java)
                    .putExtra(INTENT_BKT_TIME, bkt)
            )
        }

    }

    private fun setListeners() {

        // The floating button opens InitCallActivity with INTENT_GOING_TO_CALL_FRAGMENT set to
        // true.
        binding?.fabCallsFragment?.setOnClickListener {
            val intent = Intent(requireContext(), InitCallActivity::class.java)
            intent.putExtra(INTENT_GOING_TO_CALL_FRAGMENT, true)
            (requireContext()).startActivity(intent)


        }
    }

    /**
     * Each of the four options has a box and a label that act the same: set bkt, dismiss the
     * dialog, then open the link screen. For example, tapping select1week passes "bkt1week" as
     * INTENT_BKT_TIME.
     */
    private fun setDurationOptionListeners(
        n: DialogOptionTimeBinding,
        dialog: AlertDialog
    ) {
        var bkt="bkt1day"

        n.boxSelect24hours.setOnClickListener {
            bkt="bkt1day"
            dialog.dismiss()
            openCallLinkActivity(bkt)

        }
        n.select24hours.setOnClickListener {
            bkt="bkt1day"

            dialog.dismiss()
            openCallLinkActivity(bkt)
        }

        n.boxSelect1Week.setOnClickListener {
            bkt="bkt1week"

            dialog.dismiss()
            openCallLinkActivity(bkt)

        }
        n.select1week.setOnClickListener {
            bkt="bkt1week"

            dialog.dismiss()
            openCallLinkActivity(bkt)

        }

        n.boxSelect1month.setOnClickListener {
            bkt="bkt1months"

            dialog.dismiss()
            openCallLinkActivity(bkt)

        }
        n.select1month.setOnClickListener {
            bkt="bkt1months"
            dialog.dismiss()
            openCallLinkActivity(bkt)

        }


        n.boxSelect3months.setOnClickListener {
            bkt="bkt3months"
            dialog.dismiss()
            openCallLinkActivity(bkt)

        }
        n.select3months.setOnClickListener {
            bkt="bkt3months"
            dialog.dismiss()
            openCallLinkActivity(bkt)

        }
    }

    private fun showEmptyView() {
        binding?.llNoCalls?.visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing the menu leaves this tab with no options items, whatever was inflated before.
        menu.clear()

    }

    override fun onCreateViewInternal(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu above is never called for this fragment.
        setHasOptionsMenu(true)

        // Scoped to the activity, so the same view model is shared with the host; the cast throws
        // if the host is not MainActivityV2.
        viewModel = ViewModelProvider(activity as MainActivityV2)[MainViewModel::class.java]

        binding = CallsFragmentBinding.inflate(inflater, container, false)
        val rootView: View? = binding?.root

        // LiveData delivers only once the view lifecycle is started, which is after onViewCreated
        // has set the layout manager.
        initObservers()

        return rootView
    }

    override fun onClickItemProfilePicture(item: CallsInfo, position: Int) {
        AppSessionManager.getInstance().openProfileWithTop(
            context, item.contactId, true
        )
    }

    override fun onClickItemCall(item: CallsInfo, typeCall: TypeCall) {
        handleCallRequest(item, typeCall)
    }

    override fun onClickCreateCallLink() {
        openCallLinkActivity(null)
    }

    override fun onClickItemVideoCall(item: CallsInfo, typeCall: TypeCall) {
        handleCallRequest(item, typeCall)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        setupRecyclerView()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (callsAdapter != null) {
            callsAdapter!!.setListenerCalls()
            // Unregisters the adapter so the activity-scoped view model keeps no reference to an
            // adapter from a destroyed view.
            viewModel?.setCallsAdapter(null)
            callsAdapter = null
        }
        binding = null
        viewModel = null
    }

    override fun onResume() {
        super.onResume()
        // Sends two events with codes 30 then 29 on every resume, but only while the fragment is
        // attached.
        if (isAdded) {
            viewModel?.sendFragmentEvent(
                MainActivityV2.FragmentName.Calls,
                30,
                null
            )
            viewModel?.sendFragmentEvent(
                MainActivityV2.FragmentName.Calls,
                29,
                null
            )
        }

    }

    companion object {

        fun newInstance() = CallsFragment()
        /**
         * Shared by all instances. It is written both by handleCallMessage and by the last-check
         * observer, and read when calls are delivered.
         */
        var lastCheckCallLog: String? = null
        const val INTENT_GOING_TO_CALL_FRAGMENT="intent_going_to_call_fragment"
        const val INTENT_BKT_TIME="intent_bkt_time"

        // The call log's last check date, which the main screen read on its way to this tab
        fun handleCallMessage(message: String) {
            // Unlike the observer path, this triggers no refresh; the value is applied on the next
            // calls delivery.
            lastCheckCallLog = message
        }
    }
}

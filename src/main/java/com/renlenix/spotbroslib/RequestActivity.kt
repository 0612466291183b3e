/*
 * Shows the user's pending requests in a list, or an explanatory empty view when there are none.
 * On creation it binds the layout, obtains the view model, sets up a custom action bar and the
 * system bar colours, then asks the view model to load pending requests and observes what it
 * exposes. Each non-null result rebuilds the adapter and chooses between list and empty view.
 * Friend-request, friend-unrequest and group-invitation notifications trigger another load, so the
 * list refreshes through the same observer.
 */
package com.renlenix.spotbroslib

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.RequestAdapter
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import app.call.EventConstants
import com.renlenix.spotbroslib.binding.ActivityRequestBinding
import com.renlenix.utils.WindowUtils
import app.viewmodel.RequestViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestActivity : RenlenixFragmentActivity(), RequestAdapter.OnClickElements {
    private lateinit var binding: ActivityRequestBinding
    private lateinit var viewModel: RequestViewModel
    private lateinit var requestAdapter: RequestAdapter
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding =
            ActivityRequestBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[RequestViewModel::class.java]
        setContentView(binding.root)
        setUpActionBar()
        setUpStatusAndNavigationBar()
        init()
    }

    private fun setUpStatusAndNavigationBar() {
        WindowUtils.BadgeUtils.setStatusAndNavigationBar(
            window,
            this,
            ThemeHelper.getPrimaryColor(this),
            R.color.white
        )
    }

    private fun setUpActionBar() {
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setCustomView(initializeCustomActionBar())
            supportActionBar.setHomeButtonEnabled(false)
            supportActionBar.setDisplayShowCustomEnabled(true)
            supportActionBar.show()
        }
    }

    private fun initializeCustomActionBar(): View {
        val mInflater = layoutInflater
        // Inflated without a parent, so layout parameters declared on the layout's root view are
        // not applied.
        val mCustomView =
            mInflater.inflate(R.layout.view_action_bar, null)

        val mTitleTextView =
            mCustomView.findViewById<View>(R.id.title) as TextView
        mTitleTextView.setText(getString(R.string.requests))

        val ibBackPressed =
            mCustomView.findViewById<View>(R.id.ib_backpressed) as ImageButton
        ibBackPressed.setImageDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(
                this,
                R.drawable.arrow_back_24
            )
        )
        ibBackPressed.visibility = View.VISIBLE
        // The back arrow uses the activity's normal back handling.
        ibBackPressed.setOnClickListener { onBackPressed() }

        val ibAction =
            mCustomView.findViewById<View>(R.id.ib_action) as ImageButton
        ibAction.visibility = View.GONE
        return mCustomView
    }

    fun init() {
        viewModel.getPendingRequest()
        observeGetRequestsPending()
    }

    private fun observeGetRequestsPending() {
        // A null result is ignored and leaves the screen as it was.
        viewModel.getRequestsPending().observe(this) { requests ->
            if(requests!=null){
                // A new adapter and layout manager are created on every non-null result, so any
                // earlier adapter state is discarded.
                requestAdapter = RequestAdapter(this, this)
                val linearLayoutManager = LinearLayoutManager(
                    RenlenixApplication.getAppContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
                binding.rvRequest.layoutManager = linearLayoutManager
                binding.rvRequest.adapter = requestAdapter
                // An empty list means loading finished with nothing pending, so the explanation is
                // shown instead of the list.
                if (requests.isEmpty()) {
                    requestAdapter.clear()
                    showEmptyView()
                } else {
                    hideEmptyView()
                    requestAdapter.setItems(requests)
                }
            }
        }
    }

    private fun hideEmptyView() {
        binding.llExplainText.visibility = View.GONE
        binding.rvRequest.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        binding.llExplainText.visibility = View.VISIBLE
        binding.rvRequest.visibility = View.GONE
    }

    /**
     * Invoked through RequestAdapter.OnClickElements; it shows the empty view without checking
     * whether other requests are still in the list, until the next load replaces it.
     */
    override fun deleteOrAcceptRequest() {
        showEmptyView()
    }

    override fun ProcessNotification(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        params: List<String>?,
    ) {
        // The base activity handles the notification first, before any reload here.
        super.ProcessNotification(notificationType, eventType, params)
        lifecycleScope.launch {
            // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
            // destroyed, and the reload runs on the main thread.
            withContext(Dispatchers.Main) {
                // Request-related notifications reload the pending requests
                when (notificationType) {
                    EventConstants.EventType.FriendRequest,
                    EventConstants.EventType.FriendUnRequest,
                    EventConstants.EventType.GroupInvitation -> viewModel.getPendingRequest()
                    else -> {}
                }
            }
        }
    }
}

/*
 * Lets the user search a network directory for people, groups, chatbots or IoT devices, and opens
 * the profile of the entry they tap. onCreateInternal inflates the binding, gets the view model
 * and reads the intent flag. It then builds the action bar and colours the system bars before init
 * wires the views, the text watcher and the results observer. Each keystroke sends the query to
 * the adapter and, when the query is not empty, to the view model, whose resultUserNetwork results
 * go back into the adapter. The isAddNewIOTDevice flag, read once from the intent, switches the
 * search target, the title and the empty-state texts.
 */
package com.renlenix.spotbroslib

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SearchChatsAdapter
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.binding.AddNewUserBinding
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.WindowUtils
import app.viewmodel.SearchChatsViewModel

class AddNewUserActivity : RenlenixFragmentActivity(), SearchChatsAdapter.OnClickViewProfile {

    private var dialogProgress: ProgressDialog? = null

    private var currentIoTDeviceSelected: UserProfile? = null
    /**
     * Stays false unless initBundle finds the intent extra; setUpActionBar and findView both read
     * it afterwards.
     */
    private var isAddNewIOTDevice = false

    private lateinit var binding: AddNewUserBinding

    private lateinit var llExplainText: View
    private lateinit var rvAddContacts: RecyclerView
    private lateinit var viewModel: SearchChatsViewModel

    private lateinit var adapter: SearchChatsAdapter

    private lateinit var searchEditText: EditText
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = AddNewUserBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(SearchChatsViewModel::class.java)
        setContentView(binding.root)
        // Must run before setUpActionBar and init, otherwise the title and empty-state texts would
        // be chosen with the default false flag.
        initBundle()
        setUpActionBar()
        setUpStatusAndNavigationBar()
        init()
    }

    private fun findView() {
        searchEditText = binding.etSearch
        llExplainText = binding.llExplainText
        rvAddContacts = binding.rvSearchContacts
        val layoutManager =
            LinearLayoutManager(RenlenixApplication.getAppContext(), LinearLayoutManager.VERTICAL, false)
        rvAddContacts.layoutManager = layoutManager
        adapter = SearchChatsAdapter(this, 1, this)
        rvAddContacts.adapter = adapter
        // Starts with the explanation panel shown and the result list hidden; onTextChanged swaps
        // the two as the query becomes non-empty or empty.
        llExplainText.visibility = View.VISIBLE
        rvAddContacts.visibility = View.GONE


        listenerSearchUser()

        binding.containerSearch.setOnClickListener { getFocusEditText() }
        binding.boxEditText.setBackgroundColor(
            ThemeHelper.getPrimaryColor(this)
        )
        binding.etSearch.setHintTextColor(
            ThemeHelper.getPrimaryColor(this)
        )
        MapIconBuilder.create(this)
            .withColor(ThemeHelper.getPrimaryColor(this))
            .withDrawableResource(R.drawable.ic_find).tint().applyToImageView(binding.ivSearch);

        // In IoT mode the second subtitle is hidden and the title and first subtitle are replaced
        // with device-specific strings.
        if(isAddNewIOTDevice) {
            binding.boxSecondSubtitleSearchEmpty.visibility = View.GONE
            binding.txtTitleSearchEmpty.text =
                getString(R.string.add_new_iot_device_title)
            binding.txtFirstSubtitleSearchEmpty.text =
                getString(R.string.add_new_iot_device_text1)
        }

        // Focuses the search field and opens the soft keyboard right away, so the user can type
        // without tapping first.
        showKeyboard()
    }

    private fun getFocusEditText() {
        searchEditText.requestFocus()
        val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(searchEditText,0);
    }

    //goto normal profile
    private fun goToProfile(userSBCode: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", userSBCode)
        startActivity(intent)
        // Finishing removes this search screen from the back stack, so going back from the profile
        // skips it; goToProfileIoTDevice does not finish.
        finish()
        overridePendingTransition(R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left)
    }

    //go to iot device profile.
    private fun goToProfileIoTDevice(iotDevice: UserProfile?) {
        // A null device starts no navigation at all.
        iotDevice?.let{
            val intent = Intent(this, ProfileIoTDeviceActivity::class.java)

            // Passes the whole UserProfile object as an intent extra rather than just its sbcode.
            intent.putExtra("intent_iot_device", it)
            startActivity(intent)

            overridePendingTransition(R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left)
        }

    }


    private fun hideKeyBoard() {
        try {
            val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus!! throws when no view holds focus; the catch only prints the trace, so
            // closing the screen still goes ahead.
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Se obtiene del intent si se añade un dispositivo IoT y se guarda en una variable.
    private fun initBundle() {
        // getBooleanExtra already falls back to false, so with no extras the flag keeps its false
        // default either way.
        if(intent.extras != null) {
            isAddNewIOTDevice = intent.getBooleanExtra("intent_add_new_iot_device", false)
        }

    }

    private fun initializeCustomActionBar(): View {
        val viewActionBar: View = layoutInflater.inflate(R.layout.view_action_bar, null)
        // The title depends on isAddNewIOTDevice, which is why initBundle has to run before this
        // is built.
        viewActionBar.findViewById<TextView>(R.id.title)!!.text =
            if(!isAddNewIOTDevice) getString(R.string.add_new_user_agenda) else getString(R.string.add_new_iot_device_agenda)
        viewActionBar.findViewById<ImageButton>(R.id.ib_backpressed)!!.setImageDrawable(
            AppCompatResources.getDrawable(
            this,
            R.drawable.arrow_back_24
        )
        )
        viewActionBar.findViewById<ImageButton>(R.id.ib_backpressed)!!.visibility = View.VISIBLE
        // Sends the back arrow through onBackPressed, so it also hides the keyboard and plays the
        // exit animation.
        viewActionBar.findViewById<ImageButton>(R.id.ib_backpressed)!!.setOnClickListener { onBackPressed() }
        viewActionBar.findViewById<ImageButton>(R.id.ib_action)!!.visibility = View.GONE
        return viewActionBar
    }

    private fun listenerSearchUser() {

        searchEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(search: CharSequence, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(search: CharSequence, start: Int, before: Int, count: Int) {
                searchEditText.alpha = 1.0F
                // The adapter gets every query, including the empty string after the last
                // character is deleted.
                adapter.setSearch(search.toString())
                if (search.isNotEmpty()) {
                    llExplainText.visibility = View.GONE
                    rvAddContacts.visibility = View.VISIBLE
                        // The two boolean arguments are always opposites: normal mode sends true,
                        // false and IoT mode sends false, true.
                        viewModel.searchNetworkDirectory(search.toString(), !isAddNewIOTDevice, isAddNewIOTDevice)
                } else {
                    llExplainText.visibility = View.VISIBLE
                    rvAddContacts.visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // Dims the empty field to half opacity. For example, deleting the last of "ab"
                // sets alpha to 1.0 in onTextChanged and then to 0.5 here; the next typed
                // character restores 1.0.
                if (searchEditText.text.toString().length == 0) {
                    searchEditText.alpha = 0.5F
                }
            }

        })
    }

    private fun observables() {
        // Each list the view model emits is handed to the adapter, and the observer is tied to
        // this activity's lifecycle.
        viewModel.resultUserNetwork.observe(this, { listUserOrGroups ->
            adapter.addListNetworkNotify(listUserOrGroups)

        })
    }

    private fun setUpActionBar() {
        val actionBar = supportActionBar
        actionBar?.let {
            // The inflated custom view replaces the default action bar title, and
            // setDisplayShowCustomEnabled makes it visible.
            it.setCustomView(initializeCustomActionBar())
            it.setHomeButtonEnabled(false)
            it.setDisplayShowCustomEnabled(true)
            it.show()
        }
    }

    private fun setUpStatusAndNavigationBar() {
        WindowUtils.BadgeUtils.setSystemBarsColors(window, this, ThemeHelper.getPrimaryColor(this), R.color.white)
    }

    private fun showKeyboard() {
        getFocusEditText()
    }

    private fun init() { // Se inicializa la vista.
        findView()
        observables()
    }


    override fun onClick(userOrGroup: UserProfile, isContactAgenda: Boolean) {
        // HUMAN, CHAT_BOT and GROUP all open ProfileActivity by sbcode, and nothing happens when
        // sbcode is null. IP_WEBCAM and GPS_TRACKER open the device profile. Any other userType is
        // ignored.
        when(userOrGroup.userType) {
            "HUMAN" -> {
                userOrGroup.sbcode?.let { goToProfile(it) }
            }
            "CHAT_BOT" -> {
                userOrGroup.sbcode?.let { goToProfile(it) }

            }
            "GROUP" -> {
                userOrGroup.sbcode?.let { goToProfile(it) }

            }
            "IP_WEBCAM", "GPS_TRACKER"  -> {
                // Stores the tapped device before navigating.
                currentIoTDeviceSelected = userOrGroup
                goToProfileIoTDevice(userOrGroup)
            }
        }
    }

    override fun onClickImageProfile(userOrGroup: UserProfile, isContactAgenda: Boolean) {
        // Uses the same routing as onClick, for taps on the profile image.
        when(userOrGroup.userType) {
            "HUMAN" -> {
                userOrGroup.sbcode?.let { goToProfile(it) }
            }
            "CHAT_BOT" -> {
                userOrGroup.sbcode?.let { goToProfile(it) }

            }
            "GROUP" -> {
                userOrGroup.sbcode?.let { goToProfile(it) }

            }
            "IP_WEBCAM", "GPS_TRACKER"  -> {
                currentIoTDeviceSelected = userOrGroup
                goToProfileIoTDevice(userOrGroup)
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then the keyboard is hidden and the left-slide
        // exit animation is applied.
        super.onBackPressed()
        hideKeyBoard()
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out)
    }
}

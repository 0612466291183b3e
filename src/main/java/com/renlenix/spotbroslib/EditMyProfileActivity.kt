/*
 * Lets the signed-in user view and edit their profile: it fills a picture row and name, last name,
 * about-me and phone rows from a `UserSession`, and opens an editor screen for each row. A new
 * picture runs camera or gallery, then `LoadImageTaskFragment` (gallery only), then a size check,
 * then a square UCrop crop. The cropped bitmap is JPEG-encoded, shrunk if needed and handed to
 * `EditMyProfileViewModel`. The view model's `isUpdateProfilePic` and `responseEventError`
 * LiveData drive the thumbnail redraw and error dialogs. `m_newImgBmp`, `viewModel.currentPhoto`
 * and `profileCache` carry state between these callbacks, and `init` must run before any of them.
 */
package com.renlenix.spotbroslib

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.renlenix.application.PermissionRequester
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.CacheManager
import com.renlenix.base.UrlHelper.LocatorType
import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.database.AppPreferences
import com.renlenix.database.UserSession
import com.renlenix.fragments.LoadImageTaskFragment
import app.mime.MediaStorage
import com.renlenix.spotbroslib.binding.ActivityEditMyProfileBinding
import com.renlenix.spotbroslib.binding.SectionBinding
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import app.call.FileUtils
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.HashUtils
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.loadUrl
import com.renlenix.viewmodel.EditMyProfileViewModel
import com.yalantis.ucrop.UCrop
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class EditMyProfileActivity : RenlenixFragmentActivity(), LoadImageTaskFragment.ILoadImageTaskListener {

    /**
     * Called by `LoadImageTaskFragment` before it copies a picked image; nothing needs preparing
     * here.
     */
    override fun onLoadImagePreExecute() {

    }

    /**
     * Receives the local copy written by `saveImage` and passes its path on to the size check,
     * which may start the crop.
     */
    override fun onLoadImagePostExecute(destinationFile: String?) {
        this.checkImageSizeAndCrop(destinationFile)
    }

    /**
     * Inflated first in `onCreateInternal`; every setup method reads its section bindings, so none
     * may run earlier.
     */
    private lateinit var activityBinding : ActivityEditMyProfileBinding

    private lateinit var viewModel: EditMyProfileViewModel

    /**
     * Set from the custom action bar view inflated in `initializeCustomActionBar`.
     */
    private var titleActionBar: TextView? = null
    /**
     * Each of these four holds the section binding of one row; the summary text is later updated
     * directly through `activityBinding`.
     */
    private var nameEditPreferences: SectionBinding? = null
    private var lastNameEditPreferences: SectionBinding? = null
    private var aboutMeEditPreferences: SectionBinding? = null
    private var phoneEditPreferences: SectionBinding? = null
    /**
     * Profile data shown in the rows; replaced with a fresh `UserSession(null)` on every
     * `RESULT_OK` in `onActivityResult`.
     */
    private var profileCache: UserSession? = null
    private var m_profileFileXLname: File? = null

    /**
     * Latest cropped picture; `compressAndUpload` replaces it with a 320×320 version when the
     * full-size JPEG is too large.
     */
    private var m_newImgBmp: Bitmap? = null
    private var m_profileFilename: File? = null
    /**
     * Looked up by tag so that a recreated activity reuses the existing fragment and still gets
     * its callback.
     */
    private var m_loadImageTaskFragment: LoadImageTaskFragment? = null
    /**
     * Decides in `startGalleryPickActivity` between the system `ACTION_PICK` gallery (true) and
     * the Album picker (false).
     */
    private var isNativeGalleryEnabled = false
    /**
     * Read from the launching Intent's `INPUT_ALLOW_EDIT_NAME`; when false the name row cannot be
     * opened.
     */
    private var isEnableEditName = true
    private var m_profilePicBA: ByteArray? = null
    /**
     * Hash string of the JPEG bytes last sent for upload, reset and recomputed on each attempt.
     */
    private var m_currProfilePicMd5 = ""



    /**
     * Intent extra keys and request codes shared with the editor screens and `onActivityResult`.
     */
    companion object {
        /**
         * Extra key carrying a `TypeEditText` value that tells the generic editor which field it
         * edits.
         */
        const val INTENT_TYPE: String = "TYPE"
        /**
         * Extra key carrying the current text of the field being edited.
         */
        const val INTENT_GENERIC_TEXT_EDIT: String = "GENERIC_TEXT_EDIT"
        const val INPUT_ALLOW_EDIT_NAME: String = "UserDataActivity.INPUT_ALLOW_EDIT_NAME"

        /**
         * Each code below sent with `startActivityForResult` selects a branch in
         * `onActivityResult`.
         */
        const val REQUEST_EDIT_NAME: Int = 0
        const val REQUEST_EDIT_LAST_NAME: Int = 1
        const val REQUEST_EDIT_ABOUT_ME: Int = 2
        const val REQUEST_EDIT_PHONE: Int = 3
        const val REQUEST_UPDATE_PHONE : Int = 4
        const val CAMERA_RESULT: Int = 5
        const val REQ_CODE_PICK_IMAGE: Int = 6
        const val CROP_IMAGE = 7
        const val TMP_TAKEN_FILE: String = "tmp_taken_file"
    }


    /**
     * Sent as a Serializable extra under `INTENT_TYPE`; this screen sends `Name`, `Lastname` and
     * `Aboutme` to the generic editor and `Update_phone` to the phone screen.
     */
    enum class TypeEditText {
        Name,
        Lastname,
        Aboutme,
        Update_phone,
        Request_sms_validation_phone,
        Reply_automatic,
        NameGroup,
        DescriptionGroup,
        NewCollection,
        RenameFiles,
        RenameCollection,
        TagTracker
    }


    /**
     * The order matters: the binding must exist before `setContentView` and the setup methods, and
     * the view model before `observeViewModels`.
     */
    override fun onCreateInternal(savedInstanceState: Bundle?) {

        activityBinding = ActivityEditMyProfileBinding.inflate(layoutInflater)

        viewModel = ViewModelProvider(this).get(EditMyProfileViewModel::class.java)

        setContentView(activityBinding.root)

        setUpActionBar()
        setUpStatusAndNavigationBar()
        init()

        observeViewModels()


    }

    private fun observeViewModels() {
        this.observeImageUploadResult()
        this.observeResponseEventError()
    }

    /**
     * A true value means the upload succeeded and the new picture is drawn; false closes the
     * progress dialog and shows a toast.
     */
    private fun observeImageUploadResult() {
        viewModel.isUpdateProfilePic.observe(this) { updated ->
            if (updated) {
                onProfilePicUpdated()
            } else {
                dismissProgressDialog()
                showToast("ERROR PICTURE")
            }

        }
    }

    /**
     * Gate between picking a file and cropping it: both sides must be at least 320 px, so 400×300
     * shows the "too small" dialog and 800×600 goes to UCrop.
     */
    private fun checkImageSizeAndCrop(imagePath: String?) {
        try {
            val bitmapOptions = BitmapFactory.Options()
            // Only the dimensions are read, so no pixel memory is allocated for large photos.
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, bitmapOptions)

            val width = bitmapOptions.outWidth
            val height = bitmapOptions.outHeight

            // `BitmapFactory` leaves `outWidth` at -1 when the file cannot be decoded, so
            // unreadable files end here silently.
            if (width == -1) return

            if (width >= 320 && height >= 320) {
                val source = Uri.fromFile(File(imagePath!!))
                this.startCropIntent(source)
            } else {
                this.showDialog(
                    getString(
                        R.string.image_too_small,
                        320,
                        320
                    )
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            showToast(getString(R.string.error_picked_photo))
        } catch (ex: OutOfMemoryError) {
            CacheManager.getInstance().clearMemory()
            ex.printStackTrace()
            showToast(getString(R.string.out_of_memory_image))
        }
    }

    /**
     * Reached from the `isUpdateProfilePic` observer once the server accepts the picture.
     */
    private fun onProfilePicUpdated() {
        dismissProgressDialog()
        this.drawProfileImageToImageView()
    }

    /**
     * More than 10 files shows a limit dialog; exactly one file is copied to a fresh temp path; 0
     * or 2 to 10 files do nothing.
     */
    private fun handleAlbumSelection(result: ArrayList<AlbumFile>) {
        val selectNum = result.size

        if (selectNum > 10) {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.max_images_selected_message, 10))
                .setPositiveButton(getString(android.R.string.ok), null)
                .show()
        } else if (selectNum == 1) {
            val albumFile = result[0]
            val selectedPictureUri = Uri.parse(albumFile.getPath())
            // The copy finishes asynchronously and comes back through `onLoadImagePostExecute`.
            val destPath = MediaStorage.newExternalTmpPath()
            m_loadImageTaskFragment!!.saveImage(selectedPictureUri, destPath)
        }
    }


    /**
     * Used for the camera result; a path that no longer exists is ignored with no message.
     */
    private fun cropImageFromPath(imagePath: String) {
        val imgFile = File(imagePath)

        if (imgFile.exists()) {
            val source = Uri.fromFile(imgFile)
            this.startCropIntent(source)
        }
    }


    /**
     * Second try for pictures of 1024 KB or more: shrinks `m_newImgBmp` to 320×320 and re-encodes
     * at quality 100.
     */
    private fun compressAndUpload(writer: ByteArrayOutputStream, base64: ByteArray?): Boolean {
        m_newImgBmp =  BitmapUtils.resizeAndCropToAspect(m_newImgBmp, 320, 320,1f);
        // Clears the oversized first encoding so the size below counts only the new bytes.
        writer.reset()
        m_newImgBmp?.compress(Bitmap.CompressFormat.JPEG, 100, writer)
        val sizePicture = getSizePictureKB(writer)
        DebugLogger.log("TAM kB = $sizePicture")
        // If even the 320×320 JPEG reaches 1024 KB, false is returned and the caller shows the
        // error toast.
        return if (sizePicture < 1024){logicToUploadProfilePicture(writer, base64) }
        else false
    }

    /**
     * Writes the bitmap as a quality-100 JPEG under a fixed name in the images folder, creating
     * the folder first; any exception is only logged.
     */
    private fun saveDebugBitmap(b : Bitmap?) {
        try {
            val path = MediaStorage.getImagesFolder()
            val dir = File(path)

            if(!dir.exists()) dir.mkdirs()

            b?.compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(path + "PRUEBA_PRUEBA.jpg"))
        }
        catch (ex: Exception) {
            DebugLogger.error("ERROR")
        }
    }


    /**
     * Unlike the name and last-name rows, the help text stays visible here; the icon is set but
     * hidden.
     */
    private fun setUpAboutMeProfile() {
        val preferenceView = activityBinding.sectionAboutMe

            aboutMeEditPreferences = preferenceView
            profileCache?.let {
                preferenceView.preferenceTitle.text = getString(R.string.aboutme)
                preferenceView.preferenceSummary.text = it.about.toString()
                preferenceView.preferenceHelp.text = getString(R.string.text_edit_profile_help_about_me)
                preferenceView.preferenceSrc.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_app_version_settings
                    )
                )
                // INVISIBLE keeps the icon's space so this row lines up with the rows that show an
                // icon.
                preferenceView.preferenceSrc.visibility = View.INVISIBLE
                preferenceView.linearLayoutEnterSetting.setOnClickListener { startActivityAboutMe() }
                preferenceView.iconArrowEnter.setOnClickListener { startActivityAboutMe() }
            }

    }

    /**
     * Help text and icon are set but hidden; both the row and its arrow open the last-name editor.
     */
    private fun setUpLastNameProfile() {
        val preferenceView = activityBinding.sectionLastName

        lastNameEditPreferences = preferenceView

        profileCache?.let {
            preferenceView.preferenceTitle.text = getString(R.string.last_name)
            preferenceView.preferenceSummary.text = it.lastName.toString()
            preferenceView.preferenceHelp.text = getString(R.string.text_edit_profile_help_last_name)
            preferenceView.preferenceHelp.visibility = View.GONE
            preferenceView.preferenceSrc.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_icon_last_name_edit_profile
                )
            )
            preferenceView.preferenceSrc.visibility = View.INVISIBLE

            preferenceView.linearLayoutEnterSetting.setOnClickListener { this.startActivityLastName() }
            preferenceView.iconArrowEnter.setOnClickListener { this.startActivityLastName() }
        }
    }


    /**
     * Quality falls 5 points per index step: index 0 gives 100, index 4 gives 80.
     */
    private fun compressBitmapToFile(b: Bitmap, file: File, qualityIndex: Int) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // Each iteration lowers the JPEG quality by 5
        val quality = 100 - qualityIndex * 5

        b.compress(Bitmap.CompressFormat.JPEG, quality, out!!)

        try {
            out!!.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Returns whether an upload request was queued; the result itself arrives later through
     * `isUpdateProfilePic`.
     */
    private fun doProfilePicUpload(): Boolean {
        var ok = false
        var base64: ByteArray = ByteArray(0)
        // Nothing to send if no crop has produced a bitmap yet.
        if (m_newImgBmp == null) return ok
        val writer = ByteArrayOutputStream()

        // First attempt keeps the cropped size (at most 1024×1024 from UCrop) at quality 100.
        m_newImgBmp?.compress(Bitmap.CompressFormat.JPEG, 100, writer)

        val sizePicture = getSizePictureKB(writer)
        DebugLogger.log("TAM kB = $sizePicture")
        // Sizes are whole kilobytes by integer division, so 1,048,575 bytes counts as 1023 KB and
        // is sent as is, while 1,572,864 bytes counts as 1536 KB and goes to `compressAndUpload`.
        ok = if (sizePicture < 1024){
            logicToUploadProfilePicture(writer, base64)
        } else {
            compressAndUpload(writer, base64)
        }
        return ok
    }

    /**
     * Entry for both the thumbnail and the add-photo button; nothing happens unless camera and
     * storage permissions are granted.
     */
    private fun doTakePhotoAction() {
        PermissionRequester.requestCameraAndStorage(this, object :  PermissionRequester.CameraPermissionListener(){
            override fun onPermissionGranted() {
                // The activity is started from a posted Runnable rather than directly inside the
                // permission callback.
                handler.post(Runnable {
                    val it = Intent(this@EditMyProfileActivity, CameraActivity::class.java)
                    it.putExtra("modePhoto", true)
                    startActivityForResult(it, CAMERA_RESULT)
                })
            }
        })

    }

    /**
     * Loads the current picture URL into the thumbnail; with no profile, or an empty URL, the
     * thumbnail is left as is but stays clickable.
     */
    private fun setUpLoadImageProfile() {
        val myProfileCache = profileCache

        myProfileCache?.let {
            val sbCode = myProfileCache.sbCode
            val myName = myProfileCache.fullName
            // The locator is the own picture's id, as the settings header finds it, except in test
            // mode, where the raw sbCode is used.
            val myPicId = AppSessionManager.getInstance().getDatabase().getUserSessionKey(sbCode)
            val picturePath1 = ProfilePictureCache.getInstance(this).getPictureUrl(
                sbCode,
                myPicId,
                myName, sbCode, false,
                if (ApiFacade.isTestMode()) LocatorType.sbcode else LocatorType.hash)

            // Glide is only asked to load when the cache returned a non-empty URL.
            if(!TextFormat.isNullOrEmpty(picturePath1)) {
                activityBinding.thumbnail.loadUrl(
                    picturePath1,
                    null,
                    true,
                    this,
                    null
                )
            }

        }
        activityBinding.thumbnail.setOnClickListener { doTakePhotoAction() }
    }

    /**
     * Prefers the view model's `currentPhoto`, which outlives activity recreation, over
     * `m_newImgBmp`, and shows it circle-cropped.
     */
    private fun drawProfileImageToImageView() {
        var drawableForEditProfileFragment: BitmapDrawable = BitmapDrawable(resources, m_newImgBmp)
        if(viewModel.currentPhoto != null){
            drawableForEditProfileFragment = BitmapDrawable(resources, viewModel.currentPhoto as Bitmap)
        }
        val requestBuilder =
            Glide
                .with(this)
                .load(drawableForEditProfileFragment)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())

        requestBuilder.into(activityBinding.thumbnail)

    }


    /**
     * Stores the cropped bitmap in the field and in the view model before uploading, so the redraw
     * after success has a picture even after recreation.
     */
    private fun finalizeProfileImage(bitmap: Bitmap) {
        m_newImgBmp = bitmap

        if(bitmap != null){
            viewModel.currentPhoto = bitmap
        }

        // Makes sure the own-picture cache directory exists under the app cache before the upload
        // starts.
        val fullCacheDir: String = RenlenixApplication.getAppContext().getCacheDir()
            .toString() + "/OwnProfilePic/"
        val cacheDir = File(fullCacheDir)
        cacheDir.mkdirs()

        // Without a network no upload is tried and the no-internet error is shown instead.
        if (WindowUtils.BadgeUtils.isNetworkAvailable(this)) {
            if (!this.doProfilePicUpload()) showToast("ERROR PICTURE")
        } else {
            showNoInternetError()
        }

    }


    /**
     * Must run before any gallery pick, since `handleAlbumSelection` and `onActivityResult`
     * dereference the fragment with `!!`.
     */
    private fun setUpLoadImageTaskFragment() {
        val tag = "loadImageTask"
        m_loadImageTaskFragment =
            supportFragmentManager.findFragmentByTag(tag) as LoadImageTaskFragment?
        if (m_loadImageTaskFragment == null) {
            m_loadImageTaskFragment = LoadImageTaskFragment()
            supportFragmentManager.beginTransaction().add(m_loadImageTaskFragment!!, tag).commit()
        }
    }

    private fun getSizePictureKB(arrayOutputStream: ByteArrayOutputStream): Int {
        val szNewPic = arrayOutputStream.size()
        // Integer division rounds down to whole kilobytes: 2047 bytes gives 1.
        return szNewPic / 1024
    }


    /**
     * The three launch methods below differ only in the `TypeEditText` value, the current text and
     * the request code that `onActivityResult` matches.
     */
    private fun startActivityEditName() {
        val editProfileIntent = Intent(this, EditProfileValuesGenericActivity::class.java)
        editProfileIntent.putExtra(INTENT_TYPE, TypeEditText.Name)
        editProfileIntent.putExtra(INTENT_GENERIC_TEXT_EDIT, profileCache?.firstName)
        startActivityForResult(editProfileIntent, REQUEST_EDIT_NAME)
    }

    private fun startActivityLastName() {
        val editProfileIntent = Intent(this, EditProfileValuesGenericActivity::class.java)
        editProfileIntent.putExtra(INTENT_TYPE, TypeEditText.Lastname)
        editProfileIntent.putExtra(INTENT_GENERIC_TEXT_EDIT, profileCache?.lastName)
        startActivityForResult(editProfileIntent, REQUEST_EDIT_LAST_NAME)
    }

    private fun startActivityAboutMe() {
        val editProfileIntent = Intent(this, EditProfileValuesGenericActivity::class.java)
        editProfileIntent.putExtra(INTENT_TYPE, TypeEditText.Aboutme)
        editProfileIntent.putExtra(INTENT_GENERIC_TEXT_EDIT, profileCache?.about)
        startActivityForResult(editProfileIntent, REQUEST_EDIT_ABOUT_ME)
    }

    /**
     * Fills the first-name row from `profileCache`; the click listeners are only attached when the
     * profile exists.
     */
    private fun setUpNameEditProfile() {
        val preferenceView = activityBinding.sectionName

        nameEditPreferences = preferenceView

        profileCache?.let {
            preferenceView.preferenceTitle.text = getString(R.string.name)
            preferenceView.preferenceSummary.text = it.firstName.toString()
            preferenceView.preferenceHelp.text = getString(R.string.text_edit_profile_help_name)
            preferenceView.preferenceHelp.visibility = View.GONE
            preferenceView.preferenceSrc.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_icon_name_edit_profile
                )
            )

            preferenceView.linearLayoutEnterSetting.setOnClickListener { this.startActivityEditName() }
            preferenceView.iconArrowEnter.setOnClickListener { this.startActivityEditName() }
        }
        // Applied even without a profile, so a launch with `INPUT_ALLOW_EDIT_NAME` false disables
        // the row's container view.
        if (!isEnableEditName) {
            preferenceView.linearLayoutEnterSetting.isEnabled = false
        }
    }

    /**
     * Returns null when `MediaStorage` has no tmp directory, which callers treat as storage being
     * unavailable.
     */
    private fun getTempFile(): File? {
        val temp = MediaStorage.getTmpDir()
        return if (temp != null) File(temp + File.separator + "temp.jpg") else null
    }

    private fun getTempUriForCamera(): Uri? {
        var uri: Uri? = null
        val file = getTempFile()
        if (file != null) {
            // The authority string must match a FileProvider declared for this app, and the file
            // must sit under a path it shares.
            uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file)
        }
        return uri
    }

    /**
     * Opens the Album library's single-choice picker with its own camera button off and three
     * columns, coloured with the theme's primary colour.
     */
    private fun imageFromLibraryGallery() {
        val widget = Widget.newDarkBuilder(this)
            .title(R.string.gallery)
            .toolBarColor(ThemeHelper.getPrimaryColor(this))
            .statusBarColor(ThemeHelper.getPrimaryColor(this))
            .mediaItemCheckSelector(-1, -1)
            .build()

        Album.image(this)
            .singleChoice()
            .camera(false)
            .columnCount(3)
            .onResult { result ->
                // When the user select a photo.
                handleAlbumSelection(result)
            }
            .onCancel {
            }
            .widget(widget)
            .start()
    }

    /**
     * Formats `phoneKey` as "+ prefix number": "34-600111222" shows "+ 34 600111222" and
     * "600111222" shows "+ 600111222".
     */
    private fun setUpPhoneProfile() {
        val phonePreferencesView = activityBinding.sectionPhone

        phoneEditPreferences = phonePreferencesView

        profileCache?.let {
            phonePreferencesView.preferenceTitle.text = getString(R.string.phone_number)
            val phoneNumberSplit =
                it.phoneKey.toString().split("-")
            var phoneNumber = getString(R.string.set_phone_number)
            if (phoneNumberSplit.isNotEmpty()) {
                if (phoneNumberSplit.size > 1) {
                    phoneNumber = "+ " + phoneNumberSplit[0] + " " + phoneNumberSplit[1]
                } else {
                    phoneNumber = "+ " + phoneNumberSplit[0]
                }
            }
            // An empty key (which would otherwise show "+ ") and this exact stored value both show
            // the "set phone number" prompt instead.
            if (TextUtils.isEmpty(it.phoneKey.toString()) || it.phoneKey.toString() == "34-12345678") {
                phoneNumber = getString(R.string.set_phone_number)
            }
            phonePreferencesView.preferenceSummary.text = phoneNumber
            phonePreferencesView.preferenceHelp.text = getString(R.string.text_edit_profile_help_phone)
            phonePreferencesView.preferenceSrc.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_icon_phone_edit_profile
                )
            )
            phonePreferencesView.iconArrowEnter.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_arrow_forward_ios_setting
                )
            )


            // Only the row container is wired here; what happens depends on the company policy
            // checked in `logicClickUpdatePhone`.
            phonePreferencesView.linearLayoutEnterSetting.setOnClickListener {
                logicClickUpdatePhone()
            }

        }
    }

    /**
     * Colours the status bar with the theme's primary colour and the navigation bar white.
     */
    private fun setUpStatusAndNavigationBar() {
        WindowUtils.BadgeUtils.applyWindowColors(
            window,
            this,
            ThemeHelper.getPrimaryColor(this),
            R.color.white
        )
    }

    /**
     * A missing bundle or key keeps name editing enabled.
     */
    private fun initBundle() {
        val bundle = intent.extras

        if (bundle != null) {
            isEnableEditName = bundle.getBoolean(INPUT_ALLOW_EDIT_NAME, true)
        }
    }

    /**
     * Inflated without a parent because the action bar takes the view through `setCustomView`.
     */
    private fun initializeCustomActionBar(): View {
        val customActionBarView: View =
            layoutInflater.inflate(R.layout.view_action_bar, null)

        titleActionBar = customActionBarView.findViewById<TextView>(R.id.title)!!
        titleActionBar?.text = getString(R.string.edit_profile)
        val buttonBackPressed =
            customActionBarView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        buttonBackPressed.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.arrow_back_24)
        )
        buttonBackPressed.visibility = View.VISIBLE

        // The back arrow behaves like the system back button.
        buttonBackPressed.setOnClickListener { onBackPressed() }

        return customActionBarView
    }

    /**
     * Without a support action bar the screen keeps no title and no back arrow.
     */
    private fun setUpActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setCustomView(initializeCustomActionBar())
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.show()
        }
    }

    /**
     * Reads the launch extras first, because `setUpNameEditProfile` checks `isEnableEditName`.
     */
    private fun init() {
        initBundle()

        MapIconBuilder.create(this)
            .withColor(ThemeHelper.getPrimaryColor(this))
            .withDrawableResource(R.drawable.ic_add_phot_edit_profile)
            .tint()
            .applyToImageView(activityBinding.addPhoto)

        // A fresh `UserSession` is created here and again after each successful edit, so the rows
        // show the stored profile at those moments.
        this.profileCache = UserSession(null)
        this.setUpLoadImageProfile()
        this.setUpNameEditProfile()
        this.setUpLastNameProfile()
        this.setUpAboutMeProfile()
        this.setUpPhoneProfile()
        this.setUpLoadImageTaskFragment()
        this.setUpAddPhotoClick()
    }

    private fun setUpAddPhotoClick() {
        activityBinding.addPhoto.setOnClickListener { doTakePhotoAction() }
    }

    /**
     * A missing policy counts as "DISABLED"; only the three listed modes open the phone screen,
     * which is started without a result code, and any other mode shows a toast.
     */
    private fun logicClickUpdatePhone(){
        val config = AppPreferences.getCompanyPolicy()
        val phoneValidation = config?.phoneValidation ?: "DISABLED"
        when (phoneValidation) {
            "MANDATORY", "CONSTANT_REMINDER_IF_MOBILE", "OPTIONAL" -> {
                val intent = Intent(this, UpdateYourPhoneActivity::class.java)
                intent.putExtra("type",TypeEditText.Update_phone)
                startActivity(intent)
            }
            else -> {
                showToast(getString(R.string.disabled_phone_number))
            }
        }

    }

    /**
     * Runs only after storage permission; a missing temp location shows an alert with the support
     * address instead of opening a picker.
     */
    private fun startGalleryPickActivity() {


        PermissionRequester.requestWriteStorage(this, object : PermissionRequester.StoragePermissionListener(){
            override fun onPermissionGranted() {
                if (getTempUriForCamera() == null) {
                    showAlertDialog(
                        getString(
                            R.string.error_sdcard_mounted_or_space,
                            getString(R.string.support_email)), null)
                }
                else if (isNativeGalleryEnabled) {
                    // The system picker returns to `onActivityResult` under `REQ_CODE_PICK_IMAGE`.
                    val gallery =
                        Intent(Intent.ACTION_PICK)
                    gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    startActivityForResult(gallery, REQ_CODE_PICK_IMAGE)
                } else {
                    imageFromLibraryGallery()
                }
            }

        })

    }


    /**
     * Crops to a 1:1 square of at most 1024×1024 px, always writing to the same "cropped" file in
     * the cache directory, so each crop replaces the last.
     */
    private fun startCropIntent(source: Uri) {

        val options = UCrop.Options()
        options.setToolbarColor(ThemeHelper.getPrimaryColor(this));
        options.setStatusBarColor(ThemeHelper.getPrimaryColor(this));
        options.setToolbarWidgetColor(-1);
        options.setActiveControlsWidgetColor(ThemeHelper.getPrimaryColor(this))

        val uCrop: UCrop = UCrop.of(source, Uri.fromFile(File(this.cacheDir, "cropped")))
        uCrop.withAspectRatio(1f, 1f)
        uCrop.withMaxResultSize(1024, 1024)
        uCrop.withOptions(options)
        uCrop.start(this)
    }


    /**
     * Loads the cropped file as a full bitmap; any failure, including a missing output Uri, shows
     * the "no photo" toast.
     */
    private fun logicResultCrop(data: Intent) {
        val resultUri = UCrop.getOutput(data)
        try {
            val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, resultUri)
            this.finalizeProfileImage(bitmap)
        } catch (ex: Exception) {
            showToast(this.getString(R.string.error_no_photo_picked))
        }
    }

    /**
     * Hashes the JPEG bytes, asks the view model to send them, and returns false only when it
     * gives back -1.
     */
    private fun logicToUploadProfilePicture(bytesAux: ByteArrayOutputStream, md5: ByteArray?): Boolean {
        val base64: ByteArray
        base64 = bytesAux.toByteArray()
        m_currProfilePicMd5 = ""

        val encoding = HashUtils.hashBytesToString(base64)
        m_currProfilePicMd5 = encoding
        // The second argument is passed through unchanged; the returned request id is tracked
        // below.
        val res = viewModel.updateProfilePic(base64, md5, m_currProfilePicMd5)
        if (res == -1L) return false

        // Reuses a progress dialog that is already open by changing its text, otherwise opens one;
        // `onProfilePicUpdated` or the failure branch of the observer closes it.
        if(progressDialog != null){
           if(progressDialog!!.isShowing){
               progressDialog!!.setMessage(
                   getString(R.string.updating_profile)
               )
           }else{
               showProgressDialog(
                   getString(R.string.updating_profile),
                   true
               )
           }
        }else{
            showProgressDialog(
                getString(R.string.updating_profile),
                true
            )
        }

        // The Long request id is narrowed to Int for the base activity's pending-request list.
        addPendingRequest(res.toInt())
        return true
    }


    /**
     * Offers camera (item 0) or gallery (item 1); the unmounted-storage toast is shown but the
     * dialog still opens.
     */
    private fun showPhotoSourceDialog() {

        if (!FileUtils.isExternalStorageMounted()) showToast(getString(R.string.error_sdcard_mounted))
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious)
        builder.setItems(
            arrayOf(
                getString(R.string.op_take_photo),
                getString(R.string.op_get_photo)
            )
        ) { dialog, which ->
            if (which == 0) doTakePhotoAction()
             else startGalleryPickActivity()
        }
        builder.create().show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a saved name or "about me" is in the profile row by now: read it again
        if (resultCode == Activity.RESULT_OK) profileCache = UserSession(null)
        // Request codes from the editors, UCrop, the system gallery and the camera each lead to
        // their own branch; unknown codes and cancelled results change nothing.
        when (requestCode) {
            REQUEST_EDIT_NAME -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the text from the profile read again above is shown; the returned
                    // Intent is not read. A name change also reloads the thumbnail, because the
                    // picture URL lookup takes the full name.
                    activityBinding.sectionName.preferenceSummary.text = profileCache?.firstName ?: null
                    this.setUpLoadImageProfile()
                }
            }
            REQUEST_EDIT_LAST_NAME -> {
                if (resultCode == Activity.RESULT_OK) {
                    // As with the name, the shown text comes from the profile read again above.
                    activityBinding.sectionLastName.preferenceSummary.text = profileCache?.lastName ?: null
                }
            }
            REQUEST_EDIT_ABOUT_ME -> {
                if (resultCode == Activity.RESULT_OK) {
                    activityBinding.sectionAboutMe.preferenceSummary.text = profileCache?.about ?: null
                }
            }
            // Request code used by UCrop for its result
            69 ->{
               // `data` must be present on a successful crop, since UCrop's output Uri is read
               // from it.
               if (resultCode == Activity.RESULT_OK) logicResultCrop(data!!)
            }
            // The picked image is copied to a new temp path first; the size check and crop follow
            // in `onLoadImagePostExecute`.
            REQ_CODE_PICK_IMAGE ->{
                if (resultCode == Activity.RESULT_OK) {
                    val destPath = MediaStorage.newExternalTmpPath()
                    m_loadImageTaskFragment!!.saveImage(data!!.data, destPath)
                }
            }
            CAMERA_RESULT ->{
                if (resultCode == Activity.RESULT_OK) {
                    // `CameraActivity` returns the saved photo's file path in the "PATH" extra;
                    // without it nothing happens.
                    val path = data?.getStringExtra("PATH")
                    if (path != null) this.cropImageFromPath(path)
                }
            }
        }


    }

    /**
     * Null events are skipped, and only one error type opens an error dialog built from code,
     * message and detail.
     */
    private fun observeResponseEventError() {
        viewModel.responseEventError.observe(this){ errorE ->
            errorE?.let {
                val mCode = errorE.code
                val mMessage = errorE.message
                val mDetail = errorE.errorDetail
                val opOriginal = errorE.errorType
                when (opOriginal) {
                    // Any other error type reaching this observer is ignored here.
                    536871045 -> {
                        val errorMessage = DialogUtils.buildErrorMessage(this , mCode, mMessage, mDetail)
                        DialogUtils.showErrorDialog(this, errorMessage, null, true)
                    }
                }
            }
        }
    }

}

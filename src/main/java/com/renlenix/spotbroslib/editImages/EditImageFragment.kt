/*
 * Hosts an image editing screen. It reads an image path from the fragment arguments, shows that
 * image upright in a PhotoEditor view, and lets the user crop, draw shapes, add text or emoji and
 * apply filters through two horizontal lists and bottom-sheet pickers. Edit callbacks set a
 * modification flag, and finishEdit uses it to choose a result: an untouched image returns its
 * original path, while an edited one is saved to a new temporary jpg whose path goes back to the
 * activity with RESULT_OK. The path must be read before initView, because initView loads the
 * bitmap from it.
 */
package com.renlenix.spotbroslib.editImages

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.mime.MediaStorage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renlenix.base.RenlenixFragment
import com.renlenix.base.ThemeHelper
import com.renlenix.spotbroslib.CameraActivity
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.binding.FragmentEditImageBinding
import com.renlenix.spotbroslib.editImages.filters.FilterListener
import com.renlenix.spotbroslib.editImages.filters.FilterViewAdapter
import com.renlenix.spotbroslib.editImages.tools.EditTool
import com.renlenix.spotbroslib.editImages.tools.ToolsAdapter
import com.renlenix.utils.BiometricLock
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.WindowUtils
import com.yalantis.ucrop.UCrop
import devliving.online.securedpreferencestore.Logger
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import java.io.File
import java.io.IOException

class EditImageFragment : RenlenixFragment(), ToolsAdapter.OnToolSelectedListener, EmojiBSFragment.EmojiListener,
    PropertiesBSFragment.Properties,
    ShapeBSFragment.Properties, FilterListener {

    /**
     * Assigned in onCreateViewInternal; every helper that touches views assumes it has already
     * been inflated.
     */
    private lateinit var binding: FragmentEditImageBinding

    private var mFilterViewAdapter: FilterViewAdapter? = null
    /**
     * Built last in initView; while it is null, the undo, redo and edit calls do nothing, and
     * finishEdit saves nothing.
     */
    private var mPhotoEditor: PhotoEditor? = null
    private var mEditingToolsAdapter: ToolsAdapter? = null
    /**
     * Created only when the SHAPE tool is picked; until then the colour, size and shape-type
     * callbacks set the flag but change no shape.
     */
    private var mShapeBuilder: ShapeBuilder? = null
    private lateinit var mEmojiBSFragment: EmojiBSFragment
    private var mShapeBSFragment: ShapeBSFragment? = null
    private var menu: Menu? = null

    /**
     * Together with mIsFilterVisible, decides in finishEdit whether a new file is written.
     */
    private var imageModificated = false
    /**
     * True while the filter strip is slid in; it also forces a save in finishEdit even if no
     * filter was tapped, and makes back press close the strip instead of leaving.
     */
    private var mIsFilterVisible = false

    /**
     * Starts as the argument path and is replaced by the crop output path after each successful
     * crop.
     */
    private var mImagePath: String = ""

    // Deletes the image only when it lies in the app's temporary folder
    private fun deleteTmpFiles(){

        // Normalising turns, for example, "My App" into "myapp"; a name outside the three cases
        // leaves tmpPath empty, so nothing is deleted.
        var appName=getString(R.string.app_name).trim().replace(" ","").lowercase()
        var tmpPath=""
        when(appName){
            "nimbus" -> {
                tmpPath = "/Nimbus.example/Tmp/".lowercase()
            }
            "chatter"-> {
                tmpPath = "/chatter/Tmp/".lowercase()
            }
            "nimbusguard" -> {
                tmpPath = "/nimbusguard/Tmp/".lowercase()
            }
        }
        // Both strings are lowercased, so the folder match is a case-insensitive substring test.
        var path = mImagePath.lowercase()
        if (tmpPath.isNotEmpty() && path.contains(tmpPath)) {
            FileUtils.deleteFileSafely(mImagePath)
        }
    }


    /**
     * Used when saving fails: the host finishes with RESULT_CANCELED and no path.
     */
    private fun exitAndNoSave(){
        val returnIntent = Intent()
        getActivity()?.setResult(Activity.RESULT_CANCELED, returnIntent)
        getActivity()?.finish()
    }

    private fun finishEdit(){
        // With no edits and the filter strip closed, the original file is returned without
        // re-encoding.
        if (!imageModificated && !mIsFilterVisible) {
            openIntent(mImagePath)
        } else{
            val saveSettings = SaveSettings.Builder()
                .build()

            val tmpPath = MediaStorage.newTmpPath()
            val newtmpPath= FileUtils.appendExtension(tmpPath, "jpg")

            if (mPhotoEditor != null) {
                mPhotoEditor!!.saveAsFile(newtmpPath, saveSettings, object :
                    PhotoEditor.OnSaveListener {

                    override fun onSuccess(imagePath: String) {
                        // The saved file is loaded into the view before the activity finishes with
                        // its path.
                        setImageAndPath(imagePath)
                        openIntent(imagePath)
                    }

                    override fun onFailure(exception: Exception) {
                        exitAndNoSave()
                        // The target file is removed after a failed save; the activity has already
                        // been asked to finish.
                        FileUtils.deleteFileSafely(newtmpPath)
                    }
                })
            }
        }
    }
    
    /**
     * The image is set on photoEditorView's source before PhotoEditor wraps that view.
     */
    private fun initView() {
        setEditingToolsAdapter()
        setFilterViewAdapter()
        listeners()
        setUpStatusAndNavigationBar()
        setImageAndPath(mImagePath)
        photoEditor()
    }

    private fun intentResultPath() {
        // A missing "PATH" argument becomes the text "null" through toString, not an empty string.
        mImagePath = getArguments()?.getString("PATH").toString()
    }

    private fun listeners() {
        binding.btnBackpressed.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.btnSend.setOnClickListener {
            finishEdit()
        }
        binding.imgUndo.setOnClickListener { mPhotoEditor?.undo() }
        binding.imgRedo.setOnClickListener { mPhotoEditor?.redo() }
        // Each sheet is created once per view and reused; showBottomSheetDialogFragment skips a
        // sheet that is already added.
        mEmojiBSFragment = EmojiBSFragment()
        mEmojiBSFragment.setEmojiListener(this)
        mShapeBSFragment = ShapeBSFragment()
        mShapeBSFragment?.setPropertiesChangeListener(this)
    }

    /**
     * The result uses the same "PATH" key as the input argument.
     */
    private fun openIntent(path: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("PATH", path)
        getActivity()?.setResult(Activity.RESULT_OK, returnIntent)
        getActivity()?.finish()
    }

    private fun photoEditor() {
        // The flag comes from the host activity's intent and defaults to true when the extra is
        // absent.
        val pinchTextScalable =
            getActivity()?.intent!!.getBooleanExtra("PINCH_TEXT_SCALABLE",true)
        mPhotoEditor = PhotoEditor.Builder(requireContext(), binding.photoEditorView)
            .setPinchTextScalable(pinchTextScalable)
            .build()
    }

    /**
     * An IOException while reading EXIF counts as normal orientation. Otherwise the image is
     * decoded once to get its size, and BitmapUtils.loadRotatedScaled is asked for that width and
     * height; if it throws, the unrotated bitmap is returned.
     */
    private fun rotateBitmapIfNeeded(imagePath: String): Bitmap {
        val orientation: Int
        orientation = try {
            BitmapUtils.getExifOrientation(imagePath)
        } catch (e: IOException) {
            e.printStackTrace()
            ExifInterface.ORIENTATION_NORMAL
        }

        return if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            BitmapUtils.loadBitmapSafely(imagePath)
        } else {
            val bitmap = BitmapUtils.loadBitmapSafely(imagePath)
            try {
                BitmapUtils.loadRotatedScaled(imagePath, bitmap.width, bitmap.height)
            } catch (e: Exception) {
                Logger.e("EditImageActivity" + e.message)
                bitmap
            }
        }
    }

    /**
     * Tool taps reach onToolSelected through this adapter.
     */
    private fun setEditingToolsAdapter() {
        mEditingToolsAdapter = ToolsAdapter(this)
        val layoutManagerTools = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvConstraintTools.layoutManager = layoutManagerTools
        binding.rvConstraintTools.adapter = mEditingToolsAdapter
    }

    /**
     * Filter taps reach onFilterSelected through this adapter.
     */
    private fun setFilterViewAdapter() {
        mFilterViewAdapter = FilterViewAdapter(this)

        val layoutManagerFilter = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilterView.layoutManager = layoutManagerFilter
        binding.rvFilterView.adapter = mFilterViewAdapter
    }

    private fun setImageAndPath(imagePath: String){
        val bitmap = rotateBitmapIfNeeded(imagePath)
        binding.photoEditorView.source.setImageBitmap(bitmap)

    }

    private fun setUpStatusAndNavigationBar() {
        // API 30 and above colours both system bars; exactly API 29 sets a light navigation bar
        // flag and a black navigation bar; lower levels keep the defaults.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            WindowUtils.setSystemBarsColor(requireActivity().window, requireContext(),ThemeHelper.getPrimaryColor(getContext()), R.color.black)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            WindowUtils.setNavigationBarColor(requireActivity().window, requireContext(), R.color.black)
        }
    }

    private fun showBottomSheetDialogFragment(fragment: BottomSheetDialogFragment?) {
        // A null or already-added sheet is ignored, so repeated taps do not show it twice.
        if (fragment == null || fragment.isAdded) {
            return
        }
        fragment.show(requireActivity().supportFragmentManager, fragment.tag)
    }

    /**
     * ConstraintSet sides 6 and 7 are START and END, and 0 is PARENT_ID. When shown, the strip is
     * pinned from parent start to parent end and spans the width; when hidden, its start is tied
     * to the parent's end with no end constraint, so it sits past the right edge.
     */
    private fun showFilter(isVisible: Boolean) {
        val constraintSet = ConstraintSet()
        mIsFilterVisible = isVisible
        constraintSet.clone(binding.rootView)
        if (isVisible) {
            constraintSet.clear(binding.rvFilterView.id, 6)
            constraintSet.connect(binding.rvFilterView.id, 6, 0, 6)
            constraintSet.connect(binding.rvFilterView.id, 7, 0, 7)
        } else {
            menu?.getItem(0)?.setIcon(null)
            constraintSet.connect(
                binding.rvFilterView.id,
                6,
                0,
                7
            )
            constraintSet.clear(binding.rvFilterView.id, 7)
        }
        // beginDelayedTransition must run before applyTo so that the 350 ms ChangeBounds animation
        // captures the constraint change.
        val changeBounds: Transition = ChangeBounds()
        changeBounds.setDuration(350)
        changeBounds.setInterpolator(AnticipateOvershootInterpolator(1.0f))
        TransitionManager.beginDelayedTransition(binding.rootView, changeBounds)
        constraintSet.applyTo(binding.rootView)
    }

    private fun startCropIntent(sourceUri: Uri) {
        val options = UCrop.Options()
        options.setToolbarColor(ThemeHelper.getPrimaryColor(getContext()))
        options.setStatusBarColor(ThemeHelper.getPrimaryColor(getContext()))
        options.setToolbarWidgetColor(Color.WHITE)
        options.setActiveControlsWidgetColor(ThemeHelper.getPrimaryColor(getContext()))
        // The crop output always goes to the same "cropped" file in the cache dir. Starting from
        // this fragment routes the result to onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, Uri.fromFile(File(getActivity()?.cacheDir, "cropped")))
            .withOptions(options)
            .start(requireContext(), this)
    }

    override fun onEmojiClick(emojiUnicode: String) {
        mPhotoEditor?.addEmoji(emojiUnicode)
        imageModificated = true
    }

    /**
     * The adapters are dropped with the view; binding is lateinit and stays assigned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mEditingToolsAdapter = null
        mFilterViewAdapter = null
    }

    override fun onToolSelected(toolType: EditTool?) {

        var forResult = true
        // Called with true for every tool, although only CROP starts another activity here.
        BiometricLock.setStartIntentResult(getActivity() as FragmentActivity,forResult)
        when (toolType) {
            EditTool.CROP -> {
                // The crop source is the current path, so a second crop works on the output of the
                // first.
                val sourceUri: Uri = Uri.fromFile(File(mImagePath))
                startCropIntent(sourceUri)
            }
            EditTool.SHAPE -> {
                mPhotoEditor?.setBrushDrawingMode(true)
                // A new ShapeBuilder each time SHAPE is picked resets earlier colour, size and
                // type choices.
                mShapeBuilder = ShapeBuilder()
                mPhotoEditor?.setShape(mShapeBuilder!!)
                showBottomSheetDialogFragment(mShapeBSFragment)
                imageModificated = true
            }
            EditTool.TEXT -> {
                val textEditorDialogFragment = TextEditorDialogFragment.show(requireActivity() as AppCompatActivity)
                // The flag is set only when the dialog returns text, not when it merely opens.
                textEditorDialogFragment.setOnTextEditorListener { inputText, colorCode ->
                    val styleBuilder = TextStyleBuilder()
                    imageModificated = true
                    styleBuilder.withTextColor(colorCode)
                    mPhotoEditor?.addText(inputText, styleBuilder)
                }
            }
            EditTool.FILTER -> {
                // INVISIBLE keeps the tools list's space while the filter strip slides over; back
                // press makes it visible again.
                binding.rvConstraintTools.visibility = View.INVISIBLE
                showFilter(true)
            }
            EditTool.EMOJI -> showBottomSheetDialogFragment(mEmojiBSFragment)
            else -> {}
        }
    }


    override fun onResume() {
        super.onResume()
        if(requireActivity() is CameraActivity) (requireActivity() as CameraActivity).visibilityGoneModePhoto()
    }

    override fun onColorChanged(colorCode: Int) {
        // Before the SHAPE tool is used, the colour is ignored, but the flag is still set.
        if (mShapeBuilder != null) {
            mPhotoEditor?.setShape(mShapeBuilder!!.withShapeColor(colorCode))
        }
        imageModificated = true
    }

    override fun onShapeSizeChanged(shapeSize: Int) {
        if (mShapeBuilder != null) {
            mPhotoEditor?.setShape(mShapeBuilder!!.withShapeSize(shapeSize.toFloat()))
        }
        imageModificated = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled crop leaves the image and mImagePath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode== UCrop.REQUEST_CROP)
            {
                if(data!=null) {
                    val resultUri: Uri? = UCrop.getOutput(data)
                    // A null output URI would turn into the text "null" as the path.
                    mImagePath = resultUri?.path.toString()
                    setImageAndPath(mImagePath)
                    imageModificated = true
                }
            }
        }
    }

    override fun onFilterSelected(photoFilter: PhotoFilter) {
        mPhotoEditor?.setFilterEffect(photoFilter)
        imageModificated = true
    }

    companion object {
        fun newInstance(): EditImageFragment {
            return EditImageFragment()
        }
    }

    /**
     * The first press only closes the filter strip. The next one deletes a temporary input and
     * pops this fragment; the method returns false either way.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        if (mIsFilterVisible) {
            binding.rvConstraintTools.visibility = View.VISIBLE
            showFilter(false)
        } else {
            deleteTmpFiles()

            requireActivity().supportFragmentManager.popBackStack()
        }
        return false
    }

    override fun onCreateViewInternal(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before intentResultPath and initView run.
        binding = FragmentEditImageBinding.inflate(inflater, container, false)
        intentResultPath()

        initView()

        return binding.root
    }

    override fun onShapePicked(shapeType: ShapeType) {
        if (mShapeBuilder != null) {
            // The chosen type reaches the editor only once a ShapeBuilder exists.
            mPhotoEditor?.setShape(mShapeBuilder!!.withShapeType(shapeType))
        }
        imageModificated = true
    }
}

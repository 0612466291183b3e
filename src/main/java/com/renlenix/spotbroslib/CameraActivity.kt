package com.renlenix.spotbroslib

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.mime.MediaStorage
import app.viewmodel.CameraViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.renlenix.application.PermissionRequester
import com.renlenix.base.BaseActivity2
import com.renlenix.base.ThemeHelper
import com.renlenix.spotbroslib.binding.ActivityCameraBinding
import com.renlenix.spotbroslib.editImages.EditImageFragment
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.FileUtils
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.attachments.AttachmentManager
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import com.yanzhenjie.album.api.AlbumMultipleWrapper
import com.yanzhenjie.album.api.BasicChoiceWrapper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

/**
 * Clase que implementa una vista personalizada de la cámara para fotos y vídeos.
 */
class CameraActivity : BaseActivity2(), GestureDetector.OnGestureListener {

    private lateinit var binding: ActivityCameraBinding
    private lateinit var viewModel: CameraViewModel
    private lateinit var gestureDetector: GestureDetectorCompat
    private var isRecording = false
    private var uriPath: Uri? = null
    private var fullScreenButton: FrameLayout? = null
    private var isVideoMode = false
    private var originalColor: Int? = null
    private var isOrientationLocked = false
    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var videoPermissionsGranted = false
    private var fileName: String = ""
    private var isPhotoMode = true
    private val videoListRemove: MutableList<String> = mutableListOf()
    private var isFirstSwipe = true
    private var isVideoFromGallery = false
    private var hasAllPermissions = true

    /**
     * Verifica los permisos de cámara, audio y almacenamiento necesarios para grabar vídeo.
     */
    private fun checkVideoPermissions() {
        // This never resets videoPermissionsGranted to false. Once set, it stays set for the life
        // of the activity.
        hasAllPermissions = checkAllPermissionsVideocamera(this)
        if (hasAllPermissions) {
            videoPermissionsGranted = true
        }
    }

    /**
     * Comprueba si están concedidos los permisos de cámara, micrófono y escritura en almacenamiento.
     */
    private fun checkAllPermissionsVideocamera(context: Context): Boolean {
        val cameraGranted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        val audioGranted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        val storageGranted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        return cameraGranted && audioGranted && storageGranted
    }

    /**
     * Método para mostrar los íconos de la galería y la cámara frontal o trasera.
     */
    private fun showIconsGalleryAndToggle() {
        binding.ibGallery.visibility = View.VISIBLE
        binding.ivToggleCamera.visibility = View.VISIBLE
    }

    /**
     * Oculta el cronómetro, muestra el vídeo grabado y oculta los componentes de la cámara.
     */
    private fun resetVideoRecordState() {
        hideChronometer()
        initVideoRecord()
        visibilityGoneModePhoto()
    }

    /**
     * Método para cambiar el video a foto mediante el gesto de deslizar hacia la izquierda.
     */
    private fun swipeLeftOnPhoto() {
        if (!isPhotoMode) {
            isPhotoMode = true
            isVideoMode = false
            isFirstSwipe = true
            hideChronometer()
            isRecording = false
            binding.simpleChronometer.visibility = View.GONE
            binding.cvCamera.mode = Mode.PICTURE
            binding.cvCamera.stopVideo()
            binding.btPhoto.background =
                AppCompatResources.getDrawable(this, R.drawable.rounded_corner_camera)
            binding.btVideo.setBackgroundColor(
                getColor(R.color.color_background_camera)
            )
            animationSwipeByDirection("left")
        }
    }

    /**
     * Método para cambiar de foto a video mediante el gesto de deslizar hacia la derecha.
     */
    private fun swipeRightOnVideo() {
        if (!isVideoMode) {
            isVideoMode = true
            isPhotoMode = false
            isFirstSwipe = false
            binding.simpleChronometer.visibility = View.VISIBLE
            binding.cvCamera.mode = Mode.VIDEO
            binding.btVideo.background =
                AppCompatResources.getDrawable(this, R.drawable.rounded_corner_camera)
            binding.btPhoto.setBackgroundColor(
                getColor(R.color.color_background_camera)
            )
            animationSwipeByDirection("right")
        }
    }

    /**
     * Convierte un valor en dp a píxeles.
     *
     * @param context El contexto de la aplicación.
     * @param dp El valor en dp a convertir.
     * @return El valor en píxeles.
     */
    private fun dpToPx(context: Context, dp: Float): Float {
        // For example, 40 dp at a density of 3.0 gives 120 px.
        val density = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, density)
    }

    /**
     * Método para configurar el botón de flash.
     * Cambia el ícono y el modo de flash cada vez que se hace clic.
     */
    private fun setupFlashButton() {
        // The state holds the next step of the cycle, not the current flash. initMode starts the
        // camera at Flash.AUTO, so the first click gives OFF, then AUTO, then TORCH, then OFF
        // again.
        var actualState = 0

        binding.ivFlashIcon.setOnClickListener {

            when (actualState) {

                0 -> {
                    actualState = 1
                    binding.cvCamera.flash = Flash.OFF
                    binding.ivFlashIcon.setImageResource(R.drawable.ic_icon_flash_off_camera)
                }

                1 -> {
                    actualState = 2
                    binding.cvCamera.flash = Flash.AUTO
                    binding.ivFlashIcon.setImageResource(R.drawable.ic_icon_flash_automatic_camera)
                }

                2 -> {
                    actualState = 0
                    binding.cvCamera.flash = Flash.TORCH
                    binding.ivFlashIcon.setImageResource(R.drawable.ic_icon_flash_on_camera)
                }
            }
        }
    }

    /**
     * Método para especificar y escuchar gestos táctiles.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListeners() {
        gestureDetector = GestureDetectorCompat(this, this)
        // This returns true so the selector consumes the whole gesture and no parent view receives
        // it.
        binding.llPhotoVideo.setOnTouchListener { _, event ->
            if (!binding.cvCamera.isTakingVideo) {
                gestureDetector.onTouchEvent(event)
            }
            true
        }
        // A touch listener runs for every MotionEvent (down, move, up). The swipe methods check
        // the mode flags first, so the repeated calls leave the mode unchanged.
        binding.btVideo.setOnTouchListener { _, _ ->
            if (!binding.cvCamera.isTakingVideo) {
                swipeRightOnVideo()
            }
            true
        }
        binding.btPhoto.setOnTouchListener { _, _ ->
            if (!binding.cvCamera.isTakingVideo) {
                swipeLeftOnPhoto()
            }
            true
        }
        // Returning false lets cvCamera still run its own touch handling. The pinch detector gets
        // every event, and the fling detector gets events only when H() is false.
        binding.cvCamera.setOnTouchListener { _, event ->
            scaleGestureDetector?.onTouchEvent(event)
            if (!binding.cvCamera.isTakingVideo) {
                gestureDetector.onTouchEvent(event)
            }
            false
        }
    }

    /**
     * Método para configurar el botón de rotación.
     */
    private fun setupRotateButton() {
        var rotatedState = 0

        binding.ivToggleCamera.setOnClickListener {

            // rotatedState alternates between 0 and 1 and only chooses the direction of the icon
            // spin.
            if (rotatedState == 0) {
                rotatedState = 1
                val rotateAnim = AnimationUtils.loadAnimation(
                    this, R.anim.rotate_clockwise
                )
                binding.ivToggleCamera.startAnimation(rotateAnim)
                // Zoom is reset to 0 on every tap, whichever way the icon turns.
                binding.cvCamera.zoom = 0f

            } else if (rotatedState == 1) {
                rotatedState = 0
                val rotateAnim = AnimationUtils.loadAnimation(
                    this, R.anim.rotate_anticlockwise
                )
                binding.ivToggleCamera.startAnimation(rotateAnim)
                binding.cvCamera.zoom = 0f
            }
            binding.cvCamera.toggleFacing()
        }
    }

    /**
     * Desbloquea el cambio de orientación.
     */
    private fun unlockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isOrientationLocked = false
    }

    /**
     * Método para inicializar el vídeo para iniciar la reproducción en pantalla.
     */
    private fun initVideoRecord() {
        try {
            // Nothing happens when uriPath is null. Any exception is only printed, and the views
            // made visible before it stay visible.
            uriPath?.let { uri ->
                binding.pvMediaPlayer.visibility = View.VISIBLE
                binding.boxVideo.visibility = View.VISIBLE
                val player = ExoPlayer.Builder(this).build()
                binding.pvMediaPlayer.player = player
                val mediaItem = MediaItem.fromUri(uri)
                binding.pvMediaPlayer.player?.setMediaItem(mediaItem)
                viewModel.generatedThumbnail(uri)
                binding.pvMediaPlayer.player?.prepare()
                setUpStatusAndNavigationBar(
                    ThemeHelper.getPrimaryColor(this), R.color.black
                )
                fullScreenButton = binding.pvMediaPlayer.findViewById<FrameLayout>(
                    R.id.exo_fullscreen_button
                )
                // The player's full-screen button is hidden so playback stays inside this screen.
                fullScreenButton?.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Método para inicializar la grabación de vídeo llamando a la API de grabación de vídeo
     * y generando un nombre para el nuevo vídeo tomado.
     */
    private fun takeVideo() {

        // The millisecond timestamp gives each take its own name, for example
        // video_1700000000000.mp4. The name is updated even when the camera is not in VIDEO mode.
        fileName = "video_" + System.currentTimeMillis() + ".mp4"

        if (binding.cvCamera.mode == Mode.VIDEO) {
            if (!binding.cvCamera.isTakingVideo) {
                // toUri on a plain path keeps the text unchanged, so uriPath.toString() below
                // gives back the same file path for File. uriPath.path later returns it for
                // deletion.
                uriPath = (MediaStorage.getTmpDir() + "/" + fileName).toUri()
                isVideoFromGallery = false
                binding.cvCamera.takeVideo(File(uriPath.toString()))
            }
        }
    }

    /**
     * Método para detener la grabación de vídeo.
     */
    private fun stopVideoRecording() {
        binding.cvCamera.stopVideo()
    }

    /**
     * Oculta el selector de foto y vídeo.
     */
    private fun hideIconsGalleryAndToggle() {
        binding.llPhotoVideo.visibility = View.GONE
    }

    /**
     * Método para ocultar la ActionBar.
     */
    private fun hideActionBar() {
        supportActionBar?.hide()
    }

    /**
     * Método para mostrar todos los componentes en pantalla.
     */
    private fun visibilityShowAllComponents() {

        binding.ibGallery.visibility = View.VISIBLE
        binding.ivToggleCamera.visibility = View.VISIBLE
        binding.cvCamera.visibility = View.VISIBLE
        binding.ibCloseButton.visibility = View.VISIBLE
        binding.ivFlashIcon.visibility = View.VISIBLE
        binding.llPhotoVideo.visibility = View.VISIBLE
        binding.boxTakePhotoVideo.visibility = View.VISIBLE

        // The chronometer is shown only in VIDEO mode.
        if (binding.cvCamera.mode == Mode.VIDEO) {
            binding.simpleChronometer.visibility = View.VISIBLE
        } else {
            binding.simpleChronometer.visibility = View.GONE
        }
    }

    /**
     * Método para ocultar el cronómetro y detener su ejecución.
     */
    private fun hideChronometer() {
        // INVISIBLE keeps the chronometer's space in the layout, while the base is reset so the
        // next start counts from zero.
        binding.simpleChronometer.visibility = View.INVISIBLE
        binding.simpleChronometer.stop()
        binding.simpleChronometer.base = SystemClock.elapsedRealtime()
    }

    /**
     * Oculta los íconos de la galería y de cambio de cámara mientras se graba un vídeo.
     */
    private fun visibilityGoneAllComponents() {

        binding.ibGallery.visibility = View.INVISIBLE
        binding.ivToggleCamera.visibility = View.INVISIBLE
    }

    /**
     * Oculta la barra de estado con soporte para distintas versiones de Android.
     * En API 30 o superior, usa WindowInsetsController; en versiones anteriores, configura los flags de la ventana.
     */
    private fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let {
                it.hide(WindowInsets.Type.statusBars())
                it.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Método para inicializar el modo de la cámara como modo imagen.
     */
    private fun initMode() {
        binding.cvCamera.mode = Mode.PICTURE
        binding.cvCamera.flash = Flash.AUTO
    }

    /**
     * Método para alternar entre la grabación y pausa de vídeo.
     * Solo detiene la grabación si el cronómetro ha alcanzado el tiempo mínimo.
     */
    private fun toggleCamera() {

        if (!isRecording) {
            takeVideo()
            animatorBtnRecord(true)

            isRecording = !isRecording
        } else {
            // The chronometer text is compared as a string, character by character, so "00:00"
            // fails, while "00:05", "01:00" and "1:00:00" all pass. A tap while the text is below
            // MIN_RECORD_TIME does nothing, and recording goes on.
            if (binding.simpleChronometer.text.toString() >= MIN_RECORD_TIME) {
                stopVideoRecording()
                originalColor?.let { changeChronometerColorBackground(it) }
                binding.simpleChronometer.stop()
                animationIconMiddleVideoPhoto("right")
                animatorBtnRecord(false)
                isRecording = !isRecording
            }
        }
    }

    /**
     * Método para abrir un selector de imágenes y videos de la galería.
     */
    private fun openGalleryPicker() {

        val widget = Widget.newDarkBuilder(this).title(
            R.string.gallery
        ).toolBarColor(ThemeHelper.getPrimaryColor(this)).statusBarColor(ThemeHelper.getPrimaryColor(this)).mediaItemCheckSelector(-1, -1).build()

        val intentMode = intent.hasExtra(MODE_PHOTO)

        val albumBuilder = if (intentMode) {
            Album.image(this).singleChoice() as BasicChoiceWrapper<*, ArrayList<AlbumFile?>, String, *>
        } else {
            (Album.album(this).multipleChoice() as AlbumMultipleWrapper).selectCount(10)
        }

        albumBuilder.camera(false)
        albumBuilder.columnCount(3)
        albumBuilder.onResult { result ->
            result?.let(::receiveVideoAndPictureFromGallery)
        }
        albumBuilder.onCancel { }
        albumBuilder.widget(widget)
        albumBuilder.start()
    }

    /**
     * Método para mostrar un mensaje en caso de que se seleccione mas de 10 ficheros.
     */
    private fun alertDialogMaxFiles() {
        // The 10 shown in this message is the same limit tested in maxFilesFromGallery, so the two
        // must change together.
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(getString(R.string.max_videos_selected_message, 10))
            .setPositiveButton(getString(android.R.string.ok), null).show()
    }

    /**
     * Método para animar el icono de grabación, cambiando su tamaño de 40dp a 22dp o viceversa.
     */
    private fun animationIconMiddleVideoPhoto(direction: String) {

        // "right" shrinks the middle icon from 40 dp to 22 dp. Any other direction grows it back.
        val animator = if (direction == "right") ValueAnimator.ofInt(40, 22)
        else ValueAnimator.ofInt(22, 40)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val sizeDp = dpToPx(this, value.toFloat()).toInt()
            binding.iconPhotoVideoMiddle.layoutParams.width = sizeDp
            binding.iconPhotoVideoMiddle.layoutParams.height = sizeDp
            binding.iconPhotoVideoMiddle.requestLayout()
        }
        animator.start()
    }

    /**
     * Método para inicializar todos los componentes y configuraciones necesarias para iniciar la actividad.
     * Verifica si se ha pasado el parámetro en caso de que sea para las fotos.
     */
    private fun init() {
        // Only the presence of the extra matters, not its value. The same check picks the picker
        // builder in openGalleryPicker.
        if (intent.hasExtra(MODE_PHOTO)) {
            hideIconsGalleryAndToggle()
        }
        hideStatusBar()
        hideActionBar()
        setUpStatusAndNavigationBar(
            ThemeHelper.getPrimaryColor(this), R.color.color_background_camera
        )
        listeners()
        initMode()
    }

    /**
     * Método para animar el botón de foto y el botón de vídeo en función de la dirección del swipe.
     */
    private fun animationSwipeByDirection(direction: String) {
        val animatorBtnVideo: ObjectAnimator
        val animatorBtnPhoto: ObjectAnimator

        if (direction == "right") {
            // translationX is in pixels. Both buttons move together by 170 px over 300 ms: out to
            // 170 for "right" and back to 0 for "left".
            animatorBtnVideo = ObjectAnimator.ofFloat(binding.btVideo, "translationX", 0f, 170f)
            animatorBtnPhoto = ObjectAnimator.ofFloat(binding.btPhoto, "translationX", 0f, 170f)
            animationIconMiddleVideoPhoto("right")
        } else {
            animatorBtnVideo = ObjectAnimator.ofFloat(binding.btVideo, "translationX", 170f, 0f)
            animatorBtnPhoto = ObjectAnimator.ofFloat(binding.btPhoto, "translationX", 170f, 0f)
            animationIconMiddleVideoPhoto("left")
        }
        animatorBtnVideo.duration = 300
        animatorBtnPhoto.duration = 300

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorBtnVideo, animatorBtnPhoto)
        animatorSet.start()
    }

    /**
     * Método para animar el botón de grabar vídeo cuando se está grabando un vídeo y cuando no esté grabando.
     */
    private fun animatorBtnRecord(isVideo: Boolean) {
        // The record button grows from 58 dp to 78 dp when recording starts and shrinks back when
        // it stops. At density 2.0, that is 116 px to 156 px.
        val animator = if (isVideo) ValueAnimator.ofInt(58, 78)
        else ValueAnimator.ofInt(78, 58)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val sizeDp = dpToPx(this, value.toFloat()).toInt()
            binding.iconRoundedVideoPhoto.layoutParams.width = sizeDp
            binding.iconRoundedVideoPhoto.layoutParams.height = sizeDp
            binding.iconRoundedVideoPhoto.requestLayout()
        }

        animator.addListener(object : Animator.AnimatorListener {

            // The middle icon is swapped as the animation starts, not when it ends.
            override fun onAnimationStart(animation: Animator) {
                if (isVideo) {
                    animationIconMiddleVideoPhoto("left")
                    val drawable = ContextCompat.getDrawable(
                        baseContext, R.drawable.ic_pause_record_video_camera
                    )
                    binding.iconPhotoVideoMiddle.setImageDrawable(drawable)
                } else {
                    val drawable = ContextCompat.getDrawable(
                        baseContext, R.drawable.ic_icon_video_photo_middle
                    )
                    binding.iconPhotoVideoMiddle.setImageDrawable(drawable)
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Método para inicializar los oyentes (listeners) necesarios que permitan detectar eventos
     * en la actividad.
     */
    private fun listeners() {
        takePhoto()
        gestureListener()
        setupSwitchCameraListener()
        setupFlashButton()
        setupRotateButton()
        setupBackButtonListener()
        setupGalleryListener()
        setupCloseListener()
        setupSendListener()
        setupTouchListeners()
        setupScaleGesture()
    }

    /**
     * Configura el botón de cierre para volver atrás.
     */
    private fun setupBackButtonListener() {
        binding.ibCloseButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Configura la barra de estado y la barra de navegación con el color proporcionado.
     */
    private fun setUpStatusAndNavigationBar(
        colorStatusBar: Int, colorNavigationBar: Int,
    ) {
        // On API 29 only the navigation bar is colored. From API 30, both bars are colored and the
        // navigation bar is then set again in the next block.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            WindowUtils.setSystemBarsColor(window, this, colorStatusBar, colorNavigationBar)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            WindowUtils.setNavigationBarColor(window, applicationContext, colorNavigationBar)
        }
    }

    /**
     * Bloquea la orientación de la pantalla según la orientación actual del dispositivo (vertical u horizontal).
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockOrientation() {
        // The orientation is locked while recording because onConfigurationChanged closes and
        // reopens cvCamera on rotation.
        val currentOrientation = resources.configuration.orientation

        when (currentOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        // The flag is set even when the orientation is undefined, in which case
        // requestedOrientation is left unchanged.
        isOrientationLocked = true
    }

    /**
     * Maneja el botón de retroceso personalizado para regresar desde un fragmento de edición de imagen a la cámara.
     * Actualiza la visibilidad de los componentes y ajusta los colores de la barra de estado y navegación.
     */
    private fun onBackPressedByEditImageFragment(fragment: EditImageFragment) {
        fragment.isRefreshEnabled()
        visibilityShowAllComponents()
        setUpStatusAndNavigationBar(
            ThemeHelper.getPrimaryColor(this), R.color.color_background_camera
        )
        if (intent.hasExtra(MODE_PHOTO)) {
            hideIconsGalleryAndToggle()
        }
    }

    private fun setupCloseListener(){
        binding.btnBackpressed.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Oculta el reproductor de vídeo, vuelve a mostrar los componentes de la cámara y elimina el vídeo temporal.
     */
    private fun onBackPressedByVideoVisible() {
        binding.pvMediaPlayer.player?.release()
        binding.pvMediaPlayer.player = null
        binding.pvMediaPlayer.visibility = View.GONE
        binding.boxVideo.visibility = View.GONE
        visibilityShowAllComponents()
        hideActionBar()
        originalColor?.let { changeChronometerColorBackground(it) }
        setUpStatusAndNavigationBar(
            ThemeHelper.getPrimaryColor(this), R.color.color_background_camera
        )
        if (!isVideoFromGallery) {
            viewModel.deleteVideoTmp(uriPath?.path)
        }
    }

    /**
     * Configura los elementos de la interfaz y maneja el evento de clic en el botón de la galería.
     * Si no se está tomando un video, abre el selector de la galería.
     */
    private fun setupGalleryListener() {
        binding.ibGallery.setOnClickListener {
            if (!binding.cvCamera.isTakingVideo) {
                openGalleryPicker()
            }
        }
    }

    /**
     * Abre un nuevo `Fragment` con una ruta de archivo, y lo agrega al `FragmentManager` con una transacción.
     */
    private fun openFragmentView(path: String) {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment = EditImageFragment.newInstance()
        val transaction = fragmentManager.beginTransaction()

        val bundle = Bundle()
        // "PATH" is also the value of INTENT_PATH_KEY.
        bundle.putString("PATH", path)

        fragment.setArguments(bundle)

        transaction.replace(binding.containerFragment.id, fragment)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Al pulsar el botón de envío, devuelve la ruta del vídeo como resultado y cierra la actividad.
     */
    private fun setupSendListener() {
        binding.btnSend.setOnClickListener {

            val intent = Intent().apply {
                // If uriPath is null, this extra holds the text "null".
                putExtra(INTENT_PATH_KEY, uriPath.toString())
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Maneja la captura y guardado de una foto desde la cámara.
     * Genera un nombre de archivo único, configura el archivo de destino y lo guarda en el directorio temporal.
     */
    private fun takePhoto() {

        binding.cvCamera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                val data: ByteArray = result.data
                fileName = "img_" + System.currentTimeMillis() + ".jpg"

                val capturedFile = File(MediaStorage.getTmpDir(), fileName)

                // An earlier file with the same name is deleted before writing the capture.
                if (capturedFile.exists()) {
                    viewModel.deleteVideoTmp(capturedFile.toString())
                }
                try {
                    FileOutputStream(capturedFile.path).use { outputStream ->
                        outputStream.write(data)
                    }
                } catch (e: IOException) {
                    DebugLogger.d("PictureDemo Exception in photoCallback $e")
                    return
                }
                val path = capturedFile.path
                openFragmentView(path)
                uriPath = (capturedFile.path).toUri()
            }
        })
    }

    /**
     * Configura el listener de la cámara para gestionar el inicio y la finalización de la grabación de vídeo.
     */
    private fun gestureListener() {
        binding.cvCamera.addCameraListener(object : CameraListener() {

            override fun onVideoRecordingEnd() {
                super.onVideoRecordingEnd()
                showIconsGalleryAndToggle()
                originalColor?.let { changeChronometerColorBackground(it) }
                unlockOrientation()

                // This uses the same text comparison as toggleCamera. Below the minimum, the clip
                // is not shown. Its path is queued in videoListRemove, and the file is deleted in
                // onPause or onDestroy.
                if (binding.simpleChronometer.text.toString() >= MIN_RECORD_TIME) {
                    resetVideoRecordState()
                } else {
                    cancelRecordVideoListenerEnd()
                    uriPath?.path?.let { path ->
                        videoListRemove.add(path)
                    }
                }
            }

            override fun onVideoRecordingStart() {
                correctRecordVideoListenerEnd()
                changeChronometerColorBackground(R.color.color_record_video_camera)
                visibilityGoneAllComponents()
                lockOrientation()
            }

            override fun onVideoTaken(result: VideoResult) {}
        })
    }

    /**
     * Configura el botón de captura: tras solicitar los permisos, toma una foto o inicia la grabación
     * de vídeo según el modo de la cámara.
     */
    private fun setupSwitchCameraListener() {
        binding.boxTakePhotoVideo.setOnClickListener {
            if (binding.cvCamera.mode == Mode.PICTURE) {
                PermissionRequester.requestCameraAndStorage(this, object : PermissionRequester.CameraPermissionListener() {
                    override fun onPermissionGranted() {
                        goApiTakePhoto()
                    }
                })
            } else if (binding.cvCamera.mode == Mode.VIDEO) {
                PermissionRequester.requestCameraMicAndStorage(this,
                    object : PermissionRequester.CameraPermissionListener() {
                        override fun onPermissionGranted() {
                            // Recording starts only if the last onResume found every permission
                            // granted and the flag was already set. Otherwise this grant only sets
                            // videoPermissionsGranted, and a later tap is needed.
                            if (hasAllPermissions) {
                                if (videoPermissionsGranted) {
                                    goApiStartRecordVideo()
                                }

                            }
                            videoPermissionsGranted = true
                        }
                    })
            }
        }
    }

    /**
     * Clasifica los archivos seleccionados en imágenes y vídeos según su extensión y decide cómo tratarlos.
     */
    private fun receiveVideoAndPictureFromGallery(data: ArrayList<AlbumFile?>) {
        val arrayLista_Image: ArrayList<Uri> = ArrayList()
        val arrayLista_Videos: ArrayList<Uri> = ArrayList()

        maxFilesFromGallery(data)

        var ext: String? = null
        // Anything that is not an image MIME extension counts as a video. When several videos are
        // picked, uriPath ends up holding the last one.
        for (file in data) {
            val res: Uri = Uri.parse(file?.getPath())
            try {
                ext = AttachmentManager.getExtension(res.toString())
            } catch (e: Exception) {
                ext = null
            }
            if (ext != null && !TextUtils.isEmpty(ext)) {
                if (FileUtils.isImageMimeType(ext)) {
                    arrayLista_Image.add(res)
                } else {
                    arrayLista_Videos.add(res)
                    uriPath = res
                }
            }
        }

        // Exactly one image and no video opens the editor. Exactly one video and no image plays it
        // here. Every other case, including an empty list or a mix, returns the whole original
        // list and finishes the activity.
        if (arrayLista_Videos.isEmpty() && arrayLista_Image.size == 1) {
            val path = arrayLista_Image[0].toString()
            openFragmentView(path)
        } else if (arrayLista_Videos.isNotEmpty() && arrayLista_Videos.size == 1 && arrayLista_Image.isEmpty()) {
            sendAOneVideo()
        } else {
            // This passes the original list, so it includes entries whose extension was empty and
            // that were left out of both lists.
            sendMultipleFiles(data)
        }
    }

    /**
     * Verifica el número máximo de archivos seleccionados de la galería.
     * Si excede el límite permitido, muestra un diálogo de alerta.
     */
    private fun maxFilesFromGallery(list: ArrayList<AlbumFile?>) {
        // This only shows the dialog. The list is still processed in full afterwards.
        if (list.size > 10) {
            alertDialogMaxFiles()
        }
    }

    /**
     * Oculta los componentes de la cámara y muestra el único vídeo seleccionado en el reproductor.
     */
    private fun sendAOneVideo() {
        isVideoFromGallery = true
        visibilityGoneModePhoto()
        binding.cvCamera.visibility = View.GONE
        initVideoRecord()
    }

    /**
     * Devuelve los archivos seleccionados como resultado y cierra la actividad.
     */
    private fun sendMultipleFiles(data: ArrayList<AlbumFile?>) {
        val intent = Intent().apply {
            putExtra(INTENT_PATH_KEY, data)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Configura el detector de ampliación y reducción (pinza) para controlar el nivel de zoom de la cámara mediante gestos con los dedos.
     */
    private fun setupScaleGesture() {
        scaleGestureDetector = ScaleGestureDetector(this,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val currentZoom = binding.cvCamera.zoom
                    val newZoomLevel = currentZoom * detector.scaleFactor
                    // The product of the current zoom and the pinch factor is clamped to the range
                    // 0.001 to 1.0. For example, 0.5 * 1.2 gives 0.6. The lower bound is above
                    // zero because the rotate button sets zoom to 0, and a product with zero would
                    // never grow again. From 0, the first pinch jumps to 0.001.
                    binding.cvCamera.zoom = newZoomLevel.coerceIn(0.001f, 1.0f)
                    return true
                }
            })
    }

    /**
     * Cambia el modo de operación a vídeo con audio y posteriormente alterna el estado de la cámara para iniciar la grabación.
     */
    private fun goApiStartRecordVideo() {
        handler.post {

            binding.cvCamera.mode = Mode.VIDEO
            binding.cvCamera.audio = Audio.ON
            toggleCamera()
        }
    }

    /**
     * Método para ir al api de la cámara para tomar la foto.
     */
    private fun goApiTakePhoto() {

        handler.post {
            binding.cvCamera.mode = Mode.PICTURE
            binding.cvCamera.audio = Audio.OFF

            if (binding.cvCamera.mode == Mode.PICTURE) {
                binding.cvCamera.takePicture()
            }
        }
    }

    /**
     * Cancela el listener de finalización de la grabación del vídeo, deteniendo el cronómetro y restableciendo su tiempo base.
     */
    private fun cancelRecordVideoListenerEnd() {
        binding.simpleChronometer.stop()
        binding.simpleChronometer.base = SystemClock.elapsedRealtime()
    }

    /**
     * Inicia el cronómetro para llevar el seguimiento del vídeo grabado
     */
    private fun correctRecordVideoListenerEnd() {
        binding.simpleChronometer.visibility = View.VISIBLE
        binding.simpleChronometer.base = SystemClock.elapsedRealtime()
        binding.simpleChronometer.start()
    }

    /**
     * Oculta todos los componentes de la cámara.
     */
    fun visibilityGoneModePhoto() {
        binding.ibGallery.visibility = View.GONE
        binding.ivToggleCamera.visibility = View.GONE
        binding.cvCamera.visibility = View.GONE
        binding.ibCloseButton.visibility = View.GONE
        binding.ivFlashIcon.visibility = View.GONE
        binding.llPhotoVideo.visibility = View.GONE
        binding.simpleChronometer.visibility = View.GONE
        binding.boxTakePhotoVideo.visibility = View.GONE
    }

    /**
     * Cambia el color del fondo del cronómetro. Si no hay un color original guardado, lo guarda
     * y aplica el color del recurso indicado; si lo hay, aplica el color dado y descarta el guardado.
     */
    private fun changeChronometerColorBackground(newColor: Int) {
        // This works as a toggle. With no saved color, newColor is read as a resource id, the
        // current color is saved, and the resource color is applied. With a saved color, newColor
        // is applied as a raw color value and the saved color is cleared. Callers restoring the
        // color pass the saved value itself.
        val background = binding.simpleChronometer.background as GradientDrawable
        if (originalColor != null) {
            background.setColor(newColor)
            originalColor = null
        } else {
            val currentColor = background.color
            // This stays null if the drawable has no color state list, so the next call takes the
            // save branch again.
            originalColor = currentColor?.defaultColor
            background.setColor(ContextCompat.getColor(this, newColor))
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.containerFragment)

        // The order matters. An open edit fragment is handled first, then a visible video box, and
        // only then the default back action.
        when {
            fragment is EditImageFragment -> onBackPressedByEditImageFragment(fragment)

            binding.boxVideo.visibility == View.VISIBLE -> {
                onBackPressedByVideoVisible()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Reinicia la cámara cuando se detecta un cambio en la configuración (como cambio de orientación de la pantalla).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The camera is closed and reopened so it restarts with the new configuration.
        binding.cvCamera.close()
        binding.cvCamera.open()
    }

    /**
     * Libera los recursos asociados a `binding.cvCamera` y elimina los archivos temporales de vídeo.
     */
    override fun onDestroy() {
        // Camera resources are released before super.onDestroy(). Queued short clips are deleted
        // here as well, in case onPause did not get to them.
        binding.cvCamera.destroy()
        viewModel.deleteAllTmpVideoFiles(videoListRemove)
        binding.pvMediaPlayer.player?.release()
        super.onDestroy()
    }

    /**
     * Verifica la dirección del deslizamiento y llama a los métodos correspondientes para cambiar entre vídeo y foto.
     */
    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float,
    ): Boolean {
        if (e2 != null && e1 != null) {
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x

            // A fling counts as horizontal only when its X travel exceeds its Y travel. For
            // example, dx=120 and dy=40 is handled, while dx=30 and dy=90 is ignored.
            if (abs(diffY) < abs(diffX)) {  // Solo manejamos deslizamientos horizontales

                if (diffX > 0) { // Deslizamiento hacia la derecha
                    // A right fling is acted on only while isFirstSwipe is true, and a left fling
                    // only while it is false. The swipe methods keep the flag in step with the
                    // mode, so the mode buttons change it too.
                    if (isFirstSwipe) {
                        swipeRightOnVideo()  // Aplica el efecto cuando se desliza por primera vez hacia la derecha
                        isFirstSwipe = false
                    }
                } else { // Deslizamiento hacia la izquierda
                    if (!isFirstSwipe) {
                        swipeLeftOnPhoto()  // Aplica el efecto cuando se desliza hacia la izquierda después del primer deslizamiento
                        isFirstSwipe = true  // Resetea el estado para el siguiente ciclo
                    }
                }
            }
        }
        return false
    }

    /**
     * Cierra la cámara y elimina los archivos de vídeo temporal si la actividad va en segundo plano.
     * Si se estaba grabando, ajusta la interfaz y resetea el estado de grabación.
     */
    override fun onPause() {
        super.onPause()

        // The camera is closed on every pause and reopened in onResume. Queued short clips are
        // deleted each time.
        binding.cvCamera.close()
        viewModel.deleteAllTmpVideoFiles(videoListRemove)

        // An interrupted recording only has its button animations and flag reset. The chronometer
        // is not reset here.
        if (isRecording) {
            animationIconMiddleVideoPhoto("right")
            animatorBtnRecord(false)
            isRecording = false
        }
    }

    override fun onResume() {
        super.onResume()
        binding.cvCamera.open()
        checkVideoPermissions()

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This feeds the fling detector for touches that no child view consumed.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Método para retornar una respuesta cuando la pantalla se muestre en scroll.
     *
     * @param e1 El primer evento de movimiento.
     * @param e2 El segundo evento de movimiento.
     * @param distanceX La distancia en el eje X.
     * @param distanceY La distancia en el eje Y.
     * @return Siempre `true`.
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
       return true
    }

    override fun onShowPress(e: MotionEvent) {  }

    /**
     * Método para responder a un evento de un solo toque en la pantalla.
     * Este método se invocará cuando el usuario toque la pantalla una vez.
     *
     * @param e Objeto `MotionEvent` que contiene los detalles del evento.
     * @return Siempre `true`.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean { return true}

    /**
     * Método para el evento de "mantener el dedo presionado" en la pantalla; no realiza ninguna acción.
     * @param e Objeto `MotionEvent` que contiene los detalles del evento.
     */
    override fun onLongPress(e: MotionEvent) {}

    /**
     * Método para manejar el evento de "presionado" en la pantalla.
     * Este método se llama cuando el usuario toca la pantalla por primera vez.
     *
     * @param e Objeto `MotionEvent` que contiene los detalles del evento.
     * @return Siempre `true`.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Inicializa la vista, el ViewModel y los componentes de la actividad.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        // The binding must be inflated, and the ViewModel created, before init(), because every
        // listener set there uses both.
        binding = ActivityCameraBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[CameraViewModel::class.java]
        setContentView(binding.root)
        init()
    }

    companion object {
        const val MODE_PHOTO = "modePhoto"
        const val INTENT_PATH_KEY = "PATH"
        const val MIN_RECORD_TIME = "00:01"
        const val THUMBNAIL_DELAY_MS: Int = 400
    }
}

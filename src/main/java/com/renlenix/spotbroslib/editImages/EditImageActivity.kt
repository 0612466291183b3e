package com.renlenix.spotbroslib.editImages

import android.os.Bundle
import android.widget.FrameLayout

import com.renlenix.base.BaseActivity2

/**
 * Edits one picture before it is sent (SBMailEditorActivity, SBMailViewerActivity): hosts
 * EditImageFragment with the extras of its intent ("PATH", "PINCH_TEXT_SCALABLE"); the fragment
 * returns RESULT_OK with the edited "PATH". Back goes to the fragment first; once it has popped
 * itself the editor closes.
 */
class EditImageActivity : BaseActivity2() {

    private var fragment: EditImageFragment? = null

    override fun initContent(savedInstanceState: Bundle?) {
        val container = FrameLayout(this)
        container.id = FrameLayout.generateViewId()
        setContentView(container)

        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) finish()
        }
        if (savedInstanceState == null) {
            val editor = EditImageFragment.newInstance()
            editor.arguments = Bundle().apply { putString("PATH", intent.getStringExtra("PATH")) }
            supportFragmentManager.beginTransaction()
                .replace(container.id, editor)
                .addToBackStack(null)
                .commit()
            fragment = editor
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val editor = fragment ?: supportFragmentManager.fragments.firstOrNull() as? EditImageFragment
        if (editor != null) editor.onBackPressed() else super.onBackPressed()
    }
}

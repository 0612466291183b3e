/*
 * An image view that clips its drawing to a regular hexagon centred in the view, with points at
 * the top and bottom. Each draw rebuilds the hexagon outline and clips the canvas to it before the
 * normal image drawing runs, so pixels outside the hexagon are never painted.
 */
package com.renlenix.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class HexagonImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width
        val h = height
        val cx = w / 2
        val cy = h / 2
        // With integer division, a 200×100 view gives centre (100, 50) and a circumradius of 50,
        // so the hexagon fits the shorter side.
        val size = minOf(w, h) / 2

        path.reset()
        for (i in 0..5) {
            // The vertices sit at 30°, 90°, … 330°. Because screen y grows downward, 90° is the
            // bottom point and 270° is the top.
            val angle = (Math.PI / 3 * (i + 0.5)).toFloat().toDouble()
            val x = (cx + size * kotlin.math.cos(angle)).toFloat()
            val y = (cy + size * kotlin.math.sin(angle)).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()

        // The clip must come before super.onDraw so that the image is drawn only inside the path.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}

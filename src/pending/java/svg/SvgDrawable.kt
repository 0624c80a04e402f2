/*
 * Wraps a parsed AndroidSVG document with caller-given width and height, and renders it onto each
 * supplied canvas using the optional render options.
 */
package svg

import U9.n_2
import android.graphics.Canvas
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

class SvgDrawable(
    private val svg: SVG,
    private val renderOptions: RenderOptions?,
    override val width: Int,
    override val height: Int,
) : n_2 {

    override fun A(): Long {
        return 2048L
    }

    override fun a(): Boolean {
        return true
    }

    override fun b(canvas: Canvas) {
        svg.renderToCanvas(canvas, renderOptions)
    }
}

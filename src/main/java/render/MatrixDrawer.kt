/*
 * Draws a GlDrawable through a GlProgram using one combined model-view-projection matrix. Each
 * draw first pushes this object's viewport size to the drawable. It then multiplies this class's
 * model matrix by the drawable's own model matrix, and the projection by that product. The result
 * goes to the program. Both private arrays are overwritten on every call.
 */
package render

import android.opengl.Matrix
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.core.GlViewportAware
import com.otaliastudios.opengl.draw.GlDrawable
import com.otaliastudios.opengl.program.GlProgram

open class MatrixDrawer : GlViewportAware() {

    /**
     * Cloned so that editing this matrix in place never changes the shared identity constant; the
     * model matrix below is cloned for the same reason.
     */
    val projectionMatrix: FloatArray = Egloo.IDENTITY_MATRIX.clone()
    val modelMatrix: FloatArray = Egloo.IDENTITY_MATRIX.clone()
    private val modelViewMatrix: FloatArray = FloatArray(16)
    private val mvpMatrix: FloatArray = FloatArray(16)

    // modelView = model * transform, mvp = projection * modelView
    private fun updateMatrices(drawable: GlDrawable) {
        Matrix.multiplyMM(modelViewMatrix, 0, modelMatrix, 0, drawable.modelMatrix, 0)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0)
    }

    fun draw(program: GlProgram, drawable: GlDrawable) {
        ensureViewportSize()
        drawable.setViewportSize(viewportWidth, viewportHeight)
        // Matrices are rebuilt on every draw, after setViewportSize, so the drawable's current transform
        // is used.
        updateMatrices(drawable)
        program.draw(drawable, mvpMatrix)
    }
}

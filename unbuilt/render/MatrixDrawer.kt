package render

import com.otaliastudios.opengl.program.GlProgram
import glcore.BaseDrawer
import glcore.MatrixConstants
import gldraw.EditDataMapper
import glmatrix.MatrixUtils

open class MatrixDrawer : BaseDrawer() {

    val projectionMatrix: FloatArray = MatrixUtils.copy(MatrixConstants.IDENTITY)
    val modelMatrix: FloatArray = MatrixUtils.copy(MatrixConstants.IDENTITY)
    private val modelViewMatrix: FloatArray = FloatArray(16)
    private val mvpMatrix: FloatArray = FloatArray(16)

    // modelView = model * transform, mvp = projection * modelView
    private fun updateMatrices(drawable: EditDataMapper) {
        MatrixUtils.multiply(modelViewMatrix, modelMatrix, drawable.transformMatrix)
        // Must run after the modelView product, because mvp reads modelViewMatrix; swapping the
        // two would use the previous draw's value.
        MatrixUtils.multiply(mvpMatrix, projectionMatrix, modelViewMatrix)
    }

    fun draw(program: GlProgram, drawable: EditDataMapper) {
        ensurePrepared()
        drawable.setSize(width, height)
        // Matrices are rebuilt on every draw, after setSize, so the drawable's current transform
        // is used.
        updateMatrices(drawable)
        program.f(drawable, mvpMatrix)
    }
}

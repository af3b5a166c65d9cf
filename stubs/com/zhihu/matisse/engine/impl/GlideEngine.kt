/*
 * STAND-IN for Matisse's GlideEngine (see Matisse.kt).
 */
package com.zhihu.matisse.engine.impl

import com.zhihu.matisse.engine.ImageEngine

class GlideEngine : ImageEngine

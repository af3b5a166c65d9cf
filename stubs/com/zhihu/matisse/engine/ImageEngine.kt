/*
 * STAND-IN for Matisse's ImageEngine (see Matisse.kt): how the gallery loads thumbnails. The system picker
 * draws its own, so it has no members here.
 */
package com.zhihu.matisse.engine

interface ImageEngine

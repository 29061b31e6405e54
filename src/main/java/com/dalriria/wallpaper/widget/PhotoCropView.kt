package com.dalriria.wallpaper.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture, shown screen wide, with a crop window of the screen's shape that the finger drags
 * sideways; outside the window the picture is shaded.
 */
class PhotoCropView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var cropWidth = 0
    var screenWidth = 0
    var cropLeft = 0
    var cropRight = 0
    var cropTop = 0
    var cropBottom = 0
    var imageHeight = 0
    var topShade: Bitmap? = null
    var bottomShade: Bitmap? = null
    @set:JvmName("setCropXfermode")
    var xfermode: Xfermode? = null
    var maskPaint: Paint? = null
    var strokePaint: Paint? = null
    private var lastX = 0f

    init {
        scaleType = ScaleType.FIT_XY
    }

    /** The window's left edge, as a share of the picture's width. */
    fun getRealPercentageStart(width: Int, height: Int) = cropLeft.toFloat() / width

    /** The window's right edge, as a share of the picture's width. */
    fun getRealPercentageEnd(width: Int, height: Int) = cropRight.toFloat() / width

    /** The part of the picture in the file that lies between the two shares of its width. */
    fun getPermissionBitmap(path: String, start: Float, end: Float): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val left = (start * bitmap.width).toInt().coerceIn(0, bitmap.width - 1)
        val right = (end * bitmap.width).toInt().coerceIn(left + 1, bitmap.width)
        return Bitmap.createBitmap(bitmap, left, 0, right - left, bitmap.height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                cropLeft = (cropLeft + (event.x - lastX).toInt()).coerceIn(0, maxOf(0, screenWidth - cropWidth))
                cropRight = cropLeft + cropWidth
                lastX = event.x
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shade = topShade ?: return
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawBitmap(shade, 0f, 0f, null)
        maskPaint?.xfermode = xfermode
        bottomShade?.let { canvas.drawBitmap(it, cropLeft.toFloat(), cropTop.toFloat(), maskPaint) }
        canvas.restoreToCount(layer)
        strokePaint?.let {
            it.style = Paint.Style.STROKE
            canvas.drawRect(cropLeft.toFloat(), cropTop.toFloat(), cropRight.toFloat(), cropBottom.toFloat(), it)
        }
    }

    companion object {
        /** A w by h bitmap, clear above and left of (x, y) and of the colour from there on: over the shade, a clear one cuts the window out. */
        @JvmStatic
        fun createShade(width: Int, height: Int, color: Int, x: Int, y: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawRect(x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat(), Paint().also { it.color = color })
            return bitmap
        }
    }
}

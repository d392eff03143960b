/*
 * Covers the layout's children with a scratch layer held in an off-screen bitmap. onSizeChanged
 * fills the bitmap with a vertical gradient and a tiled pattern. dispatchDraw clips to a rounded
 * rectangle, draws the children, then draws the bitmap over them. Touch moves extend a path that
 * is drawn into the bitmap with a CLEAR paint, punching holes in it. After each committed segment,
 * a background coroutine computes a ratio from a copy of the bitmap, and once that ratio passes
 * revealThreshold the layer is wiped on Main and touches are ignored.
 */
package com.normelin.lucky.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.normelin.lucky.base.ErrorLogger
import com.normelin.lucky.util.DisplayUtils
import com.normelin.lucky.util.ImageUtils
import com.make.lucky.money.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Frame layout covered by a scratch-off layer that the user erases by touch.
 * Once enough of the layer is erased, the rest is cleared and the listener is notified.
 */
class ScratchFrameLayout : FrameLayout {

    interface RevealListener {
        fun onRevealed()
    }

    private var bitmap: Bitmap? = null
    private lateinit var mCanvas: Canvas
    private lateinit var mBitmapPaint: Paint
    private lateinit var mErasePath: Path
    private lateinit var mErasePaint: Paint
    private lateinit var mGradientBgPaint: Paint

    private var revealListener: RevealListener? = null
    private var clipPath: Path? = null
    private var lastX = 0f
    private var lastY = 0f
    private var revealThreshold = 0.3f

    private lateinit var mDrawable: BitmapDrawable

    /**
     * Set by requestRedraw. While it is true, onDraw and dispatchDraw skip the superclass drawing,
     * and onDraw resets it after one pass.
     */
    private var skipSuperDraw = false
    @Volatile
    private var revealing = false
    /**
     * Set by clearAll. From then on, onTouchEvent hands every event to super.
     */
    private var cleared = false

    /**
     * Distance in pixels that a move must reach on at least one axis before the stroke follows it.
     */
    private val touchSlop = 4f

    /**
     * Corner radius in dp, converted to pixels when the clip path is built.
     */
    private var roundRadius = 0f

    /**
     * Height as a fraction of width. Zero or less leaves measuring to FrameLayout.
     */
    private var aspectRatio = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Built on the first draw and kept afterwards, using the size and padding of that moment.
        if (clipPath == null) {
            clipPath = Path()
            clipPath?.addRoundRect(
                RectF(
                    paddingLeft.toFloat(), paddingTop.toFloat(),
                    (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
                ), DisplayUtils.dpToPx(roundRadius).toFloat(), DisplayUtils.dpToPx(roundRadius).toFloat(),
                Path.Direction.CW
            )
        }
        canvas?.clipPath(clipPath!!)

        if (!skipSuperDraw) {
            super.dispatchDraw(canvas)
        }

        if (isInEditMode) {
            return
        }

        // Needs the bitmap from onSizeChanged. The path drawn after it is the stroke segment not
        // yet committed to the bitmap.
        canvas?.drawBitmap(bitmap!!, 0f, 0f, mBitmapPaint)
        canvas?.drawPath(mErasePath, mErasePaint)
    }

    override fun onDraw(canvas: Canvas?) {
        if (!skipSuperDraw) {
            super.onDraw(canvas)
        }
        skipSuperDraw = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a width of 300 with aspectRatio 0.5 measures exactly 300x150, whatever
        // height was offered.
        if (aspectRatio > 0) {
            val size = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((size * aspectRatio).toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A fresh bitmap on every size change, so any earlier scratching is lost.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mCanvas = Canvas(bitmap!!)

        val rect = Rect(0, 0, bitmap!!.width, bitmap!!.height)
        mDrawable.bounds = rect
        // The gradient runs top to bottom over the view's height, and the pattern is then tiled
        // over it.
        mGradientBgPaint.shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            ContextCompat.getColor(context, R.color.gradient_start),
            ContextCompat.getColor(context, R.color.gradient_end),
            Shader.TileMode.MIRROR
        )
        mCanvas.drawRect(rect, mGradientBgPaint)
        mDrawable.draw(mCanvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x: Float? = event?.x
        val y: Float? = event?.y
        if (event == null || x == null || y == null || cleared) {
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mErasePath.reset()
                // A new stroke starts at the touch point with no segment committed yet.
                mErasePath.moveTo(x, y)
                lastX = x
                lastY = y
                requestRedraw()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(x - lastX)
                val dy = Math.abs(y - lastY)
                // Moves under 4px on both axes are dropped without updating lastX/lastY, so small
                // moves add up until one axis reaches the slop.
                if (dx >= touchSlop || dy >= touchSlop) {
                    lastX = x
                    lastY = y
                    eraseToLastPoint()
                }
                requestRedraw()
            }
            MotionEvent.ACTION_UP -> {
                // Commits up to the last accepted point; the coordinates of the up event itself
                // are not added.
                eraseToLastPoint()
            }
        }
        // Consuming every event is what keeps MOVE and UP arriving after DOWN.
        return true
    }

    fun setRevealListener(listener: RevealListener) {
        revealListener = listener
    }

    /**
     * Draws the segment into the bitmap, then restarts the path at that point so that dispatchDraw
     * only shows the part not yet committed.
     */
    private fun eraseToLastPoint() {
        mErasePath.lineTo(lastX, lastY)
        mCanvas.drawPath(mErasePath, mErasePaint)
        mErasePath.reset()
        mErasePath.moveTo(lastX, lastY)
        checkRevealed()
    }

    private fun requestRedraw() {
        skipSuperDraw = true
        invalidate()
    }

    /**
     * The revealing flag drops checks while one is still running, and for good once one passes.
     * The ratio is computed off the main thread from a copy taken here, so erasing or recycling
     * the bitmap meanwhile does not touch it; clearing plus the listener run on Main.
     */
    private fun checkRevealed() {
        if (revealing || bitmap == null || bitmap!!.isRecycled) {
            return
        }
        revealing = true
        val snapshot = bitmap!!.copy(Bitmap.Config.ARGB_8888, false)
        GlobalScope.launch {
            val ratio = ImageUtils.getZeroByteRatio(snapshot)
            snapshot.recycle()
            ErrorLogger.info("显示度百分比： " + ratio)
            // With the attribute default, a ratio of 0.65 against 0.6 triggers the reveal, while
            // 0.55 lets later strokes check again.
            if (ratio > revealThreshold) {
                GlobalScope.launch(Dispatchers.Main) {
                    clearAll()
                    revealListener?.onRevealed()
                }
            } else {
                // Reset only when the check fails; after a pass it stays true, so no further
                // checks start.
                revealing = false
            }
        }
    }

    /**
     * Makes every pixel of the scratch bitmap transparent, redraws, and stops touch handling. It
     * does nothing once the bitmap is gone.
     */
    fun clearAll() {
        if (bitmap == null || bitmap!!.isRecycled) {
            return
        }
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        mCanvas.drawRect(0f, 0f, bitmap!!.width.toFloat(), bitmap!!.height.toFloat(), paint)

        requestRedraw()
        cleared = true
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // FrameLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false)
        mErasePaint = Paint()
        with(mErasePaint) {
            isAntiAlias = true
            isDither = true
            color = 0xFFFF0000.toInt()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.BEVEL
            strokeCap = Paint.Cap.ROUND
            // 50dp round stroke. Its colour has no effect because the CLEAR mode sets the pixels
            // it covers to transparent.
            strokeWidth = DisplayUtils.dpToPx(50f).toFloat()
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        mGradientBgPaint = Paint()
        mErasePath = Path()
        mBitmapPaint = Paint(Paint.DITHER_FLAG)
        mDrawable = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.mipmap.bg_scratch_patten))
        mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        if (attrs != null) {
            // Indices 0–2 are the threshold, radius and aspect ratio. With attrs present the
            // threshold defaults to 0.6; without attrs the field keeps 0.3.
            with(context.obtainStyledAttributes(attrs, R.styleable.ScratchFrameLayout, defStyleAttr, 0)) {
                roundRadius = getFloat(1, 0f)
                aspectRatio = getFloat(2, 0f)
                revealThreshold = getFloat(0, 0.6f)
                recycle()
            }
        }
    }

    /**
     * After this, checkRevealed and clearAll return early until a size change creates a new
     * bitmap.
     */
    fun recycleBitmap() {
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
    }
}

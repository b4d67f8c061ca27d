package com.app.spanishdictionary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A tile as tall as it is wide. */
class CustomSquareLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed as the height spec, so the height always equals the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

/*
 * A tab title for a MagicIndicator navigator: a RelativeLayout holding a centred TabTitleView and
 * a badge TextView pinned to the top right. Every IPagerTitleView selection and scroll callback is
 * forwarded to the title view, so transitions come from TabTitleView. setHintNum shows or hides
 * the badge count. The init block runs after both property initializers, so both views exist when
 * they are styled and added.
 */
package app.inbox

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.AppUtils
import app.widget.tab.TabTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.cylerix.android.novel.R

/**
 * Tab自定义样式的View，标题加角标
 */
class InboxTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, null, defStyleAttr), IPagerTitleView {

    private val tabView = TabTitleView(context)     // 标题
    private val badgeView = TextView(context)       // 自定义角标View

    override fun onSelected(leftToCurrentIndex: Int, currentIndex: Int) = tabView.onSelected(leftToCurrentIndex, currentIndex)

    override fun onLeave(leftToCurrentIndex: Int, currentIndex: Int, ratio: Float, leftToCurrent: Boolean) =
        tabView.onLeave(leftToCurrentIndex, currentIndex, ratio, leftToCurrent)

    override fun onDeselected(leftToCurrentIndex: Int, currentIndex: Int) = tabView.onDeselected(leftToCurrentIndex, currentIndex)

    override fun onEnter(leftToCurrentIndex: Int, currentIndex: Int, ratio: Float, leftToCurrent: Boolean) =
        tabView.onEnter(leftToCurrentIndex, currentIndex, ratio, leftToCurrent)

    fun setTitle(title: String) {
        tabView.text = title
    }

    /**
     * Only index 1 gets padding; other indices leave the padding as it was.
     */
    fun setIndex(index: Int) {
        if (index == 1) {
            // The 17dp right padding equals the badge's rightMargin.
            tabView.setPadding(0, 0, AppUtils.dpToPx(17f), 0)
        }
    }

    fun setHintNum(num: Int) {
        if (num > 0) {
            // Counts above 99 are capped, e.g. 150 shows "99+" and 7 shows "7".
            badgeView.text = if (num > 99) "99+" else num.toString()
            badgeView.visibility = View.VISIBLE
        } else {
            // Zero or negative counts hide the badge, and GONE means it takes no layout space.
            badgeView.visibility = View.GONE
        }
    }

    init {
        // Normal and selected colours are the same, so selection does not change the title colour.
        tabView.setNormalColor(ContextCompat.getColor(context, R.color.color_text_t1))
        tabView.setSelectedColor(ContextCompat.getColor(context, R.color.color_text_t1))
        tabView.setTextSize(20f)
        with(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
            addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)
            addView(tabView, this)
        }
        badgeView.apply {
            setBackgroundResource(R.drawable.shape_red_dot_tab)
            // The height is fixed while the width wraps, so the badge widens with its text inside
            // the 6dp side padding.
            height = AppUtils.dpToPx(17f)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(AppUtils.dpToPx(6f), 0, AppUtils.dpToPx(6f), 0)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            // Hidden until setHintNum receives a positive count.
            visibility = View.GONE
        }
        with(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
            addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // Keeps the badge 17dp in from the right edge.
            rightMargin = AppUtils.dpToPx(17f)
            addView(badgeView, this)
        }
    }
}

/*
 * Shows one pager page for each category passed in the launching intent, with a tab strip above
 * the pager and a filter button that opens category options. onCreate reads the start position and
 * the category list, and finishes at once if the list is missing or empty. It then builds a
 * CategoryBookInfo for each category that carries only the category id and an empty book list. The
 * tab navigator and the fragment pager are sized from the same list, so a tab index always matches
 * its page index. searchParam is replaced from the result of request 101. categoryCache is shared
 * by every instance and is emptied when any instance is destroyed.
 */
package com.cylerix.android.novel.book.bookrank.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.book.rank.view.CategoryOptionsClickListener
import app.book.rank.view.CategoryPageClickListener
import app.novel.book.dialog.CategoryFragment
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import app.util3.tools.JsonUtils
import app.widget.tab.TabTitleView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_category_book.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import kotlin.math.max

class BookCategoryActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_category_book
    }

    /**
     * Filter parameters, public as a Java field so other classes can read it. In this class only
     * onActivityResult replaces it.
     */
    @JvmField
    var searchParam = PelbeNorParam()
    private var initialPosition = 0
    /**
     * The named subclass keeps the generic argument, so Gson gets the full PelbeNorParam type at
     * runtime.
     */
    class SearchParamType : TypeToken<PelbeNorParam>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(app.util3.AppUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val newThemeColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = newThemeColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        app.util2.AppUtils.applyStatusBarStyle(this, true)

        setTvTitle("")
        val intent = intent
        /**
         * A negative extra is clamped to 0. An index past the last page is handled by the check
         * before setCurrentItem.
         */
        initialPosition = max(0, intent?.getIntExtra("position", 0) ?: 0)
        val categoryInfos: List<BookCategoryListInfo>? = intent.getParcelableArrayListExtra("categoryinfo")
        /**
         * With no categories there is nothing to page, so the screen closes before any view is
         * bound.
         */
        if (categoryInfos == null || categoryInfos.size == 0) {
            finish()
            return
        }
        val pages: MutableList<CategoryBookInfo> = ArrayList()
        /**
         * Each page starts with only the category id and an empty, mutable book list, and nothing
         * in this method fills that list.
         */
        for (i in categoryInfos!!.indices) {
            val categoryInfo = CategoryBookInfo()
            val bookInfos: MutableList<BookInfo> = ArrayList()
            val info = categoryInfos[i]
            categoryInfo.bookInfos = bookInfos
            categoryInfo.category_id = info.category_id
            pages.add(categoryInfo)
        }

        val commonNavigator2 = CommonNavigator(this)
        /**
         * Tabs are counted from categoryInfos and pages from pages, which has one entry per
         * category, so both have the same length.
         */
        commonNavigator2.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return categoryInfos.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val clipPagerTitleView = TabTitleView(this@BookCategoryActivity)
                clipPagerTitleView.setNormalColor(resources.getColor(R.color.color_text_t1))
                clipPagerTitleView.setSelectedColor(resources.getColor(R.color.color_text_t1))
                clipPagerTitleView.setMinScale(0.7f)
                clipPagerTitleView.setTextSize(20f)
                // category_name holds a JSON object that maps a language code to a name. For
                // example, with {"en":"Poetry"} and app language en, the tab reads Poetry. If the
                // entry for the current language is missing or empty, the title falls back to
                // category_name_en.
                var name = JsonUtils.gson.fromJson<Any>(categoryInfos[index].category_name, object : TypeToken<HashMap<String, String>>() {}.type) as HashMap<String, String>
                val curLan = AppUtils.getAppLanguage()
                var titleName = name[curLan]
                if (TextUtils.isEmpty(titleName)) {
                    titleName = categoryInfos[index].category_name_en
                }
                clipPagerTitleView.text = titleName
                // Each tab gets its own listener, bound to its index.
                clipPagerTitleView.setOnClickListener(CategoryPageClickListener(this@BookCategoryActivity, index))
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(this@BookCategoryActivity)
                indicator.setMode(2)
                indicator.setColors(resources.getColor(R.color.color_bg_c5))
                indicator.setLineWidth(resources.getDimension(R.dimen.dp_12))
                indicator.setLineHeight(resources.getDimension(R.dimen.dp_4))
                indicator.setRoundRadius(resources.getDimension(R.dimen.dp_20))
                indicator.setStartInterpolator(AccelerateInterpolator())
                indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
                return indicator
            }
        })
        /**
         * Earlier children are cleared before the navigator is attached. bind then keeps the tab
         * indicator and the pager scrolling together.
         */
        catetory_indexIndicator.removeAllViews()
        catetory_indexIndicator.setNavigator(commonNavigator2)
        ViewPagerHelper.bind(catetory_indexIndicator, categoryViewPager)

        /**
         * With this behaviour only the current page fragment reaches the resumed state, and the
         * others stop at started. The state adapter can drop off-screen fragments and call getItem
         * again, which builds a new fragment over the same CategoryBookInfo.
         */
        categoryViewPager.setAdapter(object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return pages.size
            }

            override fun getItem(i: Int): Fragment {
                val info = pages[i]
                return CategoryFragment(info)
            }
        })
        /**
         * For example, a position of 5 with 3 categories leaves the pager on page 0.
         */
        if (initialPosition < pages.size) {
            categoryViewPager.setCurrentItem(initialPosition)
        }

        val filterIMG = findViewById<AppCompatImageView>(R.id.iv_right)
        filterIMG.setImageDrawable(app.util3.AppUtils.getTintedDrawable(this, R.drawable.ic_svg_filter, filterIMG.getResources().getColor(R.color.color_icon_i1)))
        filterIMG.visibility = View.VISIBLE
        filterIMG.setOnClickListener(CategoryOptionsClickListener(categoryInfos, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101 with RESULT_OK (-1) is handled. A missing extra parses to null and
        // leaves searchParam unchanged. A parsed value is taken only when its hashCode differs
        // from that of the current one.
        if (101 == requestCode) {
            if (resultCode == -1) {
                val sParam = data?.getStringExtra("extra_param")
                val pelbeNorParam: PelbeNorParam? = JsonUtils.gson.fromJson(sParam, SearchParamType().type)
                if (pelbeNorParam != null && searchParam.hashCode() != pelbeNorParam.hashCode()) {
                    searchParam = pelbeNorParam
                }
            }

        }

    }

    companion object {

        val instance: BookCategoryActivity? = null
        @JvmStatic
        fun start(context: Context, initialPosition: Int, categoryInfos: List<BookCategoryListInfo>) {
            val i = Intent(context, BookCategoryActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.putExtra("position", initialPosition)
            i.putParcelableArrayListExtra("categoryinfo", categoryInfos as ArrayList<out Parcelable?>)
            context.startActivity(i)
        }

        /**
         * Shared by every instance of this screen through the companion object and keyed by
         * string. It is emptied whenever any instance is destroyed, even if another instance is
         * still open.
         */
        var categoryCache: HashMap<String, CategoryBookInfo> = HashMap()

    }

    override fun onDestroy() {
        super.onDestroy()
        categoryCache.clear()
    }
}

/*
 * Holds the shared state of the three-step search as one process-wide object: category and tag
 * selections, the loaded best-selling tags, and the fixed step-three filter groups. The step
 * fragments call loadFilterData on resume. It starts a category request and a tag request only
 * when the matching data is empty, and the tag response reaches bookTagsLive through
 * TagListCallback. Because this is an object, its state outlives any single screen.
 */
package app.pelbenor.listener

import androidx.lifecycle.ViewModel
import app.util2.AppUtils
import app.category.remote.CategoryNames
import app.settings.ApiConfig
import app.user.account.RefreshableLiveData
import app.core.http.HttpClient
import app.novel.misc.NovelHelper
import app.main.AppSession
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.Step3Tag
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroup
import com.cylerix.android.novelcore.book.entity.BookTagInfo

/**
 * As an object, its init runs once, when it is first accessed. The filter labels therefore keep
 * the strings resolved at that moment.
 */
object PelbeNorViewModel : ViewModel() {

    // 书籍分类选择集合
    val selectedIds = HashSet<Int>()

    // 书籍标签列表
    val bookTagsLive = RefreshableLiveData<ArrayList<BookTagInfo>?>(null)
    // 书籍标签选择集合
    val selectedTagSet = HashSet<BookTagInfo>()

    // 自定义搜索筛选
    val filterGroups: List<Step3TagGroup>

    /**
     * These keys are the groupId values that Step3TagAdapter uses in its own selection map.
     */
    const val KEY_WORD_COUNT = "word_count"
    const val KEY_SERIAL_STATUS = "serial_status"
    const val KEY_PAY_STATUS = "pay_status"

    // key: groupId, value: tagId
    val filterSelections = HashMap<String, Int>()

    init {
        // Tag id 0 in every group uses library_txt_edit_all, and Step3TagAdapter preselects it.
        // The word-count labels get their thresholds through format, so the min and max strings
        // need one placeholder and the range string needs two.
        filterGroups = arrayListOf(
                Step3TagGroup(KEY_WORD_COUNT,
                        NovelHelper.getAppString(R.string.fliter_word),
                        arrayListOf(
                                Step3Tag(0,
                                        NovelHelper.getAppString(R.string.library_txt_edit_all)),
                                Step3Tag(1,
                                        NovelHelper.getAppString(R.string.words_limit_min)
                                                .format("20k")),
                                Step3Tag(2,
                                        NovelHelper.getAppString(R.string.words_limit)
                                                .format("20k", "50k")),
                                Step3Tag(3,
                                        NovelHelper.getAppString(R.string.words_limit_max)
                                                .format("50k"))
                        )),
                Step3TagGroup(KEY_SERIAL_STATUS,
                        NovelHelper.getAppString(R.string.fliter_state),
                        arrayListOf(
                                Step3Tag(0, NovelHelper.getAppString(R.string.library_txt_edit_all)),
                                Step3Tag(1, NovelHelper.getAppString(R.string.book_txt_ongoing)),
                                Step3Tag(2, NovelHelper.getAppString(R.string.book_txt_complete))
                        )),
                Step3TagGroup(KEY_PAY_STATUS,
                        NovelHelper.getAppString(R.string.fliter_pay),
                        arrayListOf(
                                Step3Tag(0, NovelHelper.getAppString(R.string.library_txt_edit_all)),
                                Step3Tag(1, NovelHelper.getAppString(R.string.limit_btn_freetag)),
                                Step3Tag(2, NovelHelper.getAppString(R.string.novel_free))
                        ))
        )
    }

    fun loadFilterData() {
        // The null checks count a missing value or list as size 0, so either case starts a
        // category request.
        val hasCategories = (CategoryNames.categoryLive?.value?.book_category_list?.size ?: 0) != 0
        if (!hasCategories) {
            AppUtils.getInstance().categoryNames.request(null)
        }

        // A null or empty list triggers the fetch. TagListCallback ignores empty replies, so an
        // empty reply leads to another request on every resume.
        val hasBookTags = (bookTagsLive.value?.size ?: 0) != 0
        if (!hasBookTags) {
            val baseUrl = ApiConfig.primaryApiUrl
            val params = HashMap<String, Any>()
            // The query carries the app's package name and its current language.
            params["package_name"] = AppSession.instance.application.packageName
            params["lang"] = AppUtils.getAppLanguage()
            HttpClient.getInstance().get("/bookTag/bestSell", params, TagListCallback())
        }
    }

}

/*
 * Lets the user choose an avatar frame over a preview of their own avatar and confirm with
 * bt_select. Frames come from two horizontal rows: a VIP row of three and a super-VIP row of two.
 * Entries are built in code with a display name, a drawable id and a position. Each row's click
 * listener holds Ref.ObjectRef boxes for both adapters plus this activity, so a tap in one row can
 * act on the other. headFrameRes starts at vipframe1, and HeaderFrameClickListener can read it
 * through the activity it receives.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils as UiUtils
import app.novel.webview.BaseActivity
import app.novel.book.dialog.ItemSpaceDecoration
import app.novel.person.ui.HeaderFrameClickListener
import app.novel.person.ui.VipSelectListener
import app.novel.person.ui.VipTierAdapter
import app.novel.person.ui.VipTierSelectBridge
import g.e.a.d.prompt.UserStatusHelper
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novelcore.book.entity.VipHeaderInfo
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_header_select.*

class MenberHeaderActivity : BaseActivity() {

    // 当前选择的 header 的资源 Id
    @JvmField
    var headFrameRes = R.drawable.vipframe1

    override fun getContentView(): Int {
        return R.layout.activity_header_select
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val colorBg = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = colorBg//设置状态栏颜色
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1));
        AppUtils.setLightStatusBar(this, true)
        setTvTitle("头像框")
        // The preview is bound from UserStatusHelper's avatar, nickname, tourist flag and user id.
        // The ?. skips binding if iv_header is missing.
        findViewById<CircleImageView>(R.id.iv_header)?.apply {
            val userStatus = UserStatusHelper
            bind(userStatus.getAvatar(), userStatus.getNickname(), userStatus.isTourist(), userStatus.getUserId())
        }
        val vipList = arrayListOf<VipHeaderInfo>()
        val vipFrame1 = VipHeaderInfo()
        vipFrame1.name = "frame 1"
        vipFrame1.headerResId = R.drawable.vipframe1
        // Each position equals the entry's index in its list (0 to 2 here, 0 to 1 for super VIP).
        // New frames should keep that match.
        vipFrame1.position = 0
        val vipFrame2 = VipHeaderInfo()
        vipFrame2.name = "frame 2"
        vipFrame2.headerResId = R.drawable.vipframe2
        vipFrame2.position = 1
        val vipFrame3 = VipHeaderInfo()
        vipFrame3.name = "frame 3"
        vipFrame3.headerResId = R.drawable.vipframe3
        vipFrame3.position = 2
        vipList.apply {
            add(vipFrame1)
            add(vipFrame2)
            add(vipFrame3)
        }
        // The two adapters are separate instances over separate lists, so each row tracks its own
        // selection.
        var vipTierAdapter = VipTierAdapter(this, vipList)
        // 超级 VIP frame 列表
        val superVipList = arrayListOf<VipHeaderInfo>()
        val superVipFrame1 = VipHeaderInfo()
        superVipFrame1.name = "frame 1"
        superVipFrame1.headerResId = R.drawable.supervipframe1
        superVipFrame1.position = 0
        val superVipFrame2 = VipHeaderInfo()
        superVipFrame2.name = "frame 2"
        superVipFrame2.headerResId = R.drawable.supervipframe2
        superVipFrame2.position = 1
        superVipList.apply {
            add(superVipFrame1)
            add(superVipFrame2)
        }
        var superVipTierAdapter = VipTierAdapter(this, superVipList)
        rv_vip.addItemDecoration(ItemSpaceDecoration(resources.getDimensionPixelSize(R.dimen.dp_20), resources.getDimensionPixelSize(R.dimen.dp_10)))
        // Both rows use a horizontal LinearLayoutManager and the same spacing decoration, built
        // from dp_20 and dp_10.
        rv_vip.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        rv_vip.adapter = vipTierAdapter
        // The listeners reach the adapters through these boxes. Both rows therefore share the same
        // two adapter instances, and setting element would change which adapter a listener acts
        // on.
        val vipRef = Ref.ObjectRef<VipTierAdapter>()
        vipRef.element = vipTierAdapter
        val superVipRef = Ref.ObjectRef<VipTierAdapter>()
        superVipRef.element = superVipTierAdapter
        // The VIP row's listener gets its own adapter's box first and the other row's box last.
        // The super-VIP listener below mirrors this order.
        vipTierAdapter.itemClickListener = VipTierSelectBridge(vipRef, this, superVipRef)

        // -1 is not a valid index, so the super-VIP row starts with nothing selected. The VIP
        // adapter keeps its own initial selection.
        superVipTierAdapter.selectedPosition = -1
        rv_super_vip.addItemDecoration(ItemSpaceDecoration(resources.getDimensionPixelSize(R.dimen.dp_20), resources.getDimensionPixelSize(R.dimen.dp_10)))
        rv_super_vip.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        rv_super_vip.adapter = superVipTierAdapter
        superVipTierAdapter.itemClickListener = VipSelectListener(superVipRef, this, vipRef)

        // Confirming hands this activity to HeaderFrameClickListener, which can then reach the
        // chosen headFrameRes.
        bt_select.setOnClickListener(HeaderFrameClickListener(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * A bottom-sheet dialog where the user picks report reasons, writes text and attaches images for
 * targetId. onViewCreated opens the sheet expanded and not hideable. It also sets up a horizontal
 * image list backed by feedbackImages and a reason list whose adapter reaches
 * ReportSubmitClickListener through a Ref holder. Photos come through a TakePhoto instance built
 * once behind a permission-checking proxy. The fragment forwards creation, activity results, saved
 * state and permission results to it. Each picked photo adds its original path to imagePaths,
 * which the submit listener uploads, and replaces the trailing placeholder in feedbackImages.
 */
package app.comment.details

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.person.ui.FeedbackImageAdapter
import app.novel.person.ui.SpaceItemDecoration
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.bookdetails.entity.FeedbackImg
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.Ref
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

class UserReportDialogFragment(var targetId: Long = 0) : BottomSheetDialogFragment(), TakePhoto.TakeResultListener, InvokeListener {
    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    private var sheetBehavior: BottomSheetBehavior<View>? = null
    var imageAdapter: FeedbackImageAdapter? = null
        private set
    /**
     * Holds the original paths of picked images in pick order; ReportSubmitClickListener starts
     * one upload per entry.
     */
    val imagePaths: MutableList<String> = ArrayList()
    var selectedIndex: Int = 0
    /**
     * Written by ReportSubmitClickListener for its one-second tap guard; keeping it here lets it
     * span separate taps.
     */
    var lastSubmitTime: Long = 0
    /**
     * This is what the image adapter shows. Picked images are type-1 entries holding the
     * compressed path, and a type-2 entry with an empty path sits last while fewer than three
     * entries exist.
     */
    val feedbackImages: MutableList<FeedbackImg> = ArrayList()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sheetBehavior = BottomSheetBehavior.from(view.parent as View)
        if (dialog != null) {
            // The state and peek height are set when the dialog shows, once the view has a
            // measured height; a zero height leaves the peek height alone.
            dialog!!.setOnShowListener { di ->
                sheetBehavior = BottomSheetBehavior.from(view.parent as View)
                if (sheetBehavior != null) {
                    sheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
                if (view.height > 0 && sheetBehavior != null) {
                    // A peek height equal to the whole view means even the collapsed state shows
                    // the full sheet, and with hiding off the user cannot drag it away.
                    sheetBehavior!!.setPeekHeight(view.height)
                }
                if (sheetBehavior != null) {
                    sheetBehavior!!.setHideable(false)
                }
            }
        }
        if (dialog != null) {
            // Outside taps do not close the sheet; the iv_close button does that through
            // CancelOnClick.
            getDialog()!!.setCanceledOnTouchOutside(false)
        }
        requireView().findViewById<TextView>(R.id.tv_select)!!.setText(
            resources.getString(R.string.report_txt_specific) +
                "*"
        )

        // image select
       val img2= FeedbackImg(
            2,
            ""
        )
        // The list starts with a single placeholder entry, so a slot shows before any photo is
        // picked.
        feedbackImages.add(
            img2
        )
        val ctx = context
        if(ctx!=null){
            // The image list is set up only while the fragment has a context; otherwise
            // imageAdapter stays null and later ?. calls skip it.
            imageAdapter =
                FeedbackImageAdapter(feedbackImages, ctx)

            val layoutManager = LinearLayoutManager(context)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            requireView().findViewById<RecyclerView>(R.id.rv_image)!!.addItemDecoration(
                SpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.dp_7),
                    3
                )
            )
            requireView().findViewById<RecyclerView>(R.id.rv_image)!!.setLayoutManager(layoutManager)
            requireView().findViewById<RecyclerView>(R.id.rv_image)!!.setAdapter(imageAdapter)

            imageAdapter?.setClickListener(PhotoPickerListener(this));
      }


        // type
        requireView().findViewById<RecyclerView>(R.id.rv_type)!!
            .setLayoutManager(LinearLayoutManager(context))
        // The holder gives the submit listener this same adapter instance, so its
        // selectedPositions at tap time decide whether a report is sent.
        val typeHolder = Ref.ObjectRef<ReportReasonAdapter>()
        typeHolder.element = ReportReasonAdapter()
        typeHolder.element.listener = SelectionChangeListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_type)!!.setAdapter(typeHolder.element)


        requireView().findViewById<AppCompatImageView>(R.id.iv_close)!!.setOnClickListener(CancelOnClick(this))
        requireView().findViewById<TextView>(R.id.tv_report)!!.setOnClickListener(ReportSubmitClickListener(
            typeHolder,
            this
        ))
        requireView().findViewById<TextView>(R.id.tv_report)!!.setEnabled(false)
        // The counter starts at zero of a 300 limit before any text is typed.
        requireView().findViewById<TextView>(R.id.tv_text_num)!!.setText("0/300")
        requireView().findViewById<EditText>(R.id.et_text)!!.addTextChangedListener(UserReportWordCountWatcher(this))
    }

    /**
     * Built once and reused. TakePhotoImpl is wrapped by TakePhotoInvocationHandler, which checks
     * permissions through this fragment's invoke before running a call.
     */
    fun obtainTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            val proxy = TakePhotoInvocationHandler(this).bind(TakePhotoImpl(this, this))
            takePhoto = proxy as TakePhoto
        }
        return takePhoto
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto receives the same saved-state bundle so it can restore its own state.
        obtainTakePhoto()!!.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // A fragment rebuilt by the system gets its target back from the saved state.
        if (savedInstanceState != null) {
            targetId = savedInstanceState.getLong("targetId")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_user_report, container, false)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun takeSuccess(result: TResult?) {
        // A missing result or image gives an empty original path, and that path is still added to
        // imagePaths.
        val displayName: String = result?.image?.originalPath ?: ""
        val avatar: String? = result?.image?.compressPath
        val img1 = FeedbackImg(
            1,
            avatar
        )
        val path = displayName
        imagePaths.add(path)
        // Example: [P] becomes [I1] and shows "1/3", then P is added back to give [I1, P]; a third
        // pick turns [I1, I2, P] into [I1, I2, I3] and shows "3/3", and no placeholder is added
        // back.
        feedbackImages.removeAt(feedbackImages.size - 1)
        feedbackImages.add(img1)
        // The count is taken before the placeholder is added back, so it counts only picked
        // images.
        requireView().findViewById<TextView>(R.id.tv_num)!!.setText(feedbackImages.size.toString()+"/3")
        if (feedbackImages.size < 3) {
            val img2 = FeedbackImg(2, "")
            feedbackImages.add(
                img2
            )
        }
        imageAdapter?.notifyDataSetChanged()
    }

    /**
     * A failed pick leaves both lists and the counter unchanged.
     */
    override fun takeFail(result: TResult?, msg: String?) {
    }

    /**
     * A cancelled pick leaves everything unchanged as well.
     */
    override fun takeCancel() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is forwarded so TakePhoto can finish a camera or gallery request and report
        // back through takeSuccess.
        obtainTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        obtainTakePhoto()?.onSaveInstanceState(outState)
        // Pairs with onCreate, which reads "targetId" back when the fragment is rebuilt.
        outState.putLong("targetId", targetId)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the TakePhoto proxy before a photo action to learn whether its permissions are
     * granted.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val permissionValue = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        // A request that waits for the permission is kept and run once it is granted.
        if (PermissionManager.TPermissionType.WAIT == permissionValue) {
            this.invokeParam = invokeParam
        }
        return permissionValue
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the stored invokeParam, which is null if no request had to wait, so
        // PermissionManager can resume the call that was waiting.
        PermissionManager.handlePermissionsResult(
            requireActivity(),
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            invokeParam,
            this
        )
    }
}

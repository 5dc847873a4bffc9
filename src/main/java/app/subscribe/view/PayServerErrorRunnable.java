package app.subscribe.view;

import com.cylerix.android.novel.R;

import app.util3.toast.ToastUtils;
/**
 * 支付服务异常时显示一个 Toast 的任务
 * Task that displays a Toast for payment service errors
 */
public final class PayServerErrorRunnable implements Runnable {
    /**
     * The task holds no state, so one shared instance serves every post.
     */
    public static final PayServerErrorRunnable instance = new PayServerErrorRunnable();


    @Override
    public final void run() {
        ToastUtils.show(R.string.google_txt_pay_server);
    }

}

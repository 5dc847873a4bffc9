/*
 * Gson TypeToken subclass that captures List<OrderInfo>, so a JSON array can be parsed into that
 * generic list type.
 */
package app.order.reduce;

import com.cylerix.android.novelcore.thirdparty.facebook.entity.OrderInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderInfoListType extends TypeToken<List<OrderInfo>> {
	public OrderInfoListType(OrderRepository orderRepository) {
	}
}

/*
 * Builds and posts a report submission. submitReport joins the report type ids into one
 * comma-separated string and adds the reason, contact and id fields with a fixed type of 2. It
 * then relays the outcome to an optional callback.
 */
package app.user.account;

import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class ReportRepository {
	public String source = "";

	public void submitReport(List<Integer> reportType, String reason, String email, long bookId,String source, ResultCallback<Void> callback) {
		String apiUrl = ApiConfig.primaryApiUrl;
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", 2);
		// When reportType is null, the report_type key is left out of the request entirely.
		if (reportType != null) {
			String type = "";
			// Worked example: [3, 5, 7] builds "3," then "3,5," then "3,5,7". [4] takes the first
			// branch and gives "4". An empty list leaves "", and that is still sent; a null
			// element throws on toString.
			for (int i = 0; i < reportType.size(); i++) {
				// The first branch covers a one-element list so no separator is added; the last
				// element is appended without a trailing comma, every other one with it.
				if (i == 0 && i == reportType.size() - 1) {
					type = reportType.get(i).toString();
				} else if (i == reportType.size() - 1) {
					type = StringUtils.newBuilderFromString(type).append(reportType.get(i).toString()).toString();
				} else {
					type = StringUtils.newBuilderFromString(type).append(reportType.get(i).toString()).append(",").toString();
				}
			}
			params.put("report_type", type);
		}
		params.put("report_reason", reason);
		params.put("contact", email);
		params.put("user_id", bookId);
		params.put("", source);

		HttpClient.getInstance().post("/report/submit", params, new AppCallback() {
			@Override
			public void onError(int code, String msg) {
				if (callback != null) {
					callback.onError(code, msg);
				}
			}

			@Override
			public void onSuccess(Object data, int code, String msg) {
				Void result = (Void) data;
				if (callback != null) {
					callback.onSuccess(result);
				}
			}

		});
	}

}

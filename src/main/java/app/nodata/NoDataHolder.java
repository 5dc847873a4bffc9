/*
 * Plain RecyclerView holder that wraps a no-data view and binds no fields.
 */
package app.nodata;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoDataHolder extends RecyclerView.ViewHolder {
    public NoDataHolder(View view) {
        super(view);
    }
}

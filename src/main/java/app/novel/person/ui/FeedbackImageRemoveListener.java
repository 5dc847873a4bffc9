/*
 * Removes the image at a fixed position from a FeedbackImageAdapter's list and reports to the
 * adapter's listener how many type 1 images remain, along with the removed position. It then makes
 * sure a type 2 add slot ends the list and redraws every row.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novelcore.book.bookdetails.entity.FeedbackImg;

import java.util.ArrayList;

public final class FeedbackImageRemoveListener implements View.OnClickListener {
    public final FeedbackImageAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        adapter.images.remove(position);
        // Read after the removal, so this is the item that is now last; the list must still hold
        // at least one entry at this point.
        FeedbackImg lastImage = adapter.images.get(adapter.images.size() - 1);
        ArrayList<FeedbackImg> pickedImages = new ArrayList<>();
        for (FeedbackImg image : adapter.images) {
            if (image.getType() == 1) {
                pickedImages.add(image);
            }
        }
        // Example: with types [1, 1, 1], removing position 0 reports count 2, and because the new
        // last item is type 1, a type 2 slot is appended.
        int count = pickedImages.size();
        FeedbackImageAdapter.OnImageChangeListener listener = adapter.listener;
        if (listener != null) {
            listener.onImageRemoved(count, position);
        }
        // Restore the trailing "add" slot if it is missing
        if (lastImage.getType() != 2) {
            FeedbackImg addSlot = new FeedbackImg(2, "");
            adapter.images.add(addSlot);
        }
        // A full refresh is used because both the removal and the possible append change the list.
        adapter.notifyDataSetChanged();
    }

    public FeedbackImageRemoveListener(FeedbackImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

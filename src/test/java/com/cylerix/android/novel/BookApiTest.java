/*
 * Sends two BookRepository requests to the ApiServer and waits for each callback through Result,
 * which keeps whatever arrives first. That is the parsed data on success or only the error code on
 * failure. Each test then casts that first value or compares it directly.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import app.book.remote.BookRepository;
import app.util3.common.callback.ResultCallback;

/** The app's HTTP client against the stand-in API: typed replies for raw callbacks, and error replies. */
@RunWith(AppTestRunner.class)
public class BookApiTest {

    /**
     * onSuccess and onError both append to the same list, so await returns either the payload or
     * an Integer code. A test that casts the value to the wrong one gets a ClassCastException.
     */
    private static final class Result<T> implements ResultCallback<T> {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            got.add(data);
        }

        @Override
        public void onError(int code, String msg) {
            got.add(code);
        }

        Object await() {
            // Polls at most 50 times and settles 100 ms each time, so it waits about five seconds;
            // if nothing has arrived, got.get(0) throws IndexOutOfBoundsException.
            for (int i = 0; i < 50 && got.isEmpty(); i++) {
                AppDriver.settle(100);
            }
            return got.get(0);
        }
    }

    @Test
    public void rawCallbackRepliesAreParsedIntoTheCallersType() {
        Result<List<BookInfo>> result = new Result<>();
        new BookRepository().getRecommendBooksV2(result, 5, 1, -1);
        @SuppressWarnings("unchecked")
        List<BookInfo> books = (List<BookInfo>) result.await();
        assertEquals(2, books.size());
        assertEquals("The Lighthouse Letters", books.get(0).book_name);
        assertEquals(1004L, books.get(1).book_id);
    }

    @Test
    public void anErrorReplyReachesOnErrorWithItsCode() {
        Result<BookInfo> result = new Result<>();
        new BookRepository().getBookInfo(4242L, result);
        // The int 2001 boxes to an Integer and must equal the code that onError recorded.
        assertEquals(2001, result.await());
    }
}

/*
 * One shared instance implements NE.I, and its a() reads the current user id from UserStatusHelper
 * on every call, returning it as text.
 */
package app.main;

import com.cylerix.android.novel.box.NE;

import g.e.a.d.prompt.UserStatusHelper;

/**
 * Gives the native library (NE.F) the signed-in user's id; AppSession hands it to NE after each
 * login.
 */
public final class IdProvider implements NE.I {

    public static final IdProvider INSTANCE = new IdProvider();

    /**
     * The private constructor keeps INSTANCE the only object of this type.
     */
    private IdProvider() {
    }

    @Override
    public String a() {
        return String.valueOf(UserStatusHelper.INSTANCE.getUserId());
    }
}

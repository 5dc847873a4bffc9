// Stand-in for Vungle SDK: not the real SDK; only the members this app calls.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public VungleException(int code) {
        super("Vungle error " + code);
    }
}

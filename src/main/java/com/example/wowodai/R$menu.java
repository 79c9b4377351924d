/*
 * Holds two menu IDs, 2131558400 and 2131558401, one apart.
 */
package com.example.wowodai;

public final class R$menu {
    public static final int new_login = 2131558400;
    public static final int wddjihuo = 2131558401;
}

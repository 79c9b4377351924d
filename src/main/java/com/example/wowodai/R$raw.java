/*
 * Holds one raw resource ID, beep, as an int constant.
 */
package com.example.wowodai;

public final class R$raw {
    public static final int beep = 2131034112;
}

/*
 * Holds 45 text constants, each produced by passing an encoded literal through
 * StringDecoder.decode. The fields are read directly from other code by name.
 */
package cn.yn.zyl.vcsir.kz;

import cn.yn.zyl.vcsir.kz.util.StringDecoder;

// Encoded string constants, decoded once when the class is loaded.
public class Strings {
    /**
     * A method call makes these static finals not compile-time constants, so they are not inlined
     * into callers. Every read goes through this class, and the first access to any field runs all
     * 45 decode calls in declaration order during class initialization. If decode throws,
     * initialization fails with ExceptionInInitializerError, and later accesses to the class fail
     * with NoClassDefFoundError.
     */
    public static final String text01 = StringDecoder.decode("");
    public static final String text02 = StringDecoder.decode("");
    public static final String text03 = StringDecoder.decode("");
    public static final String text04 = StringDecoder.decode("");
    public static final String text05 = StringDecoder.decode("");
    public static final String text06 = StringDecoder.decode("");
    public static final String text07 = StringDecoder.decode("");
    public static final String text08 = StringDecoder.decode("");
    public static final String text09 = StringDecoder.decode("");
    public static final String text10 = StringDecoder.decode("");
    public static final String text11 = StringDecoder.decode("");
    public static final String text12 = StringDecoder.decode("");
    public static final String text13 = StringDecoder.decode("");
    public static final String text14 = StringDecoder.decode("");
    public static final String text15 = StringDecoder.decode("");
    public static final String text16 = StringDecoder.decode("");
    public static final String text17 = StringDecoder.decode("");
    public static final String text18 = StringDecoder.decode("");
    public static final String text19 = StringDecoder.decode("");
    public static final String text20 = StringDecoder.decode("");
    public static final String text21 = StringDecoder.decode("");
    public static final String text22 = StringDecoder.decode("");
    public static final String text23 = StringDecoder.decode("");
    public static final String text24 = StringDecoder.decode("");
    public static final String text25 = StringDecoder.decode("");
    public static final String text26 = StringDecoder.decode("");
    public static final String text27 = StringDecoder.decode("");
    public static final String text28 = StringDecoder.decode("");
    public static final String text29 = StringDecoder.decode("");
    public static final String text30 = StringDecoder.decode("");
    public static final String text31 = StringDecoder.decode("");
    public static final String text32 = StringDecoder.decode("");
    public static final String text33 = StringDecoder.decode("");
    public static final String text34 = StringDecoder.decode("");
    public static final String text35 = StringDecoder.decode("");
    public static final String text36 = StringDecoder.decode("");
    public static final String text37 = StringDecoder.decode("");
    public static final String text38 = StringDecoder.decode("");
    public static final String text39 = StringDecoder.decode("");
    public static final String text40 = StringDecoder.decode("");
    public static final String text41 = StringDecoder.decode("");
    public static final String text42 = StringDecoder.decode("");
    public static final String text43 = StringDecoder.decode("");
    public static final String text44 = StringDecoder.decode("");
    /**
     * Adding a constant means appending another field of the same form. It is decoded along with
     * the rest when the class is first initialized.
     */
    public static final String text45 = StringDecoder.decode("");


}

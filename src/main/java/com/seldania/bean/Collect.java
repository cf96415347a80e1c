/*
 * Holds one package-private int field, zero by default, with no methods.
 */
package com.seldania.bean;

public class Collect {

    int collect;

}

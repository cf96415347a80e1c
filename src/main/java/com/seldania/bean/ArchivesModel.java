/*
 * Holds a private code and message, with no accessors or constructors.
 */
package com.seldania.bean;

public class ArchivesModel {

    private int code;
    private String msg;

}

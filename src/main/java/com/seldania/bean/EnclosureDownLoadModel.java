/*
 * Describes one downloadable attachment by name, size, extension and path, all kept as strings and
 * set only through setters.
 */
package com.seldania.bean;

/**
 * 附件（/api/Governmentaffairs/listFile 的每一项）
 */
public class EnclosureDownLoadModel {
    private String file_name;
    /**
     * Size is text, not a number, so callers show it or parse it themselves; no unit is fixed
     * here.
     */
    private String file_size;
    private String file_extension;
    /**
     * The path string is stored unchecked and may be null until it is set.
     */
    private String file_path;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_extension() {
        return file_extension;
    }

    public void setFile_extension(String file_extension) {
        this.file_extension = file_extension;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}

/*
 * Wraps a moderation reply: the code can be set directly, but fileList has only a getter and stays
 * null unless filled by parsing.
 */
package com.dramevo.multiplayer.data.parse;

import java.util.List;

/**
 * Reply of the image moderation query: code 0 when checked, and a label per file.
 */
public class GetPicNrop {
    private int code;
    private List<NropFileList> fileList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NropFileList> getFileList() {
        return fileList;
    }
}

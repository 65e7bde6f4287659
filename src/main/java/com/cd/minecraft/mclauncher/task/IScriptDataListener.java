/*
 * Receives a page of ScriptItems from LoadScriptDataTask, plus more-pages and append flags.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.dao.ScriptItems;

import java.util.List;

public interface IScriptDataListener {
    void postData(List<ScriptItems> data, boolean hasMore, boolean appendDate);
}

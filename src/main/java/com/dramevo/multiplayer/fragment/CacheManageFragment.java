/*
 * Sums the sizes of the app's internal and external cache folders, shows the total, and enables
 * the clear button only when something is cached. A click empties the image loader's memory and
 * disk caches and deletes the contents of both cache folders. It then measures again, so the text
 * and the button reflect what is left.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Shows how much the app's caches (downloaded images and other cached files) take, and clears
 * them on request.
 */
public class CacheManageFragment extends TemplateFragment implements View.OnClickListener {

    private TextView cacheSizeText;
    private Button clearButton;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cache_manage);
        cacheSizeText = (TextView) getViewById(R.id.tvCacheSize);
        clearButton = (Button) getViewById(R.id.btnClearCache);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        clearButton.setOnClickListener(this);
        showCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClearCache:
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                // getExternalCacheDir can return null, and deleteContents returns at once when
                // given null.
                deleteContents(mContext.getCacheDir());
                deleteContents(mContext.getExternalCacheDir());
                showCacheSize();
                break;
        }
    }

    private void showCacheSize() {
        long size = FileSizeUtil.getDirSize(mContext.getCacheDir()) + FileSizeUtil.getDirSize(mContext.getExternalCacheDir());
        cacheSizeText.setText(FileSizeUtil.formatSize(mContext, size));
        // A total of 0 bytes disables the button, so an empty cache cannot be cleared again until
        // something new is written.
        clearButton.setEnabled(size > 0);
    }

    /** Deletes everything inside the folder, keeping the folder itself. */
    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable folder, and that ends the
        // recursion: a file child recurses, finds nothing, and is then deleted by its caller.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Children are emptied first because File.delete fails on a folder that still holds
            // entries.
            child.delete();
        }
    }
}

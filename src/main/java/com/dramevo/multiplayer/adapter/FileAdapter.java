/*
 * Lists files and folders as rows that show the name and an icon, with a folder icon for
 * directories and a file icon for everything else. The backing list can be swapped with setFiles
 * or changed with addFile and clear. None of these refreshes the view, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter extends BaseAdapter {
    private static final int FOLDER_ICON = R.drawable.ic_folder;
    private static final int FILE_ICON = R.drawable.ic_file;

    private LayoutInflater inflater;
    /**
     * After setFiles this holds the caller's own list, so addFile and clear change that list too.
     */
    private ArrayList<File> files = new ArrayList<>();

    public FileAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    public void addFile(File file) {
        files.add(file);
    }

    public void clear() {
        files.clear();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;

        // A new row is inflated only when none is recycled. Its holder is stored as the tag so
        // later binds can skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file, parent, false);
            holder = new FileViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        File file = (File) getItem(position);

        holder.nameView.setText(file.getName());
        // isDirectory() is checked against the file system on every bind, so the icon follows the
        // current state on disk.
        holder.iconView.setImageResource(file.isDirectory() ?
                FOLDER_ICON : FILE_ICON);

        return convertView;
    }

    /**
     * Caches the name and icon views of one inflated row.
     */
    static class FileViewHolder {
        TextView nameView;
        ImageView iconView;

        FileViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.file_name);
            this.iconView = (ImageView) view.findViewById(R.id.file_icon);
        }
    }
}

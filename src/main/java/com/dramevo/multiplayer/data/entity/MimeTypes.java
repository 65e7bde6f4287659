package com.dramevo.multiplayer.data.entity;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dramevo.multiplayer.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    private Map<String, String> mMimeTypes = new HashMap<>();
  
    public void put(String extension, String mimeType) {
      mimeType = mimeType.toLowerCase();
      mMimeTypes.put(extension, mimeType);
    }
  
    public String getMimeType(String filename) {
      // The first character of the extension is dropped before the platform lookup, but the local
      // map is queried with the whole extension in lower case.
      String extension = FileUtil.getExtension(filename);
      if (extension.length() > 0) {
        String mimeType =
          MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
        if (mimeType != null) {
          return mimeType;
        }
      }
      extension = extension.toLowerCase();
      String mimeType = mMimeTypes.get(extension);
      if (mimeType == null) {
        mimeType = "*/*";
      }
      return mimeType;
    }
  
    public String getMimeType(Uri uri) {
      String filename = FileUtil.getFile(uri).getName();
      return getMimeType(filename);
    }
  }

/*
 * Contract between the launcher fragments and their host; every host activity implements both
 * overloads.
 */
package com.cd.minecraft.mclauncher;

import android.net.Uri;

/**
 * What the host activity of the launcher fragments does when a fragment reports a click: a uri,
 * or the id of the chosen list item.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);

    void onFragmentInteraction(String id);
}

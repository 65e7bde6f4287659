/*
 * Two overloads let a fragment pass either a Uri or a name up to whatever implements this
 * interface.
 */
package com.dramevo.multiplayer.interfaces;

import android.net.Uri;

/**
 * Implemented by the activity that hosts a fragment, so the fragment can pass events up.
 */
public interface FragmentInteractionListener {

    void onFragmentInteraction(Uri uri);

    void onFragmentInteraction(String name);
}

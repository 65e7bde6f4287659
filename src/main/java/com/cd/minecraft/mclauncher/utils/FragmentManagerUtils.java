/*
 * Maps a section number to a newly created fragment, with one method for the main screen's
 * sections and one for the detail screen's tabs. Each call builds a new instance and attaches its
 * arguments before returning it, so no fragment is shared between calls. Numbers without their own
 * branch fall through to a default fragment instead of failing, so any int is accepted.
 */
package com.cd.minecraft.mclauncher.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cd.minecraft.mclauncher.fragment.MainMenuOptionsFragment;
import com.cd.minecraft.mclauncher.fragment.MapSeedFragment;
import com.cd.minecraft.mclauncher.fragment.MapStudioFragment;
import com.cd.minecraft.mclauncher.fragment.ScriptDownloadFragment;
import com.cd.minecraft.mclauncher.fragment.SkinDownloadFragment;
import com.cd.minecraft.mclauncher.fragment.TextureSkinDownloadFragment;
import com.cd.minecraft.mclauncher.fragment.VdCommentsFragment;
import com.cd.minecraft.mclauncher.fragment.VdCourseInfoFragment;
import com.cd.minecraft.mclauncher.fragment.VdRelatedCourseFragment;
import com.cd.minecraft.mclauncher.fragment.VdVlistFragment;

/**
 * fragment手工切换
 *
 */

public class FragmentManagerUtils {

    // The fragment argument representing the section number for a fragment.
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Numbers 1 to 5 pick specific fragments, and every other value, including 0, negatives and
     * anything above 5, yields the main menu fragment. Sections 2 and 3 receive a category string
     * instead of the section number, and section 1 receives no arguments at all.
     */
    public static Fragment getFragmentInstance(int sectionNumber) {
        Fragment fragment;

        if (sectionNumber == 1) {
            fragment = new MapStudioFragment();
        } else if (sectionNumber == 2) {
            fragment = new MapSeedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("category", "seed");
            fragment.setArguments(bundle);
        } else if (sectionNumber == 3) {
            fragment = new ScriptDownloadFragment();
            Bundle bundle = new Bundle();
            bundle.putString("category", "plugins");
            fragment.setArguments(bundle);
        } else if (sectionNumber == 4) {
            fragment = new TextureSkinDownloadFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        } else if (sectionNumber == 5) {
            fragment = new SkinDownloadFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        } else {
            // Reached for values such as 0 or 7, and the raw section number is still stored under
            // the same key, for example 7 for that out-of-range call.
            fragment = new MainMenuOptionsFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);

        }

        return fragment;
    }

    /**
     * Values 1 to 3 pick the course info, list and related fragments, and anything else, such as 0
     * or 4, yields the comments fragment. Every branch stores the section number under the same
     * argument key.
     */
    public static Fragment getDetailActivityFragmentInstance(int sectionNumber) {
        Fragment fragment;

        if (sectionNumber == 1) {
            fragment = new VdCourseInfoFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        } else if (sectionNumber == 2) {
            fragment = new VdVlistFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        } else if (sectionNumber == 3) {
            fragment = new VdRelatedCourseFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        } else {
            fragment = new VdCommentsFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
        }

        return fragment;
    }
}

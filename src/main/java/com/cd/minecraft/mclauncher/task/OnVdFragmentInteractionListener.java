/*
 * Callback pair for a fragment: one method passes a course detail item out, and the other returns
 * one on request.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.entity.CourseDetailItem;

public interface OnVdFragmentInteractionListener {
    void onFragmentInteraction(CourseDetailItem entity);
    CourseDetailItem onFragmentInteraction();
}

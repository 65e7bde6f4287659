/*
 * Receives either a list of home categories or one course detail item, through separate methods.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.entity.CourseDetailItem;
import com.cd.minecraft.mclauncher.entity.HomeCategory;

import java.util.List;

public interface IDataListener {
    void postData(List<HomeCategory> data);

    void postDetailData(CourseDetailItem data);
}

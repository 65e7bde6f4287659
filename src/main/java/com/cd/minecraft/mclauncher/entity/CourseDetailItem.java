package com.cd.minecraft.mclauncher.entity;

/**
 * The detail of one course, passed between the detail fragments; no screen reads its content.
 */
public class CourseDetailItem {
}

/*
 * Loader that builds studio groups, one per subject, from FriendCache. The cache is filled from
 * ConfigApi.getSubject() when studios or subjects are empty or autoRefresh is set. Studios,
 * filtered by category, are then grouped under each subject whose name matches their subject type,
 * ignoring case. The delivered list is kept in mData, so a restart redelivers it without reloading
 * unless the content was flagged changed.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.parse.GetSubject;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.webapi.ConfigApi;

import java.util.ArrayList;
import java.util.List;

public class LoadStudio extends AsyncTaskLoader<List<Group<Studio>>> {

    private Context mContext;
    private List<Group<Studio>> mData;
    /**
     * When true, every load refetches and replaces the cached rows instead of reusing them.
     */
    private boolean autoRefresh = false;
    /**
     * Passed to cache.getStudios as a filter; what null means there is decided by the cache.
     */
    private String mCategory;

    public LoadStudio(Context context, boolean autoRefresh, String category) {
        super(context);
        this.mContext = context;
        this.autoRefresh = autoRefresh;
        this.mCategory = category;
    }

    @Override
    public List<Group<Studio>> loadInBackground() {
        final FriendCache cache = FriendCache.getInstance();
        if (cache.getStudioCount() == 0 || cache.getSubjectCount() == 0 || autoRefresh) {
            GetSubject getSubject = ConfigApi.getSubject();
            // The cache is cleared only when the fetch succeeded, so a failed refresh keeps the
            // old rows.
            if (getSubject != null && autoRefresh) {
                cache.clearStudios();
                cache.clearSubjects();
            }

            if (getSubject != null) {
                List<Studio> studioList = getSubject.getStudios();
                List<Subjects> subjectList = getSubject.getSubjects();
                // Rows are saved only when both lists are non-empty. With autoRefresh, a response
                // that lacks one of them leaves the cache cleared and empty.
                if (studioList != null && subjectList != null && studioList.size() != 0 && subjectList.size() != 0) {
                    for (Studio _studio : studioList) {
                        cache.saveStudio(_studio);
                    }
                    for (Subjects _subject : subjectList) {
                        cache.saveSubject(_subject);
                    }
                }
            }
        }

        List<Studio> studioList = cache.getStudios(mCategory);
        List<Subjects> subjectList = cache.getSubjects();

        List<Group<Studio>> gStudioList = new ArrayList<>();

        GetSubject getSubject = new GetSubject();

        getSubject.setStudios(studioList);
        getSubject.setSubjects(subjectList);

        // With no subjects, an empty list is returned even when studios exist, and subjects with
        // no matching studios still produce an empty group. For example, subjects [A, B] and
        // studios of type "a" put all of them in group A and leave group B empty.
        if (subjectList != null && subjectList.size() != 0) {
            for (Subjects subject : subjectList) {
                Group<Studio> group = new Group<>(subject.getSubjectName());

                for (Studio studio : studioList) {
                    if (studio.getSubjectType().equalsIgnoreCase(subject.getSubjectName())) {
                        group.addItem(studio);
                    }
                }
                gStudioList.add(group);
            }
        }

        return gStudioList;
    }

    /**
     * Swaps in the new list as mData and forwards it only while the loader is started, so a
     * stopped loader still keeps it for the next onStartLoading.
     */
    @Override
    public void deliverResult(List<Group<Studio>> data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<Group<Studio>> oldApps = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }

        // A reload happens when content was flagged as changed or nothing has been loaded yet.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(List<Group<Studio>> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    /**
     * There is nothing to release for plain lists; this is the hook called from deliverResult,
     * onCanceled and onReset.
     */
    protected void onReleaseResources(List<Group<Studio>> data) {

    }
}
